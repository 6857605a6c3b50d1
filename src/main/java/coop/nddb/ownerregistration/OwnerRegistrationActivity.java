package coop.nddb.ownerregistration;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalregistration.AnimalRegistrationTagSearchActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Bluetooth.BluetoothScaleReading;
import coop.nddb.breeding.artificial_insemination.Bluetooth.BluetoothScaleReading_old;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.OwnerDetailDTO;
import coop.nddb.database.dto.OwnerSearchDTO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.progeny_testing.Bluetooth.BluetoothDeviceListActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import coop.nddb.utils.validateAaadharCard;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.ref.WeakReference;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.UUID;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class OwnerRegistrationActivity extends Activity {

    /**
     * Static, so the value outlives this activity instance; it takes the owner name field's text
     * when Save is pressed and when a stored owner is loaded by setValues.
     */
    public static String ownerName = "";
    /**
     * Static edit flag: set by the Edit menu item and cleared by onReset and the back-confirmation
     * exit. While true, validateForm updates the existing owner instead of inserting one and skips
     * the duplicate association number, UID and name checks.
     */
    public static boolean isEditActivated = false;
    /**
     * Static; set true once validateForm accepts a save or a read-only pass-through, and cleared
     * when the user confirms leaving an editable form.
     */
    public static boolean OWNER_SELECTED = false;
    /**
     * Routes the next scanner result in onActivityResult: 1001 sends it to the owner search UID
     * field, any other value sends it to the registration form's UID field. It is reset to 0 in a
     * finally block after each search scan.
     */
    public static int OWNERSERACH = 0;
    /**
     * Static record of whether temp_OwnerMaster is believed to hold a staged owner; every path
     * that fills, copies into or clears the staging table updates it.
     */
    public static boolean IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
    /**
     * Static; the background task sets it to whether the owner id being loaded or saved is already
     * present in OwnerMaster.
     */
    public static boolean checkForOwnerExistance = false;
    private final String TAG = "OwnerRegistration";
    /**
     * The two values MODE can take: FLAG_W for an editable form, FLAG_R for a read-only owner.
     */
    private final int FLAG_W = 0, FLAG_R = 1;
    public Dialog dialog;
    private Context mContext;
    private ActionBar actionBar;
    private LinearLayout sideNavigationMenu;
    private View outsideView;
    private View outsideViewForSearchMenu;
    private ListView lvItems;
    /**
     * Starts editable; becomes FLAG_R when an owner is loaded (list pick, staged owner,
     * makeViewable) and FLAG_W again through onEdit or onReset. It gates the BPL and pourer switch
     * listeners, menu item visibility, the progress text and the two branches of validateForm.
     */
    private int MODE = FLAG_W;
    /**
     * Full-screen progress overlay; while it is visible, menu items and the back button are
     * ignored, so no second background task can be started from them.
     */
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private LinearLayout ll_firstthdRow_Owner_Detail;
    private LinearLayout ll_secondRow_Owner_Detail;
    private EditText et_ownerNameWithFather;
    private EditText et_OwnerMiddleName;
    private EditText et_OwnerLastName;
    private EditText et_OwnersFatherName;
    private Switch sw_Gender;
    private LinearLayout ll_fifthrow_Owner_Detail;
    private LinearLayout ll_sixthRow_Owner_Detail;
    private LinearLayout ll_EightRow_Owner_Details;
    private TextView tv_village_value;
    private TextView tv_hamlet_value;
    private TextView tv_landHolding_value;
    private EditText etLand_under_Fodder_Cultivation_in_acres;
    private TextView tv_socialvalue;
    private EditText et_ownerAddress;
    private LinearLayout ll_uid_no_Owner_Details;
    private EditText et_uid_no;
    private LinearLayout ll_uid_type_Owner_Detail;
    private TextView tv_uid_type_value;
    private TextView tvUID;
    private TextView tv_date_of_birth_value;
    private EditText et_FAN;
    private Switch sw_PourerMember;
    private Switch sw_BPL;
    private LinearLayout ll_FourthRow_Details;
    private TextView tv_VI_value;
    private TextView et_VIT;
    private LinearLayout ll_AAffiliatedAgency;
    private TextView tv_AffiliatedAgency_value;
    private EditText et_noOfMA;
    private EditText et_MobNo;
    private EditText et_LandlineNo;
    private EditText et_Search;
    private ListView listViewOwner;
    private LinearLayout llDialogVillage;
    private LinearLayout llDialogHamlet;
    private TextView tvDialogVillage;
    private TextView tvDialogHamlet;
    private LinearLayout searchMenu;
    private EditText etDialogOwnerName;
    private Button btnSearch;
    private EditText etUID;
    private EditText etHHID;
    private EditText etLatitude;
    private EditText etLongitude;
    private ImageView ivConnectBluetooth;
    private Button ivBarcodeScanner;
    private TextView mTextString;
    private BluetoothDevice device;
    private BluetoothSocket mmSocket;
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;
    /**
     * Copied from Constants.isLiteModeActivated in onCreate; chooses which privilege set masks the
     * menu and whether the optional rows can be collapsed.
     */
    @SuppressWarnings("unused")
    private boolean isLite = true;
    private EditText etSearchUID;
    private LinearLayout llScanUID;
    private Button btnSearchScan;
    private IntentIntegrator qrScan;
    private OwnerSearchAdapter searchAdapter;
    /**
     * Rows found by the name or UID search; listViewOwner's tapped position indexes straight into
     * this list, so the list and the adapter must always be replaced together.
     */
    public ArrayList<OwnerSearchDTO> arlstOwnerlst;
    /**
     * Villages of the user's location, loaded once in init; the village picker maps a tapped name
     * back to its id through this list.
     */
    private ArrayList<OwnerSearchDTO> arlstVillagelst;
    private ArrayList<OwnerSearchDTO> arlstHamletlst;
    private ArrayList<OwnerSearchDTO> arlstVIT;
    /**
     * Village and hamlet lists for the search panel's pickers, reloaded each time those pickers
     * open, kept apart from the form's own lists.
     */
    private ArrayList<OwnerSearchDTO> arlstVillageDialst;
    private ArrayList<OwnerSearchDTO> arlstHamletDialst;
    private ArrayList<OwnerSearchDTO> arlstSociallst;
    private ArrayList<OwnerSearchDTO> arlstLandHoldinglst;
    public ArrayList<OwnerSearchDTO> arlstAffiliatedAgency;
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    /**
     * dto is built fresh by validateForm for a save; detailDTO is filled by the background task
     * when loading and is read by setValues.
     */
    private OwnerDetailDTO dto, detailDTO;
    /**
     * Tells the shared side-list click handler which picker opened the list: 0 village, 1 hamlet,
     * 2 social status, 3 land holding, 4 village institution, 5 search village, 6 search hamlet, 7
     * affiliated agency, 8 UID type, 9 ownership type. Each row handler sets it before opening the
     * menu.
     */
    public int FROM_FLAG1;
    /**
     * Birth date for storage: built by DateUtility from the picked date plus the current time
     * stamp, or taken raw from a loaded owner; null after onReset. It also feeds
     * getNewOwnerUniqueID.
     */
    public String dob;
    private CommonUIUtility uiUtility;
    /**
     * Caller name from the FROM_ACTIVITY extra; "DashboardActivity" and
     * "AnimalRegistrationActivity" select the menu layout, the save target and what happens after
     * a save. onCreate rewrites it to "DashboardActivity" when an ownerUniqueId extra is given.
     */
    private String strForActivity;
    private ArrayList<OwnerSearchDTO> arlstUIDType;
    private LinearLayout ll_Mobile_No;
    private LinearLayout llLand_under_Fodder_Cultivation_in_acres;
    private View view_Land_under_Fodder_Cultivation_in_acres;
    private LinearLayout ll_Fourthrow_Owner_Detail;
    private View view_seprator4_of_Pregnancy_Details;
    private View view_seprator5_of_Pregnancy_Details;
    private View view_seprator6_Pregnancy_Detail;
    private LinearLayout llFarmer_Association_No;
    private View view_seprator_Farmer_Association_No;
    private View view_seprator_Mobile_No;
    private LinearLayout ll_Pourer_Member;
    private View view_seprator_Pourer_Member;
    private LinearLayout ll_Below_Poverty_Line;
    private View view_seprator_Below_Poverty_Line;
    private LinearLayout ll_Village_Institution_Type;
    private View view_seprator_Village_Institution_Type;
    private View view_seprator_AffiliatedAgency;
    private LinearLayout ll_No_Of_Milch_Animals;
    private View view_seprator_No_Of_Milch_Animals;
    private LinearLayout ll_SeventhRow_of_Pregnancy_Details;
    private View view_seprator7_ofOwner_Details;
    private View view_seprator_Village_Institution;
    private LinearLayout ll_Landline_No;
    private LinearLayout ll_MoreFields;
    private ImageView ivToggleMoreDetails;
    private TextView tvToggleMoreDetails;
    private LinearLayout ll_House_Hold_Details;
    private String dcsCode;
    private CommonFunctions commonFunctions;
    /**
     * Time stamp from CommonFunctions taken when a birth date is picked and merged into dob.
     */
    private String strTime;

    private SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm:ss");
    /**
     * Form values mirrored from switches and fields and copied into the dto on save; the defaults
     * (gender M, BPL N, pourer 0, empty strings) are the ones onReset restores.
     */
    private String strGender = "M", cellNo = "", belowPovertyLine = "N", landLineNumber = "", ownerAddress = "", isPourerMember = "0", associationNumber, villageId, hamletId, villageInstitutionTypeId, personnelId, socialStatus, noOfFemaleAnimals = "", landHolding, locationID, createdDate, ownerExists = "false", agencyCD, districtCD;
    /**
     * Ids (as strings) of the village and hamlet in use; they drive hamlet lookups, the owner name
     * search, the new owner id and the dto. Both the form pickers and the search panel pickers
     * write them.
     */
    private String selectedVillage, selectedHamlet;
    /**
     * When true, the next OwnerRegistrationBackgroundTask loads and displays ownerUniqueId instead
     * of saving; onPostExecute clears it after the load.
     */
    private boolean FLG_SHOW_DETAILS = false;
    /**
     * Key of the owner being shown, edited or deleted; set from a list pick, an intent extra, the
     * staging table or a new id, and nulled by onReset.
     */
    private String ownerUniqueId;
    private boolean OWNER_HAS_ELEMENT_FOR_DELETE = false;
    /**
     * False while the owner search panel is open, which hides save, edit and delete in
     * onCreateOptionsMenu.
     */
    private boolean FLAG_MENU = true;
    private String UIDTypeID;
    /**
     * Set just before a delete; it suppresses the one select-village alert that the search name
     * watcher would raise when the delete clears its field, then the watcher clears it.
     */
    private boolean isDeleted = false;
    /**
     * Validated UID, household id and coordinates copied into the dto; uid is emptied whenever the
     * UID check fails.
     */
    private String uid = "", hhid = "", latitude = "", longitude = "";
    /**
     * Id of the owner staged for an animal (found in temp_OwnerMaster on open) or of a newly
     * inserted owner; showMainOwnerOfAnimal passes it to the staging-table cleanup on exit and the
     * load path compares it with ownerUniqueId.
     */
    private String animalOwnerID = "";
    /**
     * Id recorded by a dashboard save or by a delete; the delete message's condition is built from
     * it.
     */
    private String serverOwnerUniqID = "";
    private TextView tv_ownershiptype;
    private TextView tv_ownershiptypevalue;
    private LinearLayout ll_ownershiptype;

    /**
     * Handles the lite mode More/Less Fields row; exceptions are logged so a failed toggle cannot
     * close the screen.
     */
    private View.OnClickListener liteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                switch (v.getId()) {
                    case R.id.ll_MoreFields:
                        onClickMoreDetails();
                        break;
                }
            } catch (Exception e) {
                Log.e("INAPH", "Lite Mode", e);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_owner_registration);
        mContext = this;
        isLite = Constants.isLiteModeActivated;

        // getDbData must run before init: init reads locationID for the village list and
        // districtCD for the affiliated agencies.
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj1 = new DatabaseHelper_I(this);
        getDbData();

        init();
        // Runs after init because every listener here is attached to a view that init binds.
        addListener();

    }

    /**
     * Keeps the gender, BPL and pourer strings in step with their switches, ties the pourer switch
     * to the association number field, and checks the mobile number when the field loses focus.
     */
    @SuppressWarnings("Convert2Lambda")
    private void addListener() {
        sw_Gender.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // A checked gender switch means female; onReset and processScannedData rely on
                    // this mapping.
                    strGender = "F";
                } else {
                    strGender = "M";
                }
            }
        });

        sw_BPL.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Ignored in read-only mode so that setChecked calls made while an owner is loaded
                // do not write the value; setValues assigns belowPovertyLine itself.
                if (MODE != FLAG_R) {
                    if (isChecked) {
                        belowPovertyLine = "Y";
                    } else {
                        belowPovertyLine = "N";
                    }
                }
            }
        });

        sw_PourerMember.setOnCheckedChangeListener(new OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Same read-only guard as the BPL switch; setValues sets isPourerMember directly.
                if (MODE != FLAG_R) {
                    if (isChecked) {
                        isPourerMember = "1";
                    } else {
                        isPourerMember = "0";
                    }
                }
            }
        });

        et_FAN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The pourer switch is usable only while an association number is entered;
                // clearing the number unchecks the switch, which in editable mode also resets
                // isPourerMember to "0".
                if (s.toString().length() > 0) {
                    sw_PourerMember.setEnabled(true);
                } else {
                    sw_PourerMember.setChecked(false);
                    sw_PourerMember.setEnabled(false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        et_MobNo.setOnFocusChangeListener(new OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Checked only on leaving the field and only when it is non-empty, in this order:
                // all zeros, not 10 characters, one digit repeated. For example "0000000000" fails
                // the first test, "98765" the second and "7777777777" the third.
                if (!hasFocus) {
                    if (!StringUtility.isNullString(et_MobNo.getText().toString())) {
                        // parseLong is used here only to detect a number whose digits are all
                        // zero, which parses to 0.
                        if (Long.parseLong(et_MobNo.getText().toString().trim()) == 0) {
                            uiUtility.showAlertWithOkButton("Mobile number is not valid.");
                            // The refocus is posted 100 ms later, outside this focus-change
                            // callback, so the cursor returns to the mobile field after the alert
                            // is shown.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_MobNo.requestFocus();
                                }
                            }, 100);
                        } else if (et_MobNo.getText().toString().length() != 10) {
                            uiUtility.showAlertWithOkButton("Mobile number should be of 10 digits only");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_MobNo.requestFocus();
                                }
                            }, 100);
                        } else if (et_MobNo.getText().toString().matches("^([0-9])\\1*$")) {
                            uiUtility.showAlertWithOkButton("Moblie number of all digits can not be same");
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    et_MobNo.requestFocus();
                                }
                            }, 100);
                        }
                    }
                }
            }
        });
    }

    /**
     * Looks up the logged-in personnel id, then its location id and district code. Without a saved
     * currentUserName the parameterless query is read with column "personnelID"; with one, the
     * per-user query is read with "PersonnelID".
     */
    private void getDbData() {
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor cursorPersonnelID = dbUtilObj.getBasicDetails();
            // The column is read straight away without moving the cursor, so getBasicDetails must
            // return a cursor already positioned on a row.
            personnelId = cursorPersonnelID.getString(cursorPersonnelID.getColumnIndex("personnelID"));
            cursorPersonnelID.close();
        } else {
            Cursor cursorPersonnelID = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            personnelId = cursorPersonnelID.getString(cursorPersonnelID.getColumnIndex("PersonnelID"));
            cursorPersonnelID.close();
        }
        locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer.parseInt(personnelId));
        // villageId starts as the user's location id; the duplicate association number and UID
        // checks in validateForm are scoped by it until setValues replaces it with a loaded
        // owner's village.
        villageId = locationID;
        districtCD = dbUtilObj.getDistrictCD(locationID);
    }

    @SuppressWarnings("Convert2Lambda")
    private void init() {

        // Search by QR code
        llScanUID = findViewById(R.id.llScanUID);
        btnSearchScan = findViewById(R.id.btnSearchScan);
        etSearchUID = findViewById(R.id.etSearchUID);
        ivBarcodeScanner = findViewById(R.id.ivBarcodeScanner);
        // One scanner serves both the search panel's scan button and the form's UID scan;
        // OWNERSERACH tells onActivityResult which one started it.
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        strForActivity = getIntent().getStringExtra(
                "FROM_ACTIVITY");
        dto = new OwnerDetailDTO();
        commonFunctions = new CommonFunctions(mContext);
        Calendar calendar = Calendar.getInstance();
        // Taken once when the screen opens and used as both created and last-modified time, so a
        // save records the moment the form was opened rather than when Save was pressed.
        createdDate = "" + new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS",
                Locale.US).format(calendar.getTime());

        actionBar = getActionBar();
        // The Up arrow arrives in onOptionsItemSelected as android.R.id.home and is handled as a
        // back press.
        actionBar.setDisplayHomeAsUpEnabled(true);

        uiUtility = new CommonUIUtility(mContext);

        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);

        ll_firstthdRow_Owner_Detail = (LinearLayout) findViewById(R.id.ll_firstthdRow_Owner_Detail);
        tv_village_value = (TextView) findViewById(R.id.tv_village_value);
        ll_secondRow_Owner_Detail = (LinearLayout) findViewById(R.id.ll_secondRow_Owner_Detail);
        tv_hamlet_value = (TextView) findViewById(R.id.tv_hamlet_value);
        et_ownerNameWithFather = (EditText) findViewById(R.id.et_OwnerNameWithFather);
        et_OwnerMiddleName = (EditText) findViewById(R.id.et_OwnerMiddleName);
        et_OwnerLastName = (EditText) findViewById(R.id.et_OwnerLastName);
        et_OwnersFatherName = (EditText) findViewById(R.id.et_OwnersFatherName);
        sw_Gender = (Switch) findViewById(R.id.sw_Gender);

        ll_uid_type_Owner_Detail = (LinearLayout) findViewById(R.id.ll_uid_type_Owner_Detail);
        tv_uid_type_value = (TextView) findViewById(R.id.tv_uid_type_value);
        tvUID = (TextView) findViewById(R.id.tvUID);

        ll_uid_no_Owner_Details = (LinearLayout) findViewById(R.id.ll_uid_no_Owner_Details);
        et_uid_no = (EditText) findViewById(R.id.et_uid_no);

        ll_fifthrow_Owner_Detail = (LinearLayout) findViewById(R.id.ll_fifthrow_Owner_Detail);
        tv_socialvalue = (TextView) findViewById(R.id.tv_socialvalue);
        ll_sixthRow_Owner_Detail = (LinearLayout) findViewById(R.id.ll_sixthRow_Owner_Detail);
        tv_landHolding_value = (TextView) findViewById(R.id.tv_landHolding_value);
        etLand_under_Fodder_Cultivation_in_acres = (EditText) findViewById(R.id.etLand_under_Fodder_Cultivation_in_acres);
        et_ownerAddress = (EditText) findViewById(R.id.et_ownerAddress);

        ll_EightRow_Owner_Details = (LinearLayout) findViewById(R.id.ll_EightRow_Owner_Details);
        tv_date_of_birth_value = (TextView) findViewById(R.id.tv_date_of_birth_value);
        et_FAN = (EditText) findViewById(R.id.et_FAN);
        sw_PourerMember = (Switch) findViewById(R.id.sw_PourerMember);
        sw_PourerMember.setEnabled(false);
        sw_BPL = (Switch) findViewById(R.id.sw_BPL);

        ll_FourthRow_Details = (LinearLayout) findViewById(R.id.ll_FourthRow_Details);
        tv_VI_value = (TextView) findViewById(R.id.tv_VI_value);
        et_VIT = (TextView) findViewById(R.id.et_VIT);
        ll_AAffiliatedAgency = (LinearLayout) findViewById(R.id.ll_AAffiliatedAgency);
        tv_AffiliatedAgency_value = (TextView) findViewById(R.id.tv_AffiliatedAgency_value);
        et_noOfMA = (EditText) findViewById(R.id.et_noOfMA);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        et_MobNo = (EditText) findViewById(R.id.et_MobNo);
        et_LandlineNo = (EditText) findViewById(R.id.et_LandlineNo);
        et_Search = (EditText) findViewById(R.id.editText);
        listViewOwner = (ListView) findViewById(R.id.listViewOwner);
        tvDialogVillage = (TextView) findViewById(R.id.tvDialogVillage);
        tvDialogHamlet = (TextView) findViewById(R.id.tvDialogHamlet);
        llDialogVillage = (LinearLayout) findViewById(R.id.llDialogVillage);
        llDialogHamlet = (LinearLayout) findViewById(R.id.llDialogHamlet);
        searchMenu = (LinearLayout) findViewById(R.id.search_menu);
        outsideViewForSearchMenu = findViewById(R.id.search_navigation_outside_view);
        etDialogOwnerName = (EditText) findViewById(R.id.etDialogOwnerName);
        etUID = (EditText) findViewById(R.id.etUID);
        etHHID = (EditText) findViewById(R.id.etHHID);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etLongitude = (EditText) findViewById(R.id.etLongitude);

        invalidateOptionsMenu();

        pdBg = (RelativeLayout) findViewById(R.id.pdBg);

        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

        // Village names are built once for the whole session; picking from them is handled by
        // listViewHandle under FROM_FLAG1 0.
        arlstVillagelst = new ArrayList<>();
        arlstVillagelst = dbUtilObj.getVillageList(locationID);
        final ArrayList<String> villageList = new ArrayList<String>();
        for (int i = 0; i < arlstVillagelst.size(); i++) {
            villageList.add(arlstVillagelst.get(i).getVillageName());
        }

        final ArrayAdapter<String> adapterVillage = new ArrayAdapter<String>(
                this, R.layout.component_side_view, villageList);

        // Opens the side list with the village adapter and a search box; the box is cleared and
        // focused before the watcher is attached.
        ll_firstthdRow_Owner_Detail
                .setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        et_Search.setVisibility(View.VISIBLE);
                        et_Search.setHint(getResources().getString(R.string.searchVillage));
                        FROM_FLAG1 = 0;
                        toggleMenu();
                        lvItems.setAdapter(adapterVillage);
                        et_Search.setText("");
                        et_Search.setFocusableInTouchMode(true);
                        et_Search.requestFocus();
                        et_Search.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                                // Filtering changes which rows appear, but the click handler reads
                                // the tapped row's text rather than its position, so filtered
                                // lists still map to the right village.
                                adapterVillage.getFilter().filter(s);

                            }

                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s,
                                                      int start, int before, int count) {
                            }
                        });
                    }
                });

        ll_secondRow_Owner_Detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // A hamlet can only be chosen once a village is shown; the hamlet list is then
                // reloaded and its first entry preselected before the side list opens.
                if (tv_village_value.getText().toString().equals("")) {
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_select_village));
                } else {
                    getHamletList(selectedVillage);
                    if (arlstHamletlst != null) {
                        if (arlstHamletlst.size() > 0) {
                            tv_hamlet_value.setText(arlstHamletlst.get(0).getHamletName());
                            hamletId = arlstHamletlst.get(0).getHamletID();
                            selectedHamlet = hamletId;
                        }
                    }

                    final ArrayList<String> hamletList = new ArrayList<String>();
                    for (int i = 0; i < arlstHamletlst.size(); i++) {
                        hamletList.add(arlstHamletlst.get(i).getHamletName());
                    }

                    final ArrayAdapter<String> adapterHamlet = new ArrayAdapter<String>(
                            mContext, R.layout.component_side_view, hamletList);


                    et_Search.setVisibility(View.VISIBLE);
                    et_Search.setHint(getResources().getString(R.string.searchHamlet));
                    FROM_FLAG1 = 1;
                    toggleMenu();
                    lvItems.setAdapter(adapterHamlet);
                    et_Search.setText("");
                    et_Search.setFocusableInTouchMode(true);
                    et_Search.requestFocus();
                    et_Search.addTextChangedListener(new TextWatcher() {
                        public void afterTextChanged(Editable s) {
                            adapterHamlet.getFilter().filter(s);

                        }

                        public void beforeTextChanged(CharSequence s,
                                                      int start, int count, int after) {
                        }

                        public void onTextChanged(CharSequence s,
                                                  int start, int before, int count) {
                        }
                    });
                }
            }
        });

        ll_fifthrow_Owner_Detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // Reloaded from the database on every click; this list opens without the search
                // box.
                arlstSociallst = new ArrayList<OwnerSearchDTO>();
                arlstSociallst = dbUtilObj.getSocialInstituteList();

                final ArrayList<String> arlstSoceString = new ArrayList<String>();
                for (int i = 0; i < arlstSociallst.size(); i++) {
                    arlstSoceString.add(arlstSociallst.get(i).getSocialName());
                }

                final ArrayAdapter<String> adapterSocial = new ArrayAdapter<String>(
                        mContext, R.layout.component_side_view, arlstSoceString);

                et_Search.setVisibility(View.GONE);
                FROM_FLAG1 = 2;
                toggleMenu();
                lvItems.setAdapter(adapterSocial);
            }
        });
        ll_uid_type_Owner_Detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                ArrayList<String> arlstSoceString = null;
                final ArrayAdapter<String> adapterSocial;

                // Builds two parallel lists from the cursor: arlstUIDType keeps id and name for
                // lookup, arlstSoceString holds only the names the user sees. Rows are walked only
                // when checkCursor accepts the cursor, so an empty result gives an empty picker.
                Cursor cursor = dbUtilObj.getUniqIdTypeList();
                arlstUIDType = new ArrayList<>();
                arlstSoceString = new ArrayList<String>();
                if (DatabaseHelper.checkCursor(cursor)) {
                    while (!cursor.isAfterLast()) {
                        OwnerSearchDTO ownerSearchDTO = new OwnerSearchDTO();
                        String strUniqIDD = cursor.getString(cursor.getColumnIndex("id"));
                        String strUniqIDTypeID = cursor.getString(cursor.getColumnIndex("UIDName"));

                        ownerSearchDTO.setOwner_Uniqid(strUniqIDD);
                        ownerSearchDTO.setOwner_UniqidType(strUniqIDTypeID);
                        arlstUIDType.add(ownerSearchDTO);
                        arlstSoceString.add(strUniqIDTypeID);

                        cursor.moveToNext();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
                adapterSocial = new ArrayAdapter<String>(mContext, R.layout.component_side_view, arlstSoceString);

                et_Search.setVisibility(View.GONE);
                lvItems.setAdapter(adapterSocial);
                FROM_FLAG1 = 8;//For UIDtype
                toggleMenu();

            }
        });

        ll_sixthRow_Owner_Detail.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                // Land holding categories, reloaded on each click; the picker maps the tapped name
                // back to its id.
                arlstLandHoldinglst = new ArrayList<OwnerSearchDTO>();
                arlstLandHoldinglst = dbUtilObj.getLandHoldingList();

                final ArrayList<String> arlstLandHoldingString = new ArrayList<String>();
                for (int i = 0; i < arlstLandHoldinglst.size(); i++) {
                    arlstLandHoldingString.add(arlstLandHoldinglst.get(i).getLangHoldingName());
                }

                final ArrayAdapter<String> adapterLandHolding = new ArrayAdapter<String>(
                        mContext, R.layout.component_side_view, arlstLandHoldingString);

                et_Search.setVisibility(View.GONE);
                FROM_FLAG1 = 3;
                toggleMenu();
                lvItems.setAdapter(adapterLandHolding);
            }
        });
        ll_FourthRow_Details.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The institution picker shows DCS codes, not names; the click handler maps a code
                // to its institution type id and agency code.
                arlstVIT = new ArrayList<OwnerSearchDTO>();
                arlstVIT = dbUtilObj.getVillageInstitutionList();
                final ArrayList<String> arlstVITString = new ArrayList<String>();
                for (int i = 0; i < arlstVIT.size(); i++) {
                    arlstVITString.add(arlstVIT.get(i).getdCSCode());
                }

                final ArrayAdapter<String> adapterVIT = new ArrayAdapter<String>(mContext, R.layout.component_side_view, arlstVITString);

                et_Search.setVisibility(View.VISIBLE);
                et_Search.setHint(getResources().getString(R.string.searchVillageInstitution));
                FROM_FLAG1 = 4;
                toggleMenu();
                lvItems.setAdapter(adapterVIT);
                et_Search.setText("");
                et_Search.setFocusableInTouchMode(true);
                et_Search.requestFocus();
                et_Search.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        adapterVIT.getFilter().filter(s);
                    }

                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {
                    }

                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {
                    }
                });
            }
        });
        ll_AAffiliatedAgency.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                arlstAffiliatedAgency = new ArrayList<OwnerSearchDTO>();
                // Agencies are limited to the logged-in user's district code read in getDbData.
                arlstAffiliatedAgency = dbUtilObj.getaffilatedAgencyList(districtCD);
                final ArrayList<String> AffiliatedAgencyarLstString = new ArrayList<String>();
                for (int i = 0; i < arlstAffiliatedAgency.size(); i++) {
                    AffiliatedAgencyarLstString.add(arlstAffiliatedAgency.get(i).getAgencyName());
                }
                final ArrayAdapter<String> adapterAffiliated = new ArrayAdapter<String>(mContext, R.layout.component_side_view, AffiliatedAgencyarLstString);

                et_Search.setVisibility(View.GONE);
                FROM_FLAG1 = 7;
                toggleMenu();
                lvItems.setAdapter(adapterAffiliated);
            }
        });

        outsideView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                // A tap outside the side list closes it without changing any value.
                toggleMenu();
            }
        });


        btnSearchScan.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Set before starting the scan so onActivityResult sends the result to the
                    // search UID field instead of the form.
                    OWNERSERACH = 1001;
                    qrScan.initiateScan();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        ll_EightRow_Owner_Details.setOnClickListener(new OnClickListener() {
            @SuppressWarnings("Convert2Lambda")
            @Override
            public void onClick(View v) {

                // The picker opens on the date already shown (parsed as dd-MM-yyyy) or, when none
                // is shown, on today's date 20 years back. If parsing fails, cal still holds
                // today's date and the picker opens there.
                Calendar cal = Calendar.getInstance();
                final int year = cal.get(Calendar.YEAR);
                final int month = cal.get(Calendar.MONTH);
                final int day = cal.get(Calendar.DAY_OF_MONTH);
                int yearSelected, monthSelected, daySelected;
                if (tv_date_of_birth_value.getText().toString().trim().length() > 0) {
                    DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    try {
                        Date date = sdf.parse(tv_date_of_birth_value.getText().toString().trim());
                        cal.setTime(date);
                    } catch (ParseException e) {
                        Log.e("Error", "Error", e);
                    }
                    yearSelected = cal.get(Calendar.YEAR);
                    monthSelected = cal.get(Calendar.MONTH);
                    daySelected = cal.get(Calendar.DAY_OF_MONTH);
                } else {
                    cal.add(Calendar.YEAR, -20);
                    yearSelected = cal.get(Calendar.YEAR);
                    monthSelected = cal.get(Calendar.MONTH);
                    daySelected = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog.OnDateSetListener callBack = new DatePickerDialog.OnDateSetListener() {

                    public void onDateSet(DatePicker view, int selectedYear, int monthOfYear, int dayOfMonth) {
                        // DatePicker months are zero-based; the +1 is for display and parsing, and
                        // DateUtility gets monthOfYear - 1 again below.
                        monthOfYear += 1;

                        String selectedDate = dayOfMonth
                                + "/"
                                + monthOfYear
                                + "/"
                                + selectedYear;
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
                        try {
                            Date selectedDate1 = sdf.parse(selectedDate);
                            // Today's date is rebuilt through the same dd/MM/yyyy format so that
                            // the comparison ignores the time of day.
                            Date currentDate1 = sdf.parse(day
                                    + "/"
                                    + (month + 1)
                                    + "/"
                                    + year);
                            if (selectedDate1.after(currentDate1)) {
                                uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_valid_dob));
                            } else {
                                // The minimum-age rule compares years only. With current year Y,
                                // any birth year later than Y - 18 is rejected, while any date in
                                // Y - 18 is accepted even if that birthday has not yet come this
                                // year.
                                if (selectedYear > year - 18) {
                                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.min_age));
                                } else {
                                    // Shown without zero padding, for example 5-3 for the fifth of
                                    // March; SimpleDateFormat still parses this back with
                                    // dd-MM-yyyy when the picker is reopened.
                                    tv_date_of_birth_value.setText(dayOfMonth
                                            + "-"
                                            + monthOfYear
                                            + "-"
                                            + selectedYear);
                                    strTime = commonFunctions.getTimeStamp();
                                    dob = DateUtility.getRequiredFormmatedDate(
                                            selectedYear,
                                            monthOfYear - 1,
                                            dayOfMonth,
                                            strTime);
                                }
                            }
                        } catch (ParseException e) {
                            Log.e("Error", "Error", e);
                        }
                    }
                };
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, callBack, yearSelected,
                        monthSelected, daySelected);
                datePickerDialog.show();
            }
        });

        // Search-panel village picker (FROM_FLAG1 5): the search panel is hidden so the side list
        // is visible, and the click handler reopens the panel after a village is chosen.
        llDialogVillage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                arlstVillageDialst = new ArrayList<>();
                arlstVillageDialst = dbUtilObj.getVillageList(locationID);

                final ArrayList<String> villageList = new ArrayList<>();
                for (int i = 0; i < arlstVillageDialst.size(); i++) {
                    villageList.add(arlstVillageDialst.get(i).getVillageName());
                }

                final ArrayAdapter<String> adapterVillageDialog = new ArrayAdapter<>(mContext, R.layout.component_side_view, villageList);

                et_Search.setVisibility(View.VISIBLE);
                et_Search.setHint(getResources().getString(R.string.searchVillage));
                FROM_FLAG1 = 5;
                toggleMenu();
                lvItems.setAdapter(adapterVillageDialog);
                et_Search.setText("");
                et_Search.setFocusableInTouchMode(true);
                et_Search.requestFocus();
                et_Search.addTextChangedListener(new TextWatcher() {
                    public void afterTextChanged(Editable s) {
                        adapterVillageDialog.getFilter().filter(s);
                    }

                    public void beforeTextChanged(CharSequence s,
                                                  int start, int count, int after) {
                    }

                    public void onTextChanged(CharSequence s,
                                              int start, int before, int count) {
                    }
                });

                toggleSearchMenu();
            }
        });
        llDialogHamlet.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The search-panel hamlet picker needs a village first; it loads hamlets for
                    // selectedVillage, which the search-panel village picker has just set.
                    if (tvDialogVillage.getText().toString().equalsIgnoreCase("")) {
                        uiUtility.showAlertWithOkButton("Please Select the Village First");
                    } else {

                        arlstHamletDialst = new ArrayList<>();
                        arlstHamletDialst = dbUtilObj.getVHamletList(selectedVillage);

                        final ArrayList<String> hamletList = new ArrayList<>();
                        for (int i = 0; i < arlstHamletDialst.size(); i++) {
                            hamletList.add(arlstHamletDialst.get(i).getHamletName());
                        }

                        final ArrayAdapter<String> adapterHamletDialog = new ArrayAdapter<>(mContext, R.layout.component_side_view, hamletList);

                        FROM_FLAG1 = 6;
                        toggleMenu();
                        lvItems.setAdapter(adapterHamletDialog);
                        et_Search.setText("");
                        et_Search.addTextChangedListener(new TextWatcher() {
                            public void afterTextChanged(Editable s) {
                                adapterHamletDialog.getFilter().filter(s);
                            }

                            public void beforeTextChanged(CharSequence s,
                                                          int start, int count, int after) {
                            }

                            public void onTextChanged(CharSequence s,
                                                      int start, int before, int count) {
                            }
                        });
                        // Hides the search panel while the side list is up; listViewHandle reopens
                        // it after the hamlet is picked.
                        toggleSearchMenu();
                    }
                } catch (Exception e) {
                    Log.e("Error", "Error", e);
                }
            }
        });
        listViewHandle();

        // A tap outside the search panel closes it and restores the action items through
        // hideSearchMenu.
        outsideViewForSearchMenu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSearchMenu();
            }
        });

        etDialogOwnerName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // With no village chosen no search runs; the alert appears only when the hamlet is
                // empty too, and not straight after a delete, which sets isDeleted.
                if (tvDialogVillage.getText().toString().equals("")) {
                    if (tvDialogHamlet.getText().toString().equals("")) {
                        // If after deletion there is no edit text of village then do not show the alert
                        if (!isDeleted) {
                            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_village_hamlet));
                        }
                        isDeleted = false;
                    }
                } else {
                    listViewOwner.setVisibility(View.VISIBLE);
                    Log.d(TAG, "vlId=" + villageId);
                    Log.d(TAG, "hmltId=" + hamletId);
                    arlstOwnerlst = new ArrayList<>();
                    // Both ids are parsed with Integer.parseInt, so the query depends on the
                    // search pickers having set selectedVillage and selectedHamlet to numeric ids.
                    arlstOwnerlst = dbUtilObj.getOwnerName(
                            Integer.parseInt(selectedVillage),
                            Integer.parseInt(selectedHamlet),
                            s.toString()
                    );
                    final ArrayList<String> ownerlst = new ArrayList<>();
                    for (int i = 0; i < arlstOwnerlst.size(); i++) {
                        ownerlst.add(arlstOwnerlst.get(i).getOwnerName());
                    }
                    searchAdapter = new OwnerSearchAdapter(mContext, arlstOwnerlst);
                    listViewOwner.setAdapter(searchAdapter);
                }
            }
        });

        etSearchUID.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every change in the search UID field reruns the UID lookup, including a value
                // written by a scan.
                searchOwnerFromUID();
            }
        });

        setInputNameInCapsOnly();

        // Listener for select owner from list
        listViewOwner.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Picking an owner closes the panel, switches to read-only and loads that owner in
                // the background; from the dashboard the staging table is emptied first so the
                // task copies the owner fresh from OwnerMaster.
                CommonFunctions.hideKeyboard(OwnerRegistrationActivity.this);
                toggleSearchMenu();
                FLG_SHOW_DETAILS = true;
                MODE = FLAG_R;
                invalidateOptionsMenu();
                ownerUniqueId = arlstOwnerlst.get(position).getOwnerUniqueID();
                if (strForActivity
                        .equalsIgnoreCase("DashboardActivity")) {
                    dbUtilObj.deleteTableData("temp_OwnerMaster");
                    IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
                }
                new OwnerRegistrationBackgroundTask().execute();
            }
        });

        btnSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears field errors before the panel opens; a second tap while the panel is open
                // does nothing.
                onSetErrorNull();
                if (!isSearchMenuShown()) {
                    showSearchMenu();
                }
            }
        });

        initAffiliatedAgency(); // initialize affiliated agencies and set default value if only exists one
        ll_ownershiptype = (LinearLayout) findViewById(R.id.ll_ownershiptype);
        tv_ownershiptype = (TextView) findViewById(R.id.tv_ownershiptype);
        tv_ownershiptypevalue = (TextView) findViewById(R.id.tv_ownershiptypevalue);

        // Ownership type picker (FROM_FLAG1 9); the chosen type changes whether UID is marked
        // mandatory and whether gender can be set.
        ll_ownershiptype.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(OwnerRegistrationActivity.this);
                et_Search.setVisibility(View.GONE);
                FROM_FLAG1 = 9;
                ArrayList<String> ownerTypelist = dbUtilObj1.getAllOwnershipTypes();
                ArrayAdapter<String> adapter = new ArrayAdapter<>(
                        OwnerRegistrationActivity.this,
                        R.layout.component_side_view,
                        ownerTypelist
                );
                lvItems.setAdapter(adapter);
                toggleMenu();
            }
        });
        // Shows the default ownership type from DatabaseHelper_I; onReset restores the same
        // default.
        tv_ownershiptypevalue.setText(dbUtilObj1.getDefaultOwnershipType());

        // Bound before the mode branches below because makeEditable and makeViewable both enable
        // or disable ivConnectBluetooth.
        bindViewBluetooth();
        // From the dashboard the form starts editable. An animal's owner handed in (ration
        // balancing's "Owner details") is staged, loaded and saved as an owner picked from the
        // dashboard is, its own village and hamlet taking the place of the search's. Otherwise a
        // non-empty staging table means an owner is already chosen for the animal, so that owner
        // is loaded read-only and search is disabled.
        if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
            // Dashboard entry opens on an empty editable form; no owner is loaded until one is
            // searched and picked.
            if (MODE == FLAG_W) {
                makeEditable();
            }
        } else if (!StringUtility.isNullString(getIntent().getStringExtra("ownerUniqueId"))) {
            // Changing strForActivity routes the menu, the load path in the background task and
            // the post-save step through the dashboard branches, so saving writes OwnerMaster and
            // queues a message instead of returning a result.
            strForActivity = "DashboardActivity";
            ownerUniqueId = getIntent().getStringExtra("ownerUniqueId");
            dbUtilObj.deleteTableData("temp_OwnerMaster");
            dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID", ownerUniqueId);
            selectedVillage = dbUtilObj.getVillageIDFromTempTable();
            selectedHamlet = dbUtilObj.getHamletIdFromTempTable();
            FLG_SHOW_DETAILS = true;
            MODE = FLAG_R;
            invalidateOptionsMenu();
            new OwnerRegistrationBackgroundTask().execute();
        } else if (dbUtilObj.hasElements("temp_OwnerMaster")) {
            IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
            // The staged owner's id is kept in animalOwnerID as well, so the background task reads
            // the staged copy for it and showMainOwnerOfAnimal passes it to the staging cleanup on
            // exit.
            animalOwnerID = dbUtilObj.getownerUniqId();
            ownerUniqueId = animalOwnerID;
            FLG_SHOW_DETAILS = true;
            MODE = FLAG_R;
            // Searching is disabled so that the owner already chosen for the animal stays on
            // screen; onEdit and onReset enable it again.
            btnSearch.setEnabled(false);
            invalidateOptionsMenu();
            new OwnerRegistrationBackgroundTask().execute();
        } else if (MODE == FLAG_W) {
            makeEditable();
        }

        // bindViewLite toggles the More Fields state once, from true to false, so in lite mode the
        // optional rows start hidden with a More Fields label; outside lite mode the rows stay
        // visible and the toggle row is hidden.
        bindViewLite();
        setLiteViewVisibility();

    }

    /**
     * Forces all four name fields to upper case in two ways: the AllCaps filter converts typed
     * input, and each watcher rewrites any other text, for example pasted or set text, moving the
     * cursor to the end.
     */
    private void setInputNameInCapsOnly() {
        et_ownerNameWithFather.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strName = s.toString();
                String strNameAllCaps = s.toString().toUpperCase();
                // setText inside onTextChanged fires this watcher again; the second pass finds the
                // text already upper case, compareTo returns 0 and the rewrite stops there.
                if (strNameAllCaps.compareTo(strName) != 0) {
                    et_ownerNameWithFather.setText(strNameAllCaps);
                    et_ownerNameWithFather.setSelection(et_ownerNameWithFather.getText().length());
                }
            }
        });
        et_ownerNameWithFather.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        et_OwnerMiddleName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strMName = s.toString();
                String strMNameAllCaps = s.toString().toUpperCase();
                if (strMNameAllCaps.compareTo(strMName) != 0) {
                    et_OwnerMiddleName.setText(strMNameAllCaps);
                    et_OwnerMiddleName.setSelection(et_OwnerMiddleName.getText().length());
                }
            }
        });
        et_OwnerMiddleName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        et_OwnerLastName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strLName = s.toString();
                String strLNameAllCaps = s.toString().toUpperCase();
                if (strLNameAllCaps.compareTo(strLName) != 0) {
                    et_OwnerLastName.setText(strLNameAllCaps);
                    et_OwnerLastName.setSelection(et_OwnerLastName.getText().length());
                }
            }
        });
        et_OwnerLastName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});

        et_OwnersFatherName.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String strFName = s.toString();
                String strFNameAllCaps = s.toString().toUpperCase();
                if (strFNameAllCaps.compareTo(strFName) != 0) {
                    et_OwnersFatherName.setText(strFNameAllCaps);
                    et_OwnersFatherName.setSelection(et_OwnersFatherName.getText().length());
                }
            }
        });
        et_OwnersFatherName.setFilters(new InputFilter[]{new InputFilter.AllCaps()});
    }

    /**
     * Picks a default affiliated agency once: nothing changes if a value is already shown; a
     * district with exactly one agency gets it preselected with its code.
     */
    private void initAffiliatedAgency() {

        if (!StringUtility.isNullString(tv_AffiliatedAgency_value.getText().toString())) {
            return;
        }

        arlstAffiliatedAgency = dbUtilObj.getaffilatedAgencyList(districtCD);
        if (arlstAffiliatedAgency != null && arlstAffiliatedAgency.size() == 1) {
            tv_AffiliatedAgency_value.setText(arlstAffiliatedAgency.get(0).getAgencyName());
            agencyCD = arlstAffiliatedAgency.get(0).getAgencyCD();
        } else {
            // If more than one affiliated agency then default selected
            OwnerSearchDTO owSearchDTO = new OwnerSearchDTO();
            owSearchDTO.setAgencyName("Kolhapur Milk Union");
            if (arlstAffiliatedAgency.contains(owSearchDTO)) {
                int selectedIndex = arlstAffiliatedAgency.indexOf(owSearchDTO);
                tv_AffiliatedAgency_value.setText(arlstAffiliatedAgency.get(selectedIndex).getAgencyName());
                agencyCD = arlstAffiliatedAgency.get(selectedIndex).getAgencyCD();
            }
        }
    }

    /**
     * Both hamlet helpers replace their list with the hamlets of the given village id; the dialog
     * list feeds the search panel, the other the form.
     */
    private void getHamletDiaList(String villageID) {
        arlstHamletDialst = new ArrayList<>();
        arlstHamletDialst = dbUtilObj.getVHamletList(villageID);
    }

    private void getHamletList(String villageID) {
        arlstHamletlst = new ArrayList<>();
        arlstHamletlst = dbUtilObj.getVHamletList(villageID);
    }

    /**
     * Single click handler for the side list. It reads the tapped row's text, so filtered lists
     * still work, maps that text back to an id through the list kept for the picker named by
     * FROM_FLAG1, and closes the side list at the end.
     */
    @SuppressWarnings("Convert2Lambda")
    private void listViewHandle() {
        lvItems.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                hideSoftKeyboard();

                String itemNameSelected = ((TextView) (view)).getText().toString();

                if (FROM_FLAG1 == 0) {
                    // Set Village
                    tv_village_value.setText(itemNameSelected);

                    //Setting the UID mandatory
                    try {
                        // For individual ownership the village's state id decides the label: when
                        // ValidateStateForUid returns false the starred label is shown; any other
                        // ownership type gets the plain label.
                        if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                            String StateID = dbUtilObj.getStateIDFormVillageID(tv_village_value.getText().toString().trim());
                            boolean isUIDMandatory = CommonFunctions.ValidateStateForUid(StateID);
                            if (!isUIDMandatory) {
                                tvUID.setText(getString(R.string.lbl_uid_star));// set UID mandatory

                            } else {
                                tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
                            }
                        } else {
                            tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Get the Village ID
                    for (int j = 0; j < arlstVillagelst.size(); j++) {

                        if (arlstVillagelst.get(j).getVillageName().equalsIgnoreCase(itemNameSelected)) {
                            selectedVillage = arlstVillagelst.get(j).getVillageID();
                            break;
                        }
                    }

                    // Set the default hamlet of the selected village
                    getHamletList(selectedVillage);
                    if (arlstHamletlst.size() > 0) {
                        tv_hamlet_value.setText(arlstHamletlst.get(0).getHamletName());
                        hamletId = arlstHamletlst.get(0)
                                .getHamletID();
                        selectedHamlet = hamletId;
                    }
                }

                if (FROM_FLAG1 == 1) {
                    tv_hamlet_value.setText(itemNameSelected);
                    // Matched by the name now displayed, which is the tapped row's text.
                    for (int i = 0; i < arlstHamletlst.size(); i++) {
                        if (arlstHamletlst.get(i).getHamletName().equalsIgnoreCase(tv_hamlet_value.getText().toString())) {
                            hamletId = arlstHamletlst.get(i).getHamletID();
                            selectedHamlet = hamletId;
                            break;
                        }
                    }
                }

                if (FROM_FLAG1 == 2) {
                    tv_socialvalue.setText(itemNameSelected);
                    // No break, so if two entries share a name the last match sets socialStatus.
                    for (int i = 0; i < arlstSociallst.size(); i++) {

                        if (arlstSociallst.get(i).getSocialName().equalsIgnoreCase(itemNameSelected)) {
                            socialStatus = arlstSociallst.get(i).getSocialID();
                            Log.d(TAG, socialStatus);
                        }
                    }
                }

                if (FROM_FLAG1 == 3) {
                    tv_landHolding_value.setText(itemNameSelected);
                    for (int i = 0; i < arlstLandHoldinglst.size(); i++) {
                        if (arlstLandHoldinglst.get(i).getLangHoldingName().equalsIgnoreCase(itemNameSelected)) {
                            landHolding = arlstLandHoldinglst.get(i).getLandHoldingID();
                            Log.d(TAG, landHolding);
                        }
                    }
                }

                if (FROM_FLAG1 == 4) {
                    tv_VI_value.setText(itemNameSelected);
                    // Choosing a village institution also sets agencyCD from it, replacing any
                    // agency picked earlier, and fills the institution type name from its id.
                    for (int i = 0; i < arlstVIT.size(); i++) {
                        if (arlstVIT.get(i).getdCSCode().equalsIgnoreCase(itemNameSelected)) {
                            villageInstitutionTypeId = arlstVIT.get(i).getVillageInstitutionTypeID();
                            agencyCD = arlstVIT.get(i).getAgencyCD();
                            et_VIT.setText(dbUtilObj.getVillageInstituteTypeName(Integer.parseInt(villageInstitutionTypeId)));
                        }
                        hideSoftKeyboard();
                    }

                }
                if (FROM_FLAG1 == 5) {
                    // selectedVillage and selectedHamlet are shared with the registration form, so
                    // a choice in the search panel also changes the ids a later save would use.
                    tvDialogVillage.setText(itemNameSelected);

                    for (int i = 0; i < arlstVillageDialst.size(); i++) {
                        if (arlstVillageDialst.get(i).getVillageName().equalsIgnoreCase(itemNameSelected)) {
                            selectedVillage = arlstVillageDialst.get(i).getVillageID();
                            Log.d(TAG, "Selected Village Id: " + selectedVillage);
                            break;
                        }
                    }

                    //For DashBoard to get hamlet List
                    hideKeyboard();
                    getHamletDiaList(selectedVillage);
                    if (arlstHamletDialst.size() > 0) {
                        tvDialogHamlet.setText(arlstHamletDialst.get(0).getHamletName());
                        hamletId = arlstHamletDialst.get(0).getHamletID();
                        selectedHamlet = hamletId;
                    }
                    // Reopens the search panel that was hidden when this picker opened.
                    toggleSearchMenu();

                }
                if (FROM_FLAG1 == 6) {
                    tvDialogHamlet.setText(itemNameSelected);
                    for (int i = 0; i < arlstHamletDialst.size(); i++) {
                        if (arlstHamletDialst.get(i).getHamletName().equalsIgnoreCase(itemNameSelected)) {
                            selectedHamlet = arlstHamletDialst.get(i).getHamletID();
                            Log.d(TAG, "Selected Hamlet Id: " + selectedHamlet);
                            break;
                        }
                    }
                    hideKeyboard();
                    toggleSearchMenu();

                }

                if (FROM_FLAG1 == 7) {
                    // The shown agency name and agencyCD change only when the tapped name matches
                    // an entry.
                    for (int i = 0; i < arlstAffiliatedAgency.size(); i++) {
                        if (arlstAffiliatedAgency.get(i).getAgencyName().equalsIgnoreCase(itemNameSelected)) {
                            tv_AffiliatedAgency_value.setText(itemNameSelected);
                            agencyCD = arlstAffiliatedAgency.get(i).getAgencyCD();
                            Log.d(TAG, agencyCD);
                        }
                    }
                }
                if (FROM_FLAG1 == 8) {
                    // UIDTypeID takes the id stored next to the tapped UID type name in
                    // arlstUIDType.
                    for (int i = 0; i < arlstUIDType.size(); i++) {
                        if ((arlstUIDType.get(i).getOwner_UniqidType()).equalsIgnoreCase(itemNameSelected)) {
                            tv_uid_type_value.setText(itemNameSelected);
                            UIDTypeID = arlstUIDType.get(i).getOwner_Uniqid();
                            Log.d(TAG, UIDTypeID);
                        }
                    }
                }
                if (FROM_FLAG1 == 9) {
                    // Ownership Type
                    tv_ownershiptypevalue.setText(itemNameSelected);
                    if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                        String StateID = dbUtilObj.getStateIDFormVillageID(tv_village_value.getText().toString().trim());
                        boolean isUIDMandatory = CommonFunctions.ValidateStateForUid(StateID);
                        if (!isUIDMandatory) {
                            tvUID.setText(getString(R.string.lbl_uid_star));// set UID mandatory
                        } else {
                            tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
                        }
                    } else {
                        tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
                    }
                    // An institution owner has no gender choice: the switch is unchecked, which
                    // sets strGender to "M" through its listener, and then disabled.
                    if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("institution")) {
                        sw_Gender.setChecked(false);
                        sw_Gender.setEnabled(false);
                    } else {
                        sw_Gender.setEnabled(true);
                    }

                }

                // Closes the side list for every picker; for FROM_FLAG1 5 and 6 the search panel
                // was already reopened above.
                toggleMenu();
            }
        });

    }

    /**
     * Item visibility is decided in layers: first by caller and MODE, then the tag-search
     * show-only flags and FLAG_MENU can hide all three, and the privilege checks can only hide
     * further. For example a dashboard owner in read-only mode gets edit and delete, and delete
     * then disappears if the user lacks delete rights.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_owner_registration_new,
                menu);
        MenuItem save = menu.findItem(R.id.action_save);
        MenuItem edit = menu.findItem(R.id.action_edit);
        MenuItem delete = menu.findItem(R.id.action_delete);
        if (strForActivity.equalsIgnoreCase("DashboardActivity") && MODE == FLAG_R) {
            delete.setVisible(true);
            edit.setVisible(true);
        }

        // For a caller that is neither the dashboard nor animal registration, the items keep the
        // visibility set in the menu resource before the masks below.
        if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
            if (MODE == FLAG_R) {
                save.setVisible(false);
                edit.setVisible(true);
                delete.setVisible(true);
            } else {
                save.setVisible(true);
                if (isEditActivated) {
                    edit.setVisible(false);
                    delete.setVisible(true);
                } else {
                    edit.setVisible(false);
                    delete.setVisible(false);
                }
            }
        } else if (strForActivity.equalsIgnoreCase("AnimalRegistrationActivity")) {
            if (MODE == FLAG_R) {
                save.setVisible(true);
                delete.setVisible(true);
                edit.setVisible(true);
            } else {
                save.setVisible(true);
                delete.setVisible(true);
                edit.setVisible(false);
            }

        }
        // Static flags set by the tag search screen; when it opened this screen only to show an
        // owner, every action is hidden.
        if (AnimalRegistrationTagSearchActivity.IS_FROM_TAGSEARCH
                && AnimalRegistrationTagSearchActivity.isOnlyShows) {
            save.setVisible(false);
            edit.setVisible(false);
            delete.setVisible(false);
        }
        if (!FLAG_MENU) {
            save.setVisible(false);
            edit.setVisible(false);
            delete.setVisible(false);
        }
        // Lite mode checks the lite privilege set, otherwise the full one; save maps to add
        // rights, edit to modify rights, delete to delete rights.
        if (isLite) {
            save.setVisible(save.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isAdd());
            edit.setVisible(edit.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isModify());
            delete.setVisible(delete.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration_Lite().isDelete());
        } else {
            save.setVisible(save.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration().isAdd());
            edit.setVisible(edit.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration().isModify());
            delete.setVisible(delete.isVisible() && CommonUIUtility.ModulePrevileges.getOwnerRegistration().isDelete());
        }

        return true;

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false while the progress overlay is shown so no action can start during a load,
        // save or delete.
        if (pdBg.getVisibility() == View.VISIBLE) {
            return false;
        }
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
            case R.id.action_save:
                // The static name is captured before validation, so it holds the typed name even
                // when validation fails.
                ownerName = et_ownerNameWithFather.getText().toString();
                validateForm();
                return true;
            case R.id.action_reset:
                onReset();
                return true;
            case R.id.action_edit:
                // onEdit enables every field; the four name fields are disabled again afterwards,
                // so names cannot change when editing an existing owner.
                isEditActivated = true;
                onEdit();
                et_ownerNameWithFather.setEnabled(false);
                et_OwnerMiddleName.setEnabled(false);
                et_OwnerLastName.setEnabled(false);
                et_OwnersFatherName.setEnabled(false);
                return true;
            case R.id.action_delete:
                // Delete is ignored until an owner has been loaded or saved in this session.
                if (ownerUniqueId != null && ownerUniqueId.length() > 0) {
                    onDelete();
                }
                return true;
            default:
                return true;
        }
    }

    private void onDelete() {
        showDeleteConfirmationDialog();
    }

    /**
     * Confirms a delete, then refuses it when the screen was opened from animal registration or
     * when the owner is referenced in DamInformation or SireInformation; otherwise the delete runs
     * in the background.
     */
    private void showDeleteConfirmationDialog() {
        AlertDialog alert = new AlertDialog(mContext);
        alert.setMessage(getResources().getString(R.string.delete_owner));
        alert.setButton(DialogInterface.BUTTON_POSITIVE,
                getResources().getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    @SuppressWarnings("Convert2Lambda")
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (strForActivity.equalsIgnoreCase("AnimalRegistrationActivity")) {
                            // Owner opened from animal registration cannot be deleted here
                            dialog.cancel();
                            uiUtility
                                    .showAlertWithOkButton(getResources().getString(R.string.owner_in_use));
                        } else {
                            // check if owner has any elements dependent on it
                            OWNER_HAS_ELEMENT_FOR_DELETE = false;
                            // The sire table is queried only when no dam record references the
                            // owner, since one reference is enough to block the delete.
                            if (dbUtilObj.checkOwnerHasElements("DamInformation", ownerUniqueId)) {
                                OWNER_HAS_ELEMENT_FOR_DELETE = true;
                            } else if (dbUtilObj.checkOwnerHasElements("SireInformation", ownerUniqueId)) {
                                OWNER_HAS_ELEMENT_FOR_DELETE = true;
                            }
                            if (OWNER_HAS_ELEMENT_FOR_DELETE) {
                                uiUtility
                                        .showAlertWithOkButton(getResources().getString(R.string.owner_in_use));
                            } else {
                                isDeleted = true;
                                new OwnerDeleteBackgroundTask()
                                        .execute();
                            }
                        }
                    }
                });
        alert.setButton(DialogInterface.BUTTON_NEGATIVE,
                getResources().getString(R.string.Cancle),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
        alert.show();

    }

    /**
     * Makes a loaded owner editable: sets MODE to FLAG_W, recomputes the menu so save appears, and
     * re-enables search and every field.
     */
    private void onEdit() {
        MODE = FLAG_W;
        invalidateOptionsMenu();
        btnSearch.setEnabled(true);
        et_ownerAddress.setEnabled(true);
        et_FAN.setEnabled(true);
        et_LandlineNo.setEnabled(true);
        et_MobNo.setEnabled(true);
        et_noOfMA.setEnabled(true);
        et_ownerNameWithFather.setEnabled(true);
        et_OwnerMiddleName.setEnabled(true);
        et_OwnerLastName.setEnabled(true);
        et_OwnersFatherName.setEnabled(true);
        ll_uid_type_Owner_Detail.setEnabled(true);
        et_uid_no.setEnabled(true);
        et_VIT.setEnabled(true);
        ll_firstthdRow_Owner_Detail.setEnabled(true);
        ll_secondRow_Owner_Detail.setEnabled(true);
        ll_ownershiptype.setEnabled(true);
        ll_fifthrow_Owner_Detail.setEnabled(true);
        ll_sixthRow_Owner_Detail.setEnabled(true);
        ll_EightRow_Owner_Details.setEnabled(true);
        ll_FourthRow_Details.setEnabled(true);
        ll_AAffiliatedAgency.setEnabled(true);
        tv_village_value.setEnabled(true);
        tv_hamlet_value.setEnabled(true);
        tv_socialvalue.setEnabled(true);
        tv_landHolding_value.setEnabled(true);
        etLand_under_Fodder_Cultivation_in_acres.setEnabled(true);
        tv_AffiliatedAgency_value.setEnabled(true);
        sw_BPL.setEnabled(true);
        sw_Gender.setEnabled(true);
        // The pourer switch follows the same rule as the association number watcher: enabled only
        // while a number is present.
        if (et_FAN.getText().toString().trim().length() > 0) {
            sw_PourerMember.setEnabled(true);
        } else {
            sw_PourerMember.setEnabled(false);
        }
        etUID.setEnabled(true);
        etHHID.setEnabled(true);
        etLatitude.setEnabled(true);
        etLongitude.setEnabled(true);
        ivConnectBluetooth.setEnabled(true);
    }

    /**
     * View.isShown is true only when the menu and all its ancestors are visible.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            // Field errors are cleared each time the side list opens.
            onSetErrorNull();
            showMenu();
        }
    }

    /**
     * Removes the error text set by validateForm from every validated field.
     */
    private void onSetErrorNull() {
        et_ownerNameWithFather.setError(null);
        et_OwnerMiddleName.setError(null);
        et_OwnerLastName.setError(null);
        et_OwnersFatherName.setError(null);
        et_uid_no.setError(null);
        et_ownerAddress.setError(null);
        et_FAN.setError(null);
        et_noOfMA.setError(null);
        etUID.setError(null);
        et_MobNo.setError(null);
        et_LandlineNo.setError(null);
        etHHID.setError(null);
        et_FAN.setError(null);
        etLatitude.setError(null);
        etLongitude.setError(null);


    }


    /**
     * The menu and its dim background are hidden first and then animated out; showMenu below does
     * the reverse.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
                getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right));
    }

    /**
     * Editable mode validates in a fixed order, copying accepted values into fields as it goes,
     * then builds the dto and inserts or updates. Read-only mode skips validation: the background
     * task re-stages the shown owner and, outside the dashboard, returns it to the caller.
     */
    @SuppressWarnings("ConstantConditions")
    private void validateForm() {

        if (MODE == FLAG_W) {

            // Only a non-empty mobile number is checked here; an individual owner's number is
            // required further down. "1111111111" fails the repeated-digit test, "12345" the
            // 10-digit test.
            if (et_MobNo.getText().toString().trim().length() > 0) {
                cellNo = et_MobNo.getText().toString().trim();

                if (cellNo.matches("^([0-9])\\1*$")) {
                    ErrorHandler.showErrorDialog(this, "Moblie number of all digits can not be same");
                    return;
                } else if (!Pattern.compile("\\d{10}").matcher(et_MobNo.getText().toString().trim()).matches()) {
                    ErrorHandler.showErrorDialog(this, "Mobile number should be of 10 digits only");
                    return;
                }
            }

            if (StringUtility.isNullString(tv_socialvalue.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(this, "Please select Social Status");
                return;
            }

            //Landline Number
            if (et_LandlineNo.getText().toString().trim().length() > 0) {
                landLineNumber = et_LandlineNo.getText().toString().trim();
            }

            //Association/FAN No
            if (et_FAN.getText().toString().trim().length() > 0) {
                associationNumber = et_FAN.getText().toString().trim();
            }
            //VIT
            if (tv_VI_value.getText().toString().trim().length() > 0) {
                dcsCode = tv_VI_value.getText().toString().trim();
            }

            //Address
            if (et_ownerAddress.getText().toString().trim().length() > 0) {
                ownerAddress = et_ownerAddress.getText().toString().trim();
            }
            //NumberOfMilchAnimals
            if (et_noOfMA.getText().toString().trim().length() > 0) {
                noOfFemaleAnimals = et_noOfMA.getText().toString().trim();
            }

            // UID
            if (etUID.getText().toString().trim().length() > 0) {
                if (!Pattern.compile("\\d{12}").matcher(etUID.getText().toString().trim()).matches()) {
                    uid = "";
                    ErrorHandler.showErrorDialog(this, "Please enter valid " + getString(R.string.uid));
                    return;
                } else if (!validateAaadharCard.validateVerhoeff(etUID.getText().toString().trim())) {
                    uid = "";
                    ErrorHandler.showErrorDialog(this, "Please enter valid " + getString(R.string.uid));
                    return;
                } else {
                    uid = etUID.getText().toString().trim();
                }
            }

            // For individual owners in states where ValidateStateForUid returns false, an empty
            // UID or one not 12 characters long stops the save.
            if ((tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) &&
                    !CommonFunctions.ValidateStateForUid(dbUtilObj.getStateIDFormVillageID(tv_village_value.getText().toString().trim()))) {
                if (StringUtility.isNullString(etUID.getText().toString())) {
                    ErrorHandler.showErrorDialog(this, "Please enter valid " + getString(R.string.uid));
                    return;
                } else if (etUID.getText().toString().trim().length() != 12) {
                    ErrorHandler.showErrorDialog(this, "Please enter valid " + getString(R.string.uid));
                    return;
                }
            }

            if (etHHID.getText().toString().trim().length() > 0) {
                hhid = etHHID.getText().toString().trim();
            }
            // Coordinates are split on "." to count parts and take the whole-number part. "12.34"
            // gives 2 tokens and 12; "1.2.3" gives 3 tokens, which the checks below reject; ".5"
            // gives 1 token and 5.
            int indexOfLattitude = 0;
            int seclat = 0;
            if (etLatitude.getText().toString().trim().length() > 0) {
                latitude = etLatitude.getText().toString().trim();
                if (latitude.contains(".")) {
                    Log.v("Lattitude contains: ", "Lattitude contains .");
                    StringTokenizer st = new StringTokenizer(latitude, ".");
                    indexOfLattitude = st.countTokens();
                    if (st.countTokens() > 0) {
                        seclat = Integer.parseInt(st.nextToken());
                    }
                }
            }

            int indexOfLong = 0;
            int seclong = 0;
            if (etLongitude.getText().toString().trim().length() > 0) {
                longitude = etLongitude.getText().toString().trim();
                if (longitude.contains(".")) {
                    Log.v("Lattitude contains: ", "Lattitude contains .");
                    StringTokenizer st = new StringTokenizer(longitude, ".");
                    indexOfLong = st.countTokens();
                    if (st.countTokens() > 0) {
                        seclong = Integer.parseInt(st.nextToken());
                    }
                }
            }

            // Only the first failing condition in this chain acts. Village, hamlet, name and
            // duplicate name failures return; the duplicate and coordinate branches only set a
            // field error and carry on to makeEditable below.
            if (tv_village_value.getText().toString().equals("")) {
                uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_village));
                return;
            } else if (tv_hamlet_value.getText().toString().equals("")) {
                uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_hamlet));
                return;
            } else if (et_ownerNameWithFather.getText().toString().trim().length() == 0) {
                et_ownerNameWithFather.setError(getResources().getString(R.string.enter_owner_name));
                et_ownerNameWithFather.setFocusableInTouchMode(true);
                et_ownerNameWithFather.requestFocus();
                return;
            } else if (!isEditActivated && et_FAN.getText().toString().trim().length() > 0 && dbUtilObj.isUIDorAssNoAllreadyPresent("AssociationNo", et_FAN.getText().toString().trim(), villageId)) {
                et_FAN.setError(getResources().getString(R.string.farmer_ass_exits));
                et_FAN.setFocusableInTouchMode(true);
                et_FAN.requestFocus();
            } else if (!isEditActivated && etUID.getText().toString().trim().length() > 0 && dbUtilObj.isUIDorAssNoAllreadyPresent("UID", etUID.getText().toString().trim(), villageId)) {
                etUID.setError(getResources().getString(R.string.uid_exits));
                etUID.setFocusableInTouchMode(true);
                etUID.requestFocus();
            } else if (longitude.length() > 0 && longitude.contains(".") && indexOfLong > 2) {
                etLongitude.setError(getResources().getString(R.string.valid_long));
                etLongitude.setFocusableInTouchMode(true);
                etLongitude.requestFocus();
            } else if (longitude.length() > 0 && longitude.contains(".") && seclong > 360) {
                etLongitude.setError(getResources().getString(R.string.long_greater_than_r));
                etLongitude.setFocusableInTouchMode(true);
                etLongitude.requestFocus();
            } else if (longitude.length() > 0 && !longitude.contains(".") && Integer.parseInt(etLongitude.getText().toString().trim()) > 360) {
                etLongitude.setError(getResources().getString(R.string.long_greater_than_r));
                etLongitude.setFocusableInTouchMode(true);
                etLongitude.requestFocus();
            } else if (latitude.length() > 0 && latitude.contains(".") && indexOfLattitude > 2) {
                etLatitude.setError(getResources().getString(R.string.valid_lat));
                etLatitude.setFocusableInTouchMode(true);
                etLatitude.requestFocus();
            } else if (latitude.length() > 0 && latitude.contains(".") && seclat > 360) {
                etLatitude.setError(getResources().getString(R.string.lat_greater_than_r));
                etLatitude.setFocusableInTouchMode(true);
                etLatitude.requestFocus();
            } else if (latitude.length() > 0 && !latitude.contains(".") && Integer.parseInt(etLatitude.getText().toString().trim()) > 360) {
                etLatitude.setError(getResources().getString(R.string.lat_greater_than_r));
                etLatitude.setFocusableInTouchMode(true);
                etLatitude.requestFocus();
            } else if (!isEditActivated && !StringUtility.isNullString(et_ownerNameWithFather.getText().toString()) && !validateOwnerName()) {
                ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this, "Owner Name already exists.");
                return;
            } else {
                dto = new OwnerDetailDTO();

                dto.setOwnerName(et_ownerNameWithFather.getText().toString().trim());
                dto.setOwnerMiddleName(et_OwnerMiddleName.getText().toString().trim());/* Owner Middle Name */
                dto.setOwnerLastName(et_OwnerLastName.getText().toString().trim()); /* Owner Last Name */
                dto.setOwnersFatherName(et_OwnersFatherName.getText().toString().trim());/* Owner Father Name */
                dto.setUIDType(UIDTypeID); /*Owner UID*/
                // The UID type and number from the UID type row go into their own dto fields,
                // separate from the 12-digit UID in etUID stored by setUID.
                dto.setUIDNo(et_uid_no.getText().toString()); /*Owner UID No*/

                dto.setCellNo(cellNo);
                // Optional ids left null because nothing was picked are not written to the dto.
                if (agencyCD != null) {
                    dto.setAgencyCD(agencyCD);
                }
                if (dob != null) {
                    dto.setBirthDt(dob);
                }

                dto.setBelowPovertyLineFlg(belowPovertyLine);
                dto.setLandLineNo(landLineNumber);
                if (associationNumber != null) {
                    dto.setAssociationNo(associationNumber);
                }
                if (dcsCode != null) {
                    dto.setdCSCode(dcsCode);
                }

                dto.setVillageID(selectedVillage);
                dto.setHamletName(tv_hamlet_value.getText().toString().toString());

                // Editing keeps the existing owner id; both paths stamp createdDate, the time the
                // screen opened.
                if (isEditActivated) {
                    dto.setOwnerUniqID(ownerUniqueId);

                    dto.setLastModifiedTime(createdDate);
                } else {
                    dto.setLastModifiedTime(createdDate);
                    dto.setCreatedDate(createdDate);
                }

                dto.setHamletID(selectedHamlet);
                dto.setGender(strGender);
                dto.setOwnerAddress(ownerAddress);
                dto.setIsPourerMember(isPourerMember);

                if (socialStatus != null) {
                    dto.setSocialStatus(socialStatus);
                }
                dto.setNoOfFemaleAnimal(noOfFemaleAnimals);

                if (landHolding != null) {
                    dto.setLandHolding(landHolding);
                }
                if (!StringUtility.isNullString(etLand_under_Fodder_Cultivation_in_acres.getText().toString().trim())) {
                    dto.setLUFC(etLand_under_Fodder_Cultivation_in_acres.getText().toString().trim());
                }
                dto.setPersonnelID(personnelId);
                if (villageInstitutionTypeId != null) {
                    dto.setMilkPouringInstitute(villageInstitutionTypeId);
                }
                dto.setUID(uid);
                dto.sethHID(hhid);
                dto.setLattitude(latitude);
                dto.setLongitude(longitude);

                // These flags are set before the ownership checks below, so they stay set even if
                // one of those checks stops the save.
                OWNER_SELECTED = true;
                ownerExists = "false";

                //ownership type save into dto
                String ownershipType = tv_ownershiptypevalue.getText().toString().trim();
                if (StringUtility.isNullString(ownershipType)) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "Please select " + getString(R.string.lbl_Owner_Type));
                    return;
                }
                // Ownership type code 1 gets the individual checks: the state-dependent UID rule
                // again and a required mobile number.
                dto.setOwnershipType(String.valueOf(dbUtilObj1.getOwnershipTypeCd(ownershipType)));
                // Validate UID if Owner type is Individual
                if (dbUtilObj1.getOwnershipTypeCd(ownershipType) == 1) {

                    String StateID = dbUtilObj.getStateIDFormVillageID(tv_village_value.getText().toString().trim());

                    if (!CommonFunctions.ValidateStateForUid(StateID)) {
                        if (StringUtility.isNullString(etUID.getText().toString())) {
                            ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                                    "Please enter " + getString(R.string.uid));
                            return;
                        } else if (etUID.getText().toString().trim().length() != 12) {
                            ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                                    "Please enter valid " + getString(R.string.uid));
                            return;
                        }
                    }
                    //Validate Mobile No if Owner type is Individual
                    if (StringUtility.isNullString(et_MobNo.getText().toString())) {
                        ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                                "Please enter " + getString(R.string.mobile_no));
                        return;
                    }
                }

                if (isEditActivated) {

                    // Edits go straight to the background task with the existing ownerUniqueId
                    // already in the dto.
                    new OwnerRegistrationBackgroundTask().execute();
                    return;
                } else {
                    // A new owner id is derived from name, birth date and village; if OwnerMaster
                    // already holds that id the owner_exists alert is shown and the save stops.
                    String newOwnerId = dbUtilObj.getNewOwnerUniqueID(
                            et_ownerNameWithFather.getText().toString(),
                            dob,
                            selectedVillage);

                    if (!dbUtilObj.isOwnerAllreadyExist(newOwnerId)) {
                        ownerUniqueId = newOwnerId;
                        dto.setOwnerUniqID(newOwnerId);
                        new OwnerRegistrationBackgroundTask().execute();
                        return;
                    } else {
                        uiUtility.showAlertWithOkButton(getResources()
                                .getString(R.string.owner_exists));
                    }
                }
            }
            // Reached whenever the write-mode checks did not return, either after a field error
            // branch or an existing id, leaving the form editable for correction.
            makeEditable();
        } else {

            // In read-only mode nothing is validated; the owner already stored is re-staged and,
            // outside the dashboard, returned to the caller.
            OWNER_SELECTED = true;
            ownerExists = "true";
            new OwnerRegistrationBackgroundTask().execute();
        }
    }

    /**
     * Returns false when checkDuplicateOwnerNameInVillage finds a row for this name in
     * selectedVillage; an empty name counts as valid.
     */
    private boolean validateOwnerName() {
        String ownerName = et_ownerNameWithFather.getText().toString().trim();
        if (!StringUtility.isNullString(ownerName)) {
            Cursor cursor = dbUtilObj.checkDuplicateOwnerNameInVillage(ownerName, selectedVillage);
            boolean exists = DatabaseHelper.checkCursor(cursor) && cursor.getCount() > 0;
            if (cursor != null) {
                cursor.close();
            }
            if (exists) {
                return false;
            }
        }
        return true;
    }

    /**
     * Enables every input without changing MODE; callers set MODE themselves.
     */
    public void makeEditable() {
        ivBarcodeScanner.setEnabled(true);
        et_ownerAddress.setEnabled(true);
        et_FAN.setEnabled(true);
        et_LandlineNo.setEnabled(true);
        et_MobNo.setEnabled(true);
        et_noOfMA.setEnabled(true);
        et_ownerNameWithFather.setEnabled(true);
        et_OwnerMiddleName.setEnabled(true);
        et_OwnerLastName.setEnabled(true);
        et_OwnersFatherName.setEnabled(true);
        ll_uid_type_Owner_Detail.setEnabled(true);
        et_uid_no.setEnabled(true);
        et_VIT.setEnabled(true);
        ll_firstthdRow_Owner_Detail.setEnabled(true);
        ll_secondRow_Owner_Detail.setEnabled(true);
        ll_ownershiptype.setEnabled(true);
        ll_fifthrow_Owner_Detail.setEnabled(true);
        ll_sixthRow_Owner_Detail.setEnabled(true);
        ll_EightRow_Owner_Details.setEnabled(true);
        ll_FourthRow_Details.setEnabled(true);
        ll_AAffiliatedAgency.setEnabled(true);
        tv_village_value.setEnabled(true);
        tv_hamlet_value.setEnabled(true);
        tv_socialvalue.setEnabled(true);
        tv_landHolding_value.setEnabled(true);
        etLand_under_Fodder_Cultivation_in_acres.setEnabled(true);
        tv_AffiliatedAgency_value.setEnabled(true);
        sw_BPL.setEnabled(true);
        sw_Gender.setEnabled(true);
        if (et_FAN.getText().toString().trim().length() > 0) {
            sw_PourerMember.setEnabled(true);
        } else {
            sw_PourerMember.setEnabled(false);
        }
        etUID.setEnabled(true);
        etHHID.setEnabled(true);
        etLatitude.setEnabled(true);
        etLongitude.setEnabled(true);
        ivConnectBluetooth.setEnabled(true);
    }

    /**
     * Sets MODE to FLAG_R, which also makes the BPL and pourer switch listeners ignore changes,
     * then disables every input including the scan and Bluetooth buttons.
     */
    public void makeViewable() {
        MODE = FLAG_R;
        ivBarcodeScanner.setEnabled(false);
        et_ownerAddress.setEnabled(false);
        et_FAN.setEnabled(false);
        et_LandlineNo.setEnabled(false);
        et_MobNo.setEnabled(false);
        et_noOfMA.setEnabled(false);
        et_ownerNameWithFather.setEnabled(false);
        et_OwnerMiddleName.setEnabled(false);
        et_OwnerLastName.setEnabled(false);
        et_OwnersFatherName.setEnabled(false);
        ll_uid_type_Owner_Detail.setEnabled(false);
        et_uid_no.setEnabled(false);
        et_VIT.setEnabled(false);
        ll_firstthdRow_Owner_Detail.setEnabled(false);
        ll_secondRow_Owner_Detail.setEnabled(false);
        ll_ownershiptype.setEnabled(false);
        ll_fifthrow_Owner_Detail.setEnabled(false);
        ll_sixthRow_Owner_Detail.setEnabled(false);
        ll_EightRow_Owner_Details.setEnabled(false);
        ll_FourthRow_Details.setEnabled(false);
        ll_AAffiliatedAgency.setEnabled(false);
        tv_village_value.setEnabled(false);
        tv_hamlet_value.setEnabled(false);
        tv_socialvalue.setEnabled(false);
        tv_landHolding_value.setEnabled(false);
        etLand_under_Fodder_Cultivation_in_acres.setEnabled(false);
        tv_AffiliatedAgency_value.setEnabled(false);
        sw_BPL.setEnabled(false);
        sw_Gender.setEnabled(false);
        sw_PourerMember.setEnabled(false);
        etUID.setEnabled(false);
        etHHID.setEnabled(false);
        etLatitude.setEnabled(false);
        etLongitude.setEnabled(false);
        ivConnectBluetooth.setEnabled(false);
    }

    /**
     * Copies detailDTO into the widgets and into the mirrored state variables used by a later
     * save. "-" counts as empty for several fields, and some fields are left untouched when the
     * stored value is null or "-".
     */
    public void setValues() {

        if (detailDTO.getVillageID() != null) {
            String StrVillageName = dbUtilObj.getVillageName(Integer.parseInt(detailDTO.getVillageID()));
            tv_village_value.setText(StrVillageName);
            // A stored ownership type of "1" is treated as individual, so the UID label follows
            // the state rule exactly as in the pickers.
            if (detailDTO.getOwnershipType().equals("1")) {
                String StateID = dbUtilObj.getStateIDFormVillageID(tv_village_value.getText().toString().trim());

                boolean isUIDMandatory = CommonFunctions.ValidateStateForUid(StateID);
                if (!isUIDMandatory) {
                    tvUID.setText(getString(R.string.lbl_uid_star));// set UID mandatory
                } else {
                    tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
                }
            } else {
                tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
            }

        } else {
            tv_village_value.setText("");
            tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
        }
        if (detailDTO.getHamletName() != null) {

            tv_hamlet_value.setText(detailDTO.getHamletName().trim());
        }
        hamletId = detailDTO.getHamletID();
        if (detailDTO.getOwnerName().toString().equals("")) {
            et_ownerNameWithFather.setText("");
        } else {
            et_ownerNameWithFather.setText(detailDTO.getOwnerName());
            ownerName = et_ownerNameWithFather.getText().toString();
        }
        // Owner Middle Name
        if (StringUtility.isNullString(detailDTO.getOwnerMiddleName())) {
            et_OwnerMiddleName.setText("");
        } else {
            et_OwnerMiddleName.setText(detailDTO.getOwnerMiddleName());
        }
        // Owner Last Name
        if (StringUtility.isNullString(detailDTO.getOwnerLastName())) {
            et_OwnerLastName.setText("");
        } else {
            et_OwnerLastName.setText(detailDTO.getOwnerLastName());
        }

        // Owner Father`s Name
        if (StringUtility.isNullString(detailDTO.getOwnersFatherName())) {
            et_OwnersFatherName.setText("");
        } else {
            et_OwnersFatherName.setText(detailDTO.getOwnersFatherName());
        }

        // UID Type
        if (StringUtility.isNullString(detailDTO.getUIDType())) {
            tv_uid_type_value.setText("");
        } else {
            tv_uid_type_value.setText(dbUtilObj.getUniqIdTypeValue(detailDTO.getUIDType()));
            UIDTypeID = detailDTO.getUIDType();
        }
        // UID No
        if (StringUtility.isNullString(detailDTO.getUIDNo())) {
            et_uid_no.setText("");
        } else {
            et_uid_no.setText(detailDTO.getUIDNo());
        }

        // "F" in any case checks the gender switch; any other value leaves it unchecked for male.
        if (detailDTO.getGender().toString().equalsIgnoreCase("F")) {
            sw_Gender.setChecked(true);
        } else {
            sw_Gender.setChecked(false);
        }

        // Social status and land holding are stored as ids and turned back into names for display.
        if (detailDTO.getSocialStatus() != null && !detailDTO.getSocialStatus().equals("-")) {
            String socialSt = dbUtilObj.getSocialStName(Integer.parseInt(detailDTO.getSocialStatus()));
            tv_socialvalue.setText(socialSt.trim());
        } else {
            tv_socialvalue.setText("");
        }

        if (detailDTO.getLandHolding() != null && !detailDTO.getLandHolding().equals("-")) {
            String landholding = dbUtilObj.getLandHoldingName(Integer.parseInt(detailDTO.getLandHolding()));
            tv_landHolding_value.setText(landholding.trim());
        } else {
            tv_landHolding_value.setText("");
        }

        // Land under Fodder Cultivation(in Acres)
        if (!StringUtility.isNullString(detailDTO.getLUFC())) {
            etLand_under_Fodder_Cultivation_in_acres.setText(detailDTO.getLUFC());
        }

        if (detailDTO.getOwnerAddress() != null && !detailDTO.getOwnerAddress().equals("-")) {
            et_ownerAddress.setText(detailDTO.getOwnerAddress().trim());
        } else {
            et_ownerAddress.setText("");
        }

        if (detailDTO.getBirthDt() != null && !detailDTO.getBirthDt().equals("-")) {
            String date = detailDTO.getBirthDt().trim();
            Log.d(TAG, date);
            // Strip the milliseconds part before converting to dd-MM-yyyy
            if (date.length() > 10) {
                date = DateUtility.getFormatedDate(date, "yyyy-MM-dd HH:mm:ss.SSS");
            }
            date = DateUtility.getddMMyyyy(date, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");
            tv_date_of_birth_value.setText(date);
        } else {
            tv_date_of_birth_value.setText("");
        }

        if (detailDTO.getAssociationNo() != null && detailDTO.getAssociationNo().toString().length() > 0 && !detailDTO.getAssociationNo().equals("-")) {
            et_FAN.setText(detailDTO.getAssociationNo().trim());
        } else {
            et_FAN.setText("");
        }

        // A null pourer value checks the switch; "0" or "False" unchecks it. isPourerMember is set
        // to match below.
        if (detailDTO.getIsPourerMember() != null) {
            if (detailDTO.getIsPourerMember().equalsIgnoreCase("0") || detailDTO.getIsPourerMember().equalsIgnoreCase("False")) {
                sw_PourerMember.setChecked(false);
            } else {
                sw_PourerMember.setChecked(true);
            }

        } else {
            sw_PourerMember.setChecked(true);
        }

        // The BPL variable is assigned here directly because the switch listener ignores changes
        // in read-only mode.
        if (detailDTO.getBelowPovertyLineFlg().toString().equalsIgnoreCase("Y")) {
            sw_BPL.setChecked(true);
            belowPovertyLine = "Y";
        } else {
            sw_BPL.setChecked(false);
            belowPovertyLine = "N";
        }

        if (detailDTO.getdCSCode() != null && !detailDTO.getdCSCode().equals("-")) {
            tv_VI_value.setText(detailDTO.getdCSCode().trim());
        } else {
            tv_VI_value.setText("");
        }

        // The institution type name is looked up whenever a DCS code is stored, including "-".
        if (detailDTO.getdCSCode() != null) {
            String visntitutetypeName = dbUtilObj.getVillageInstituteTypeNameForSearchedOwner(detailDTO.getdCSCode());
            et_VIT.setText(visntitutetypeName.trim());
        } else {
            et_VIT.setText("");
        }

        String affilatedAgencyName = "";
        // An agency code of "0" is treated as no agency, leaving the name empty.
        if (detailDTO.getAgencyCD() != null && !detailDTO.getAgencyCD().equalsIgnoreCase("0")) {
            agencyCD = detailDTO.getAgencyCD();
            affilatedAgencyName = dbUtilObj.getAffiliatedAgncyName(agencyCD);
        }

        if (affilatedAgencyName.toString().equals("")) {
            tv_AffiliatedAgency_value.setText("");
        } else {
            tv_AffiliatedAgency_value.setText(affilatedAgencyName);
        }

        // Count, mobile, landline, UID, household id and coordinates are written only when stored;
        // otherwise the field keeps whatever text it already had.
        if (detailDTO.getNoOfFemaleAnimal() != null && detailDTO.getNoOfFemaleAnimal().toString().length() > 0) {
            et_noOfMA.setText(detailDTO.getNoOfFemaleAnimal().trim());
        }

        if (detailDTO.getCellNo() != null && !detailDTO.getCellNo().equals("-")) {
            if (detailDTO.getCellNo().toString().length() > 0) {
                et_MobNo.setText(detailDTO.getCellNo().trim());
            } else {
                et_MobNo.setText("");
            }
        }

        if (detailDTO.getLandLineNo() != null && !detailDTO.getLandLineNo().equals("-")) {
            if (detailDTO.getLandLineNo().toString().length() > 0) {
                et_LandlineNo.setText(detailDTO.getLandLineNo().trim());
            } else {
                et_LandlineNo.setText("");
            }
        }

        if (detailDTO.getUID() != null && !detailDTO.getUID().equals("-")) {
            if (detailDTO.getUID().toString().length() > 0) {
                etUID.setText(detailDTO.getUID().trim());
            } else {
                etUID.setText("");
            }
        }

        if (detailDTO.gethHID() != null && !detailDTO.gethHID().equals("-")) {
            if (detailDTO.gethHID().toString().length() > 0) {
                etHHID.setText(detailDTO.gethHID().trim());
            } else {
                etHHID.setText("");
            }
        }

        if (detailDTO.getLattitude() != null && !detailDTO.getLattitude().equals("-")) {
            if (detailDTO.getLattitude().toString().length() > 0) {
                etLatitude.setText(detailDTO.getLattitude().trim());
            } else {
                etLatitude.setText("");
            }
        }

        if (detailDTO.getLongitude() != null && !detailDTO.getLongitude().equals("-")) {
            if (detailDTO.getLongitude().toString().length() > 0) {
                etLongitude.setText(detailDTO.getLongitude().trim());
            } else {
                etLongitude.setText("");
            }
        }

        hamletId = detailDTO.getHamletID();
        // villageId now holds the loaded owner's village, which scopes the duplicate association
        // number and UID checks on the next save.
        villageId = detailDTO.getVillageID();
        strGender = detailDTO.getGender();
        if (detailDTO.getIsPourerMember() != null && (detailDTO.getIsPourerMember().equalsIgnoreCase("0") || detailDTO.getIsPourerMember().equalsIgnoreCase("False"))) {
            isPourerMember = "0";
        } else {
            isPourerMember = "1";
        }
        if (!(detailDTO.getSocialStatus() == null)) {
            socialStatus = detailDTO.getSocialStatus();
        }
        // ownerUniqueId takes the id stored in the record, which edit, delete and the next load
        // then use.
        ownerUniqueId = detailDTO.getOwnerUniqID();
        if (detailDTO.getAssociationNo() != null) {
            associationNumber = detailDTO.getAssociationNo();
        }
        if (detailDTO.getMilkPouringInstitute() != null) {
            villageInstitutionTypeId = detailDTO.getMilkPouringInstitute();
        }
        if (detailDTO.getBirthDt() != null) {
            dob = detailDTO.getBirthDt();
        }

        if (!StringUtility.isNullString(detailDTO.getOwnershipType())) {
            tv_ownershiptypevalue.setText(dbUtilObj1.getOwnershipTypeDesc(detailDTO.getOwnershipType()));
        } else {
            tv_ownershiptypevalue.setText("");
        }
    }

    /**
     * Clears the form and its mirrored state for a new registration, drops the edit flag and the
     * owner id, and restores the default ownership type. From the dashboard the staging table is
     * emptied too; a read-only form also becomes editable again.
     */
    public void onReset() {
        isEditActivated = false;
        ownerUniqueId = null;
        tv_ownershiptypevalue.setText(dbUtilObj1.getDefaultOwnershipType());
        if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
            dbUtilObj.deleteTableData("temp_OwnerMaster");
            IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
        }
        if (MODE == FLAG_W) {
            tv_village_value.setText("");
            tv_hamlet_value.setText("");
            tv_socialvalue.setText("");
            tv_landHolding_value.setText("");
            // Land under Fodder Cultivation(in Acres)
            etLand_under_Fodder_Cultivation_in_acres.setText("");
            tv_date_of_birth_value.setText("");
            tv_VI_value.setText("");
            tv_AffiliatedAgency_value.setText("");
            et_ownerNameWithFather.setText("");
            //Owner Middle Name
            et_OwnerMiddleName.setText("");
            //Owner Last Name
            et_OwnerLastName.setText("");
            //Owner Father`s Name
            et_OwnersFatherName.setText("");
            // UID Type
            tv_uid_type_value.setText("");
            // UID NO
            et_uid_no.setText("");
            UIDTypeID = "";

            et_ownerAddress.setText("");
            et_FAN.setText("");
            et_VIT.setText("");

            et_noOfMA.setText("");
            et_MobNo.setText("");
            et_LandlineNo.setText("");
            sw_Gender.setChecked(false);
            sw_PourerMember.setChecked(false);
            sw_BPL.setChecked(false);
            hideKeyboard();
            cellNo = "";
            agencyCD = null;
            belowPovertyLine = "N";
            dob = null;
            landLineNumber = "";
            associationNumber = null;
            dcsCode = null;
            villageId = null;
            hamletId = null;
            strGender = "M";
            ownerAddress = "";
            isPourerMember = "0";
            socialStatus = null;
            noOfFemaleAnimals = "";
            landHolding = null;
            villageInstitutionTypeId = null;
            btnSearch.setEnabled(true);
            uid = "";
            hhid = "";
            latitude = "";
            longitude = "";
            etUID.setText("");
            etHHID.setText("");
            etLongitude.setText("");
            etLatitude.setText("");
            tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
            invalidateOptionsMenu();

        } else {
            hideKeyboard();
            btnSearch.setEnabled(true);
            // Switching back to FLAG_W here also re-enables the BPL and pourer switch listeners
            // before the switches are unchecked.
            MODE = FLAG_W;
            tv_village_value.setText("");
            tv_hamlet_value.setText("");
            tv_socialvalue.setText("");
            tv_landHolding_value.setText("");
            // Land under Fodder Cultivation(in Acres)
            etLand_under_Fodder_Cultivation_in_acres.setText("");
            tv_date_of_birth_value.setText("");
            tv_VI_value.setText("");
            tv_AffiliatedAgency_value.setText("");
            et_ownerNameWithFather.setText("");
            //Owner Middle Name
            et_OwnerMiddleName.setText("");
            //Owner Last Name
            et_OwnerLastName.setText("");
            //Owner Father`s Name
            et_OwnersFatherName.setText("");

            et_uid_no.setText("");
            tv_uid_type_value.setText("");
            UIDTypeID = "";

            et_ownerAddress.setText("");
            et_FAN.setText("");
            et_VIT.setText("");
            et_noOfMA.setText("");
            et_MobNo.setText("");
            et_LandlineNo.setText("");
            sw_Gender.setChecked(false);
            sw_PourerMember.setChecked(false);
            sw_BPL.setChecked(false);
            makeEditable();
            cellNo = "";
            agencyCD = null;
            belowPovertyLine = "N";
            dob = null;
            landLineNumber = "";

            associationNumber = null;
            dcsCode = null;
            villageId = null;
            hamletId = null;
            strGender = "M";
            ownerAddress = "";
            isPourerMember = "0";
            socialStatus = null;
            noOfFemaleAnimals = "";
            landHolding = null;
            villageInstitutionTypeId = null;
            uid = "";
            hhid = "";
            latitude = "";
            longitude = "";
            etUID.setText("");
            etHHID.setText("");
            etLongitude.setText("");
            etLatitude.setText("");

            tvUID.setText(getString(R.string.lbl_uid_wstar));//set UID Non Mandatory
            invalidateOptionsMenu();
        }
    }

    /**
     * Does one of three jobs, chosen by FLG_SHOW_DETAILS and MODE: load an owner for display, save
     * the dto (insert or update), or re-stage a read-only owner from OwnerMaster. onPreExecute
     * shows the overlay, which blocks menu actions and back presses until onPostExecute hides it.
     */
    private class OwnerRegistrationBackgroundTask extends
            AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            Thread.currentThread().setPriority(Thread.MAX_PRIORITY);
            pdBg.setVisibility(View.VISIBLE);
            if (MODE == FLAG_W) {
                tvProgressMessage.setText(getResources().getString(R.string.saving_owner));
            } else {
                tvProgressMessage.setText(getResources().getString(R.string.loading_owner));
            }
        }

        @SuppressWarnings("Convert2Lambda")
        @Override
        protected String doInBackground(String... params) {
            // Load path. From the dashboard a non-empty staging table is read for ownerUniqueId;
            // an empty one means the owner is read from OwnerMaster and copied into staging.
            if (FLG_SHOW_DETAILS) {
                if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
                    if (dbUtilObj.hasElements("temp_OwnerMaster")) {
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                        detailDTO = dbUtilObj.getOwnerDetails(ownerUniqueId, "temp_OwnerMaster");
                    } else {
                        // copy the original owner data into the temp table
                        detailDTO = dbUtilObj.getOwnerDetails(ownerUniqueId, "OwnerMaster");
                        dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID", ownerUniqueId);
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                    }
                } else {
                    // Elsewhere the staged copy is used only when it belongs to the animal's
                    // owner; any other owner is read from OwnerMaster and copied into staging
                    // unless it is already there.
                    if (dbUtilObj.hasElements("temp_OwnerMaster") &&
                            animalOwnerID.equalsIgnoreCase(ownerUniqueId)) {
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                        detailDTO = dbUtilObj.getOwnerDetails(ownerUniqueId, "temp_OwnerMaster");
                        if (dbUtilObj.isOwnerAllreadyExist(ownerUniqueId))
                            checkForOwnerExistance = true;
                        else
                            checkForOwnerExistance = false;
                    } else {
                        detailDTO = dbUtilObj.getOwnerDetails(ownerUniqueId, "OwnerMaster");
                        if (dbUtilObj.isOwnerAllreadyExist(ownerUniqueId))
                            checkForOwnerExistance = true;
                        else
                            checkForOwnerExistance = false;
                        if (!dbUtilObj.checkOwnerHasElements("temp_OwnerMaster", ownerUniqueId)) {
                            // copy the original owner data into the temp table
                            dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID", ownerUniqueId);
                        }
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                    }
                }
            } else {
                Log.d(TAG, "unique Id" + ownerUniqueId);
                if (MODE == FLAG_W) {
                    // Update path: the staged row is updated; from the dashboard the OwnerMaster
                    // row is then deleted and rebuilt from the staged row.
                    if (isEditActivated) {
                        if (dbUtilObj.isOwnerAllreadyExist(dto.getOwnerUniqID())) {
                            checkForOwnerExistance = true;
                        } else {
                            checkForOwnerExistance = false;
                        }
                        dbUtilObj.updateOwnerDetails(dto, "temp_OwnerMaster");
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                        if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
                            serverOwnerUniqID = dto.getOwnerUniqID();
                            dbUtilObj.deleteDataFromMainTable("OwnerMaster", dto.getOwnerUniqID());
                            dbUtilObj.updateTempDataToOriginalTable(dto.getOwnerUniqID());
                            Log.v("OWNER UPDATED", "OWNER UPDATED");
                        }
                    } else {
                        // Insert path: the new owner becomes the animal's owner and is inserted
                        // into staging. From the dashboard the id returned by getownerUniqId is
                        // recorded, deleteTableDataFromTempOwner is called with it and the staging
                        // table is then copied into OwnerMaster.
                        animalOwnerID = dto.getOwnerUniqID();
                        if (dbUtilObj.isOwnerAllreadyExist(animalOwnerID)) {
                            checkForOwnerExistance = true;
                        } else {
                            checkForOwnerExistance = false;
                        }
                        dbUtilObj.addNewOwnerDetails(dto, "temp_OwnerMaster");
                        IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                        if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
                            String ownerId = dbUtilObj.getownerUniqId();
                            serverOwnerUniqID = ownerId;
                            dbUtilObj.deleteTableDataFromTempOwner("temp_OwnerMaster", ownerId);
                            dbUtilObj.copyTempDataToOriginalTable();
                        }
                    }
                } else {
                    // If any set of elements exists than delete them
                    dbUtilObj.deleteTableData("temp_OwnerMaster");
                    // copy the original owner data into the temp table
                    dbUtilObj.copyTableDataTOAnotherTable("OwnerMaster", "temp_OwnerMaster", "OwnerUniqID", ownerUniqueId);
                    IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
                }
            }
            return null;
        }

        @SuppressWarnings("Convert2Lambda")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            // After a load the form shows the owner read-only and the flag is cleared so the next
            // run saves.
            if (FLG_SHOW_DETAILS) {
                setValues();
                makeViewable();
                FLG_SHOW_DETAILS = false;
            } else {
                // From the dashboard a save shows a confirmation and queues an update message for
                // an edit, or an insert message for a new owner, named after the owner name field.
                if (strForActivity.equalsIgnoreCase("DashboardActivity")) {
                    if (isEditActivated) {
                        uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_updated), mContext);
                        new GenerateMessage("UPD_OwnerRegistration5", et_ownerNameWithFather.getText().toString(), null, null, false, OwnerRegistrationActivity.this).execute();

                    } else {
                        uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_registered), mContext);

                        if (isEditActivated) {
                            new GenerateMessage("UPD_OwnerRegistration5", et_ownerNameWithFather.getText().toString(), null, null, false, OwnerRegistrationActivity.this).execute();
                        } else {
                            new GenerateMessage("INST_OwnerRegistration5", et_ownerNameWithFather.getText().toString(), null, null, false, OwnerRegistrationActivity.this).execute();
                        }
                    }
                } else {
                    // Any other caller gets the staged village id, the hamlet id, whether the
                    // owner already existed and the trimmed name, and this screen closes.
                    Intent intent = new Intent();
                    intent.putExtra("villageId", dbUtilObj.getVillageIDFromTempTable());
                    intent.putExtra("hamletID", hamletId);
                    intent.putExtra("ownerAllreadyExists", ownerExists);
                    intent.putExtra("ownerName", et_ownerNameWithFather.getText().toString().trim());
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        }
    }

    /**
     * FLAG_MENU false hides the action items for as long as the panel stays open; hideSearchMenu
     * restores them.
     */
    public void showSearchMenu() {
        CommonFunctions.hideKeyboard(this);
        FLAG_MENU = false;
        invalidateOptionsMenu();
        outsideViewForSearchMenu.setVisibility(View.VISIBLE);
        outsideViewForSearchMenu.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.side_navigation_fade_in));
        searchMenu.setVisibility(View.VISIBLE);
        searchMenu.startAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.slide_in_left));
    }

    public void hideSearchMenu() {
        FLAG_MENU = true;
        invalidateOptionsMenu();
        outsideViewForSearchMenu.setVisibility(View.GONE);
        outsideViewForSearchMenu.startAnimation(AnimationUtils.loadAnimation(
                mContext, R.anim.side_navigation_fade_out));
        searchMenu.setVisibility(View.GONE);
        searchMenu.startAnimation(AnimationUtils.loadAnimation(mContext,
                R.anim.slide_out_left));
    }

    public boolean isSearchMenuShown() {
        return searchMenu.isShown();
    }

    public void toggleSearchMenu() {
        if (isSearchMenuShown()) {
            hideSearchMenu();
        } else {
            showSearchMenu();
        }
    }

    /**
     * Any view in this window yields the same token; et_Search's is used.
     */
    private void hideSoftKeyboard() {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(et_Search.getWindowToken(), 0);
    }

    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Back does nothing while the overlay is up. Otherwise it closes the side list first, then the
     * search panel; a read-only form exits at once, while an editable one asks for confirmation.
     */
    @Override
    public void onBackPressed() {
        if (pdBg.getVisibility() == View.GONE) {
            if (isShown()) toggleMenu();
            else if (isSearchMenuShown()) {
                hideSearchMenu();
            } else {
                if (MODE == FLAG_R) {
                    showMainOwnerOfAnimal();
                    finish();
                } else {
                    AlertDialog.Builder alert = new AlertDialog.Builder(mContext);
                    alert.setMessage(getResources().getString(R.string.want_to_exit));
                    alert.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            showMainOwnerOfAnimal();
                            isEditActivated = false;
                            OWNER_SELECTED = false;
                            finish();
                        }
                    });
                    alert.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int whichButton) {
                            dialog.dismiss();
                        }
                    });
                    alert.show();
                }
            }
        }
    }

    /**
     * On exit, if an animal's owner is known, deleteTableDataFromTempOwner is called with its id
     * and the staging flag stays true; otherwise the staging table is emptied and the flag
     * cleared.
     */
    private void showMainOwnerOfAnimal() {
        if (animalOwnerID.length() > 0) {
            dbUtilObj.deleteTableDataFromTempOwner("temp_OwnerMaster",
                    animalOwnerID);
            IS_TEMP_OWNERMASTER_HAS_ELEMENTS = true;
        } else {
            dbUtilObj.deleteTableData("temp_OwnerMaster");
            IS_TEMP_OWNERMASTER_HAS_ELEMENTS = false;
        }
    }


    private View.OnClickListener bluetoothClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ivConnectBluetooth:
                    navigateToAddBluetoothDevice();
                    break;
            }
        }
    };


    private void bindViewBluetooth() {
        mTextString = (TextView) findViewById(R.id.tv_string);
        ivConnectBluetooth = findViewById(R.id.ivConnectBluetooth);
        ivConnectBluetooth.setOnClickListener(bluetoothClick);
    }

    /**
     * The chosen device comes back in onActivityResult under
     * Constants.ACTION_ADD_BLUETOOTH_DEVICE.
     */
    private void navigateToAddBluetoothDevice() {
        // Launch the device list to pick a Bluetooth device
        startActivityForResult(new Intent(this, BluetoothDeviceListActivity.class), Constants.ACTION_ADD_BLUETOOTH_DEVICE);
    }


    /**
     * Looks owners up by the search UID text; an empty field or no match hides the result list,
     * and any exception is only printed.
     */
    private void searchOwnerFromUID() {
        try {
            if (etSearchUID.getText().toString().trim().length() > 0) {
                listViewOwner.setVisibility(View.VISIBLE);
                arlstOwnerlst = new ArrayList<>();
                arlstOwnerlst = dbUtilObj.getOwnerNameWithUID(etSearchUID.getText().toString());
                if (!arlstOwnerlst.isEmpty()) {
                    final ArrayList<String> ownerlst = new ArrayList<>();
                    for (int i = 0; i < arlstOwnerlst.size(); i++) {
                        ownerlst.add(arlstOwnerlst.get(i).getOwnerName());
                    }
                    searchAdapter = new OwnerSearchAdapter(mContext, arlstOwnerlst);
                    listViewOwner.setAdapter(searchAdapter);
                } else {
                    listViewOwner.setVisibility(View.GONE);
                }
            } else {
                listViewOwner.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Three routes: the Bluetooth device pick; a scan started from the search panel (OWNERSERACH
     * 1001); anything else is treated as a UID scan for the form. parseActivityResult yields null
     * for request codes that are not the scanner's, so other results are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == Constants.ACTION_ADD_BLUETOOTH_DEVICE) {
            if (resultCode == RESULT_OK) {
                // The extra key "devie" must match the one BluetoothDeviceListActivity puts the
                // device under.
                device = data.getParcelableExtra("devie");
                if (device != null) {
                    readDataFromDevice();
                    Log.e("test", "" + device);

                } else {
                    Log.e("test in else", "" + device);
                    Toast.makeText(this, "PLease wait device is pairing", Toast.LENGTH_LONG).show();
                }
            }
        } else if (OWNERSERACH == 1001) {
            try {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                        resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        etSearchUID.setText("");
                        listViewOwner.setVisibility(View.GONE);
                    } else {
                        try {
                            // A payload starting an XML document is parsed for its uid attribute;
                            // any other payload is used as the UID text as it is.
                            if (result.getContents().toString().contains("<?xml")) {
                                processScannedData1(result.getContents());
                            } else {
                                etSearchUID.setText(result.getContents().toString());
                            }
                            searchOwnerFromUID();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Reset in finally so later scans go to the form's UID field even if handling
                // failed.
                OWNERSERACH = 0;
            }

        } else {
            try {
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode,
                        resultCode, data);
                if (result != null) {
                    if (result.getContents() == null) {
                        etUID.setText("");
                    } else {
                        try {
                            if (result.getContents().toString().contains("<?xml")) {
                                processScannedData(result.getContents());
                            } else {
                                etUID.setText(result.getContents().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Pull-parses scanned XML and copies the uid attribute of each PrintLetterBarcodeData element
     * into the search UID field, which triggers the UID search through its watcher; other events
     * are only logged.
     */
    protected void processScannedData1(String scanData) {
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = null;
            try {
                parser = pullParserFactory.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            assert parser != null;
            // With namespace processing off, attributes are read by their plain names with a null
            // namespace.
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            parser.setInput(new StringReader(scanData));
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("NDDB", "Start document");
                } else if (eventType == XmlPullParser.START_TAG
                        && "PrintLetterBarcodeData".equals(parser.getName())) {
                    etSearchUID.setText(parser.getAttributeValue(null, "uid"));
                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.d("NDDB", "End tag " + parser.getName());
                } else if (eventType == XmlPullParser.TEXT) {
                    Log.d("NDDB", "Text " + parser.getText());
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void readDataFromDevice() {
        // Started with the device stored by onActivityResult; the task reads from it until the
        // connection closes.
        BluetoothWeighMachineReceiveTask weighMachineReceiveTask = new BluetoothWeighMachineReceiveTask(mTextString);
        weighMachineReceiveTask.execute();
    }

    /**
     * Fills the coordinates from a device reading and locks them and the Bluetooth button;
     * makeEditable, onEdit or a reset-then-edit re-enable them.
     */
    private void setValuesBluetoothScale(String lattitude, String longitude) {
        etLatitude.setText(lattitude);
        etLongitude.setText(longitude);

        etLatitude.setEnabled(false);
        etLongitude.setEnabled(false);
        ivConnectBluetooth.setEnabled(false);
    }

    /**
     * Connects an RFCOMM socket to the chosen device and streams brace-delimited JSON readings to
     * onProgressUpdate. The socket and streams are kept in fields so resetConnection, called from
     * onStop, can close them, which makes the blocking read throw and ends the loop.
     */
    private class BluetoothWeighMachineReceiveTask extends AsyncTask<Void, String, Void> {


        /**
         * Fixed service UUID passed to createRfcommSocketToServiceRecord.
         */
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

        /**
         * Held weakly so the running task does not keep the TextView alive.
         */
        private WeakReference<TextView> mUpdateView;

        public BluetoothWeighMachineReceiveTask(TextView textView) {
            mUpdateView = new WeakReference<TextView>(textView);
        }

        @Override
        protected Void doInBackground(Void... params) {
            byte[] readVariabl;
            int numBytes;
            int endOfLineIndex;
            int depth = 0;
            InputStream inputStream;
            try {
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
                mmSocket = socket;
                socket.connect();
                mmOutputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                mmInputStream = inputStream;

                readVariabl = new byte[1024];
                numBytes = 0;
                endOfLineIndex = 0;
            } catch (IOException ex) {
                ex.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(OwnerRegistrationActivity.this,
                                "Some other device is connected please disconnect other device and restart app.",
                                Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }

            try {
                while (true) {
                    // Each read appends at offset numBytes and may add at most 1024 - numBytes
                    // bytes. Example: with 300 bytes held, the next read adds up to 724. A full
                    // buffer with no '}' is dropped so the next read has room.
                    if (numBytes == readVariabl.length) {
                        numBytes = 0;
                        endOfLineIndex = 0;
                        depth = 0;
                    }
                    numBytes = numBytes + inputStream.read(readVariabl, numBytes, 1024 - numBytes);
                    // The next reading starts at the front of the buffer
                    int nextStart = 0;
                    for (int i = endOfLineIndex; i < numBytes; i++) {
                        // Only the '}' that closes the outermost '{' marks a complete reading. Each
                        // time one is found, the bytes from the end of the previous reading up to
                        // and including the '}' are published.
                        if (readVariabl[i] == "{".getBytes()[0]) {
                            depth++;
                        }
                        // For the bytes {"a":{"b":1}} depth goes 1, 2, back to 1 at the inner '}',
                        // and to 0 at the last '}', so only the whole object is published. depth
                        // is kept across reads, so a reading split over two reads still counts
                        // correctly.
                        if (readVariabl[i] == "}".getBytes()[0] && --depth <= 0) {
                            depth = 0;
                            // The published text starts at nextStart, so any bytes between
                            // readings, such as line breaks, are included before the '{'.
                            final String receivedMessage = new String(readVariabl, nextStart, i + 1 - nextStart);
                            publishProgress(receivedMessage);
                            Log.i("logging", "" + receivedMessage);
                            nextStart = i + 1;
                            // The buffer is emptied when the '}' is the last byte received so
                            // far.
                            if (i == numBytes - 1) {
                                numBytes = 0;
                                nextStart = 0;
                            }
                        }
                    }
                    // Bytes after the last '}' move to the front of the buffer to start the next
                    // reading; scanning resumes after them.
                    System.arraycopy(readVariabl, nextStart, readVariabl, 0, numBytes - nextStart);
                    // Example: with 50 bytes held and the last complete reading ending at index
                    // 39, nextStart is 40, the 10 leftover bytes move to the front, numBytes
                    // becomes 10 and the next scan starts at index 10.
                    numBytes -= nextStart;
                    endOfLineIndex = numBytes;
                }
            } catch (IOException ex) {
                // connection closed
            }
            return null;
        }

        /**
         * Runs on the UI thread for each published reading. The current format is parsed with Gson
         * first; on any exception the old format is read through its "data" object. Only latitude
         * and longitude reach the form, and a reading neither format accepts is dropped.
         */
        @Override
        protected void onProgressUpdate(String... lineParsedt) {
            String s = lineParsedt[0].toString();
            try {

                BluetoothScaleReading bluetoothScaleReading = new Gson().fromJson(s, BluetoothScaleReading.class);
                String weight = bluetoothScaleReading.getReading().getWeight();
                String mLat = bluetoothScaleReading.getReading().getLat(), mLon = bluetoothScaleReading.getReading().getLng(), deviceId = bluetoothScaleReading.getDevice().getDeviceid();
                String strDate = bluetoothScaleReading.getReading().getDatetime();

                Calendar cal = DateUtility.getCalendar(strDate);
                cal.set(Calendar.HOUR_OF_DAY, 0);
                cal.set(Calendar.MINUTE, 0);
                cal.set(Calendar.SECOND, 0);
                cal.set(Calendar.MILLISECOND, 0);
                String time = DateUtility.getFormatedDate(strDate, "HH:mm:ss");

                OwnerRegistrationActivity.this.setValuesBluetoothScale(mLat, mLon);
            } catch (Exception e) {

                try {
                    // Fall back to the old reading format
                    BluetoothScaleReading_old bluetoothScaleReading = new Gson().fromJson(s, BluetoothScaleReading_old.class);
                    JSONObject jsonObject = new JSONObject(s);
                    JSONObject data = jsonObject.getJSONObject("data");
                    String weight = data.getString("weight"), latitude = data.getString("latitude"), longitude = data.getString("longitude"), deviceId = data.getString("device_id"), date = data.getString("date"), time = data.getString("time");
                    Calendar cal = DateUtility.getCalendar(date);
                    cal.set(Calendar.HOUR_OF_DAY, 0);
                    cal.set(Calendar.MINUTE, 0);
                    cal.set(Calendar.SECOND, 0);
                    cal.set(Calendar.MILLISECOND, 0);

                    OwnerRegistrationActivity.this.setValuesBluetoothScale(latitude, longitude);
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Closing the connection on every stop ends the read loop of a running Bluetooth task.
     */
    @Override
    protected void onStop() {
        super.onStop();
        resetConnection();
    }

    /**
     * Closes input, output and socket in that order, ignoring close errors and nulling each field,
     * so a second call does nothing.
     */
    private void resetConnection() {
        if (mmSocket != null) {
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (Exception ignored) {
                }
                mmInputStream = null;
            }

            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (Exception ignored) {
                }
                mmOutputStream = null;
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception ignored) {
                }
                mmSocket = null;
            }
        } else {
            Log.e("err", mmSocket + "");
        }
    }

    /**
     * Binds the rows that lite mode can hide, applies the initial More Fields state once and
     * registers the toggle; any failure is logged and leaves the rows as laid out.
     */
    private void bindViewLite() {
        try {
            ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
            ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
            tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);

            ll_Fourthrow_Owner_Detail = (LinearLayout) findViewById(R.id.ll_Fourthrow_Owner_Detail);

            view_seprator4_of_Pregnancy_Details = findViewById(R.id.view_seprator4_of_Pregnancy_Details);

            view_seprator5_of_Pregnancy_Details = findViewById(R.id.view_seprator5_of_Pregnancy_Details);

            view_seprator6_Pregnancy_Detail = findViewById(R.id.view_seprator6_Pregnancy_Detail);

            llLand_under_Fodder_Cultivation_in_acres = (LinearLayout) findViewById(R.id.llLand_under_Fodder_Cultivation_in_acres);
            view_Land_under_Fodder_Cultivation_in_acres = findViewById(R.id.view_Land_under_Fodder_Cultivation_in_acres);

            ll_SeventhRow_of_Pregnancy_Details = (LinearLayout) findViewById(R.id.ll_SeventhRow_of_Pregnancy_Details);

            view_seprator7_ofOwner_Details = findViewById(R.id.view_seprator7_ofOwner_Details);

            llFarmer_Association_No = (LinearLayout) findViewById(R.id.llFarmer_Association_No);
            view_seprator_Farmer_Association_No = findViewById(R.id.view_seprator_Farmer_Association_No);

            ll_Pourer_Member = (LinearLayout) findViewById(R.id.ll_Pourer_Member);
            view_seprator_Pourer_Member = findViewById(R.id.view_seprator_Pourer_Member);


            ll_Below_Poverty_Line = (LinearLayout) findViewById(R.id.ll_Below_Poverty_Line);
            view_seprator_Below_Poverty_Line = findViewById(R.id.view_seprator_Below_Poverty_Line);

            view_seprator_Village_Institution = findViewById(R.id.view_seprator_Village_Institution);
            ll_Village_Institution_Type = (LinearLayout) findViewById(R.id.ll_Village_Institution_Type);
            view_seprator_Village_Institution_Type = findViewById(R.id.view_seprator_Village_Institution_Type);
            view_seprator_AffiliatedAgency = findViewById(R.id.view_seprator_AffiliatedAgency);
            ll_No_Of_Milch_Animals = (LinearLayout) findViewById(R.id.ll_No_Of_Milch_Animals);
            view_seprator_No_Of_Milch_Animals = findViewById(R.id.view_seprator_No_Of_Milch_Animals);

            ll_Landline_No = (LinearLayout) findViewById(R.id.ll_Landline_No);
            ll_House_Hold_Details = (LinearLayout) findViewById(R.id.ll_House_Hold_Details);

            onClickMoreDetails();
            registerLiteViewClickEvent();

        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    private void registerLiteViewClickEvent() {
        try {
            ll_MoreFields.setOnClickListener(liteClick);

        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    /**
     * Flips the forced-visible state, reapplies row visibility and sets the toggle's icon and text
     * to match.
     */
    private void onClickMoreDetails() {
        try {
            toggleForceLiteViewVisible();
            setLiteViewVisibility();

            if (isForceLiteViewVisible) {
                ivToggleMoreDetails.setImageResource(R.drawable.ic_less_fields);
                tvToggleMoreDetails.setText("Less Fields");
            } else {
                ivToggleMoreDetails.setImageResource(R.drawable.ic_more_fields);
                tvToggleMoreDetails.setText("More Fields");
            }
        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    private void setForceLiteViewVisible(boolean show) {
        try {
            isForceLiteViewVisible = show;
        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    private void toggleForceLiteViewVisible() {
        try {
            isForceLiteViewVisible = !isForceLiteViewVisible;
        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    /**
     * Starts true; bindViewLite's first toggle makes it false, so lite mode opens with the
     * optional rows hidden.
     */
    private boolean isForceLiteViewVisible = true;

    /**
     * Rows are hidden only in lite mode while not forced visible; in full mode they stay visible
     * and the toggle row itself is hidden.
     */
    private void setLiteViewVisibility() {
        boolean isVisible = true;

        try {
            isVisible = isLite && !isForceLiteViewVisible ? false : true;

            if (isLite) {
                ll_MoreFields.setVisibility(View.VISIBLE);

            } else {
                ll_MoreFields.setVisibility(View.GONE);
            }

            if (!isVisible) {
                updateLiteViewVisibility(View.GONE);
            } else {
                updateLiteViewVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    /**
     * Shows or hides each optional row together with its separator so no stray dividers remain;
     * the mobile separator is skipped when it is null.
     */
    private void updateLiteViewVisibility(int visibility) {
        try {
            view_seprator4_of_Pregnancy_Details.setVisibility(visibility);
            ll_fifthrow_Owner_Detail.setVisibility(visibility);

            view_seprator5_of_Pregnancy_Details.setVisibility(visibility);
            ll_sixthRow_Owner_Detail.setVisibility(visibility);

            view_seprator6_Pregnancy_Detail.setVisibility(visibility);
            llLand_under_Fodder_Cultivation_in_acres.setVisibility(visibility);


            view_Land_under_Fodder_Cultivation_in_acres.setVisibility(visibility);
            ll_SeventhRow_of_Pregnancy_Details.setVisibility(visibility);

            view_seprator7_ofOwner_Details.setVisibility(visibility);
            ll_EightRow_Owner_Details.setVisibility(visibility);

            llFarmer_Association_No.setVisibility(visibility);

            view_seprator_Farmer_Association_No.setVisibility(visibility);

            ll_Pourer_Member.setVisibility(visibility);
            view_seprator_Pourer_Member.setVisibility(visibility);

            ll_Below_Poverty_Line.setVisibility(visibility);
            view_seprator_Below_Poverty_Line.setVisibility(visibility);

            ll_FourthRow_Details.setVisibility(visibility);

            view_seprator_Village_Institution.setVisibility(visibility);
            ll_Village_Institution_Type.setVisibility(visibility);

            view_seprator_Village_Institution_Type.setVisibility(visibility);
            ll_AAffiliatedAgency.setVisibility(visibility);

            view_seprator_AffiliatedAgency.setVisibility(visibility);
            ll_No_Of_Milch_Animals.setVisibility(visibility);

            view_seprator_No_Of_Milch_Animals.setVisibility(visibility);
            if (view_seprator_Mobile_No != null) {
                view_seprator_Mobile_No.setVisibility(visibility);
            }
            ll_Landline_No.setVisibility(visibility);


            ll_House_Hold_Details.setVisibility(visibility);

        } catch (Exception e) {
            Log.e("INAPH", "Lite Mode", e);
        }
    }

    // onClick handler for the UID QR code scan
    public void onClickBarcodeScanner(View view) {
        try {
            // Only individual owners can be filled from a scan; OWNERSERACH 0 sends the result to
            // the form instead of the search panel.
            if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                CommonFunctions.hideKeyboard(OwnerRegistrationActivity.this);
                try {
                    OWNERSERACH = 0;
                    qrScan.initiateScan();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                uiUtility.showAlertWithOkButton("You can not scan when owner type is " +
                        tv_ownershiptypevalue.getText().toString());

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Pull-parses scanned XML and fills UID, name, gender and the displayed birth date from the
     * PrintLetterBarcodeData element's attributes; other events are only logged.
     */
    protected void processScannedData(String scanData) {
        XmlPullParserFactory pullParserFactory;
        try {
            pullParserFactory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = null;

            try {
                parser = pullParserFactory.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }

            assert parser != null;
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);

            parser.setInput(new StringReader(scanData));

            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                if (eventType == XmlPullParser.START_DOCUMENT) {
                    Log.d("NDDB", "Start document");
                } else if (eventType == XmlPullParser.START_TAG && "PrintLetterBarcodeData".equals(parser.getName())) {
                    etUID.setText(parser.getAttributeValue(null, "uid"));
                    et_ownerNameWithFather.setText(parser.getAttributeValue(null, "name"));
                    // A gender attribute of "m" in any case leaves the switch unchecked for male;
                    // any other value checks it for female.
                    sw_Gender.setChecked(parser.getAttributeValue(null, "gender").trim().toLowerCase().equals("m") ? false : true);
                    if (parser.getAttributeValue(null, "dob") != null) {
                        // Slashes become dashes so the date matches the dd-MM-yyyy form the birth
                        // date picker parses.
                        tv_date_of_birth_value.setText(parser.getAttributeValue(null, "dob").replace("/", "-"));
                    } else {
                        tv_date_of_birth_value.setText("");
                    }
                } else if (eventType == XmlPullParser.END_TAG) {
                    Log.d("NDDB", "End tag " + parser.getName());
                } else if (eventType == XmlPullParser.TEXT) {
                    Log.d("NDDB", "Text " + parser.getText());
                }
                eventType = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes the owner row from OwnerMaster in the background, then clears the search panel,
     * confirms, queues a delete message for the owner and resets the form.
     */
    private class OwnerDeleteBackgroundTask extends
            AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.deleting_owner));
        }

        @SuppressWarnings("Convert2Lambda")
        @Override
        protected String doInBackground(String... params) {
            dbUtilObj.deleteDataFromMainTable("OwnerMaster",
                    ownerUniqueId);
            // The deleted id is kept for the message condition built in onPostExecute.
            serverOwnerUniqID = ownerUniqueId;
            return ownerUniqueId;
        }

        @SuppressWarnings("Convert2Lambda")
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            tvDialogVillage.setText("");
            tvDialogHamlet.setText("");
            villageId = null;
            hamletId = null;
            if (arlstOwnerlst != null) {
                arlstOwnerlst.clear();
            }
            listViewOwner.setAdapter(null);
            etDialogOwnerName.setText("");
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_deleted));
            String[] qry = new String[1];
            String cndn;
            // The condition names the OwnerUniqID column with the deleted id wrapped in the same
            // fixed marker on both sides, and is passed to GenerateMessage with the OwnerMaster
            // table name.
            cndn = "OwnerUniqID=" + "COOMMAAEEZ" + serverOwnerUniqID + "COOMMAAEEZ";

            String[] cln = new String[1];
            cln[0] = cndn;
            qry[0] = "OwnerMaster";
            new GenerateMessage("DEL_OwnerRegistration", et_ownerNameWithFather.getText().toString(), qry, cln, true, OwnerRegistrationActivity.this).execute();
            // Reset runs after the message is created because the message takes the owner name
            // from the field that onReset clears.
            onReset();
        }
    }

    @Override
    protected void onDestroy() {
        // Hands the database helper to CommonUIUtility.clearData before the base class teardown.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }


}
