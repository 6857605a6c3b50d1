/*
 * Runs an owner registration screen that fills a form from local lookup tables, checks the input,
 * and saves, modifies or deletes an owner. Each of those three actions makes DatabaseHelper build
 * a list of SQL statements, runs the list through ExecuteSql, and on success starts a
 * GenerateMessage task. An owner is found through a search panel, either by village, hamlet and
 * name or by a typed or scanned UID, and LoadOwnerRegistrationDetails then loads it, which
 * switches the menu from save to modify and delete. Pickers, validation, saving and activity
 * results pass state through shared fields: VillageID, HamletID and OwnerUniqueID, plus the static
 * OwnerExistance and OWNERSERACH. For that reason the order in which those fields are assigned
 * matters. A barcode scan can fill either UID field, and a paired Bluetooth device can stream JSON
 * readings whose latitude and longitude are written into the form.
 */
package coop.nddb.animalreregistration;

import android.app.ActionBar;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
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

import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Screen state lives in instance fields, except OWNERSERACH and OwnerExistance. Those two are
 * static, so their values outlive one instance of the screen and are shared by every instance.
 */
public class OwnerRegistrationActivity extends Activity {
    /**
     * Routes a barcode result in onActivityResult. It is 1001 when startScan opened the scanner,
     * and the result then goes to the search UID box. Any other value sends the result to the
     * form's UID field. The search branch sets it back to 0 in its finally block.
     */
    public static int OWNERSERACH = 0;
    /**
     * Two helpers are in use: dbUtilObj serves lookups, owner queries and statement building,
     * while dbUtilObj1 is used only for ownership type lists, codes and descriptions.
     */
    private DatabaseHelper dbUtilObj;
    private DatabaseHelper_I dbUtilObj1;
    /*
     * Main Menu
     */
    private LinearLayout llOwnerDetails, llDetails, llContactDetails, llLandHoldDetails;
    private LinearLayout llVillage, llHamlet, llGender, llOwnerNameWithFather,llLandHolding;
    private LinearLayout llSocialStatus;
    private LinearLayout llOwnerAddress, llDateofBirth, llFarmerAssociationNumber,llPourerMember, llBelowPovertyLine, llVillageInstitution, llVillageInstitutionType;
    private LinearLayout llAAffiliatedAgency, llNoOfMilchAnimals, llUID, llMobileNo, llLandlineNo, llLongitude, llLatitude, llHHID;
    private TextView tvVillage, tvHamlet, tvSocialStatus,tvLandHolding,tvDateofBirth, tvVillageInstitution,tvAAffiliatedAgency;
    private EditText etOwnerNameWithFather, etOwnerAddress, etFarmerAssociationNumber, etVillageInstitutionType, etNoOfMilchAnimals;
    private EditText etUID, etMobileNo, etLandlineNo, etLongitude, etLatitude, etHHID;
    private Switch swGender, swPourerMember, swBelowPovertyLine;
    private Button btnSearch, btnSelectOwner;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    private EditText et_uid_no, et_OwnerMiddleName, et_OwnerLastName, et_OwnersFatherName;
    private LinearLayout ll_uid_type_Owner_Detail;
    private TextView tv_uid_type_value,tv_ownershiptype;


    private EditText etLand_under_Fodder_Cultivation_in_acres;
    private LinearLayout ll_uid_no_Owner_Details;


    /*
     * Sliding Menu
     */
    private LinearLayout sideNavigationMenu;
    private View outsideView;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private View vwDivider;
    /*
     * Search Menu
     */
    private LinearLayout llDialogVillage, llDialogHamlet, llDialogSearchMenu;
    private TextView tvDialogVillage, tvDialogHamlet;
    private EditText etDialogOwnerName;
    private ListView lvDialogSearchOwner;
    private OwnerSearchAdapter searchOwnerAdapter;
    private View outsideViewForSearchMenu;
    private Populate populate;

    /**
     * Each list is paired with the adapter of the same name. Item click handlers read the list at
     * the clicked position, so a list must stay the one its adapter was built from until the side
     * list is rebound.
     */
    private ArrayList<OwnerSearchDTO> listBindVillage, listBindHamlet, listSocialStatus, listLandHolding, listVillageInstitute, listAffilatedAgency;
    private ArrayAdapter<String> adapterVillage, adapterHamlet, adapterSocialStatus, adapterLandHolding, adapterVillageInstitute, adapterAffilatedAgency;
    /**
     * These flags feed onPrepareOptionsMenu. A new form allows only save. A loaded or just-saved
     * owner allows modify and delete. Each change is followed by invalidateOptionsMenu so that the
     * menu is rebuilt.
     */
    private boolean isBtnSaveEnabled = true;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    /**
     * Each list is recreated just before DatabaseHelper fills it with statements for one
     * operation, and it is then handed whole to ExecuteSql.
     */
    private ArrayList<String> modifyQuery, insertQuery, deleteQuery;
    /**
     * Filled by DeleteOwner. Its first two entries are passed as arguments to the first
     * GenerateMessage after a delete.
     */
    private String[][] OwnerDeleteQuery;
    /**
     * Holds the loaded owner's milk pouring institute, and reset clears it.
     */
    private String villageInstitutionTypeID = "";
    private String txtFarmerAssNum = "";
    /**
     * Fillobject sets this from the database for the current OwnerUniqueID, and modify forces it
     * to true before validating. Reset clears it. ValidateUID reads it to decide how many matching
     * rows are allowed, and SaveOwnerDetails reads it to decide whether to generate a new id.
     */
    private static boolean OwnerExistance = false;
    /**
     * Rebuilt from the form by Fillobject on every save or modify. The statement builders read it,
     * and so does the success message, which uses the owner name.
     */
    private OwnerDetailDTO saveOwnerDetailDTO;

    /* UID type Variables*/
    private ArrayList<OwnerSearchDTO> listUIDType;
    private ArrayAdapter<String> adapterUIDType;
    /**
     * Backs the owner result list in the search panel. Both the name search and the UID search
     * replace it, and the item click reads the chosen row from it by position.
     */
    private ArrayList<OwnerSearchDTO> searchOwnerlst;
    private Button btnSearchScan;
    private EditText etSearchUID;

    private String mUsername;
    private String districtID, personnelID, locationID;
    private ActionBar mActionBar;

    private Button ivBarcodeScanner;
    private ImageView ivConnectBluetooth;

    /**
     * Both scan triggers share this integrator, and OWNERSERACH decides which field a result
     * fills.
     */
    private IntentIntegrator qrScan;
    
    private LinearLayout llScanUID;
    private RelativeLayout rlSearchButton;

    private TextView tvUID;

    /**
     * Formatter for the time of day in 24-hour form.
     */
    private SimpleDateFormat inputParser = new SimpleDateFormat("HH:mm:ss");


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Everything the screen needs is set up in this single call, before the first frame is
        // drawn.
        init();
    }

    /*
		 * Initialize basic things
		 */
    private void init() {
        // The order of these calls matters. The database helpers must exist before bindView, which
        // reads the default ownership type. The search panel views must be bound before
        // OnClickListner attaches handlers to them. getBasicDetails must run before
        // initAffiliatedAgency, because the agency list is keyed by districtID. setValue comes
        // last so that a loaded owner overwrites the defaults.
        initActionbar();
        setContentView(R.layout.activity_owner_re_registration);
        initDatabaseHelper();
        bindView();
        bindSlideMenu();
        bindSlideSearchMenu();
        getBasicDetails();
        OnClickListner();
        registerTextChangeListener();
        initAffiliatedAgency();
        setValue();
    }

    /*
     * Method to initialize the ActionBar.
     */
    private void initActionbar() {
        // The Up button is enabled here, and onOptionsItemSelected maps it to onBackPressed.
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /*
     * Method to initialize the object of the database Helper class.
     */
    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);

        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    /**
     * Looks up the signed-in user. When a user name is saved in preferences, the row for that name
     * is used. Otherwise the helper's default row is used. The personnel id found is then parsed
     * as an integer to find the user's location, and the district code is taken from that
     * location. A non-numeric id throws NumberFormatException before locationID is set.
     */
    private void getBasicDetails() {
        if(StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            Cursor cur = dbUtilObj.getBasicDetails();
            mUsername = cur.getString(cur.getColumnIndex("UserName"));
            personnelID = cur.getString(cur.getColumnIndex("personnelID"));
            cur.close();
        }
        else {
            Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));
            mUsername = cur.getString(cur.getColumnIndex("UserName"));
            personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
            cur.close();
        }
        locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer.parseInt(personnelID));
        districtID = dbUtilObj.getDistrictCD(locationID);
    }

    private void setValue() {
        // Another screen can open this one with an OwnerUniqueID extra. When that extra is not
        // empty, the owner is loaded right away in the background.
        String str = getIntent().getStringExtra("OwnerUniqueID");
        if(!StringUtility.isNullString(str)) {
            new LoadOwnerRegistrationDetails(str).execute();
        }
    }

    /*
     * Method to bind the UI components with its resource id.
     */
    private void bindView() {
        ivBarcodeScanner = (Button) findViewById(R.id.ivBarcodeScanner);
        // With orientation left unlocked, the scanner screen can rotate with the device.
        qrScan = new IntentIntegrator(this);

        qrScan.setOrientationLocked(false);
        llScanUID = (LinearLayout) findViewById(R.id.llScanUID);
        btnSearchScan = (Button) findViewById(R.id.btnSearchScan);

        etSearchUID = (EditText) findViewById(R.id.etSearchUID);

        rlSearchButton = (RelativeLayout) findViewById(R.id.rlSearchButton);

        llOwnerDetails = (LinearLayout) findViewById(R.id.llOwnerDetails);
        llDetails = (LinearLayout) findViewById(R.id.llDetails);
        llContactDetails = (LinearLayout) findViewById(R.id.llContactDetails);
        llLandHoldDetails = (LinearLayout) findViewById(R.id.llLandHoldDetails);


        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        llHamlet = (LinearLayout) findViewById(R.id.llHamlet);
        llGender = (LinearLayout) findViewById(R.id.llGender);
        llOwnerNameWithFather = (LinearLayout) findViewById(R.id.llOwnerNameWithFather);
        llSocialStatus = (LinearLayout) findViewById(R.id.llSocialStatus);
        llLandHolding = (LinearLayout) findViewById(R.id.llLandHolding);
        llOwnerAddress = (LinearLayout) findViewById(R.id.llOwnerAddress);
        llDateofBirth = (LinearLayout) findViewById(R.id.llDateofBirth);
        llFarmerAssociationNumber = (LinearLayout) findViewById(R.id.llFarmerAssociationNumber);
        llPourerMember = (LinearLayout) findViewById(R.id.llPourerMember);
        llBelowPovertyLine = (LinearLayout) findViewById(R.id.llBelowPovertyLine);
        llVillageInstitution = (LinearLayout) findViewById(R.id.llVillageInstitution);
        llVillageInstitutionType = (LinearLayout) findViewById(R.id.llVillageInstitutionType);
        llAAffiliatedAgency = (LinearLayout) findViewById(R.id.llAAffiliatedAgency);
        llNoOfMilchAnimals = (LinearLayout) findViewById(R.id.llNoOfMilchAnimals);
        llUID = (LinearLayout) findViewById(R.id.llUID);
        llMobileNo = (LinearLayout) findViewById(R.id.llMobileNo);
        llLandlineNo = (LinearLayout) findViewById(R.id.llLandlineNo);
        llHHID = (LinearLayout) findViewById(R.id.llHHID);
        llLongitude = (LinearLayout) findViewById(R.id.llLongitude);
        llLatitude = (LinearLayout) findViewById(R.id.llLatitude);
        tvVillage = (TextView) findViewById(R.id.tvVillage);
        tvHamlet = (TextView) findViewById(R.id.tvHamlet);
        tvSocialStatus = (TextView) findViewById(R.id.tvSocialStatus);
        tvLandHolding = (TextView) findViewById(R.id.tvLandHolding);
        tvDateofBirth = (TextView) findViewById(R.id.tvDateofBirth);
        tvVillageInstitution = (TextView) findViewById(R.id.tvVillageInstitution);
        tvAAffiliatedAgency = (TextView) findViewById(R.id.tvAAffiliatedAgency);
        etOwnerNameWithFather = (EditText) findViewById(R.id.etOwnerNameWithFather);

        et_OwnerMiddleName = (EditText) findViewById(R.id.et_OwnerMiddleName);
        et_OwnerLastName = (EditText) findViewById(R.id.et_OwnerLastName);
        et_OwnersFatherName = (EditText) findViewById(R.id.et_OwnersFatherName);

        etOwnerAddress = (EditText) findViewById(R.id.etOwnerAddress);
        etFarmerAssociationNumber = (EditText) findViewById(R.id.etFarmerAssociationNumber);


        etVillageInstitutionType = (EditText) findViewById(R.id.etVillageInstitutionType);
        etNoOfMilchAnimals = (EditText) findViewById(R.id.etNoOfMilchAnimals);
        etUID = (EditText) findViewById(R.id.etUID);

        etMobileNo = (EditText) findViewById(R.id.etMobileNo);
        etLandlineNo = (EditText) findViewById(R.id.etLandlineNo);


        etHHID = (EditText) findViewById(R.id.etHHID);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etLatitude = (EditText) findViewById(R.id.etLatitude);

        etLand_under_Fodder_Cultivation_in_acres = (EditText) findViewById(R.id.etLand_under_Fodder_Cultivation_in_acres);



        swGender = (Switch) findViewById(R.id.swGender);
        swPourerMember = (Switch) findViewById(R.id.swPourerMember);
        swBelowPovertyLine = (Switch) findViewById(R.id.swBelowPovertyLine);
        btnSearch = (Button) findViewById(R.id.btnSearch);
        btnSelectOwner = (Button) findViewById(R.id.btnSelectOwner);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        ll_uid_type_Owner_Detail = (LinearLayout) findViewById(R.id.ll_uid_type_Owner_Detail);

        tv_uid_type_value = (TextView) findViewById(R.id.tv_uid_type_value);
        ll_uid_no_Owner_Details = (LinearLayout) findViewById(R.id.ll_uid_no_Owner_Details);

        et_uid_no = (EditText) findViewById(R.id.et_uid_no);
        ll_ownershiptype = (LinearLayout) findViewById(R.id.ll_ownershiptype);
        tv_ownershiptype = (TextView) findViewById(R.id.tv_ownershiptype);
        tv_ownershiptypevalue = (TextView) findViewById(R.id.tv_ownershiptypevalue);
        // The form starts with the default ownership type, and reset applies the same default
        // again.
        tv_ownershiptypevalue.setText(dbUtilObj1.getDefaultOwnershipType());
        // The Bluetooth icon is bound here because setEnabelDiableValue and reset later toggle it
        // and need the reference to exist.
        bindViewBluetooth();
        populate = new Populate(this);
        /* uid */
        tvUID = (TextView) findViewById(R.id.tvUID) ;
    }

    public void onClickBarcodeScanner(View v) {
        try {
            // Scanning into the owner form is allowed only when the ownership type text,
            // lowercased, equals "individual". For example, any other type shows an alert and
            // opens no scanner.
            if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {

                CommonFunctions.hideKeyboard(this);
                try {
                    // A value of 0 sends the scan result to etUID and not to the search box.
                    OWNERSERACH = 0;
                    qrScan.initiateScan();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                CommonUIUtility.showAlertWithOkButtonStatic("You can not scan when owner type is " + tv_ownershiptypevalue.getText().toString(), this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }




    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // While the loading overlay is visible, every menu action is ignored. This prevents a save
        // or delete from running against a half-loaded form.
        if (pdBg.getVisibility() == View.VISIBLE) {
            return false;
        }

        final int itemId = item.getItemId();
        CommonFunctions.hideKeyboard(this);
        switch (itemId) {
            case R.id.action_reset:
                onClickResetButton();
                return true;
            case R.id.action_save:
                onClickSaveButton();
                return true;
            case R.id.action_edit:
                onClickModifyButton();
                return true;
            case R.id.action_delete:
                // Delete does not act at once. It first asks for confirmation, and only the Yes
                // button continues to onClickDeleteProcess.
                showDeleteConfirmDialog();
                return true;
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return false;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility comes from the user's module rights. Enabled state comes from the three
        // flags, so an item can be visible but greyed out, for example modify before any owner is
        // loaded.
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getAnimalReregistration().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getAnimalReregistration().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getAnimalReregistration().isDelete());
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    /**
     * The side list is used for picking values from fixed lists, so its search box and divider are
     * hidden.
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

    /************
     * SLIDE MENU
     *************************/

    public void hideMenu() {
        // The fade and slide animations start after the views are already GONE, so they only play
        // the exit effect.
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
        // The outside view's listener is set again on each show. A tap outside the panel toggles
        // it closed.
        outsideView.setOnClickListener(new OnClickListener() {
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
     * View.isShown is true only when the panel and all its ancestors are visible. Here it tells
     * whether the side panel is open.
     */
    public boolean isShown() {
        return (sideNavigationMenu.isShown());
    }

    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /************
     * END SLIDE MENU
     ***************************/

    private void OnClickListner() {
        // Every clickable row and button on the form and in the search panel goes through the
        // single click listener below.
        btnSearch.setOnClickListener(click);
        btnSelectOwner.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        llHamlet.setOnClickListener(click);
        llDialogVillage.setOnClickListener(click);
        llDialogHamlet.setOnClickListener(click);
        llSocialStatus.setOnClickListener(click);
        llLandHolding.setOnClickListener(click);
        llDateofBirth.setOnClickListener(click);
        llVillageInstitution.setOnClickListener(click);
        llAAffiliatedAgency.setOnClickListener(click);
        ll_uid_type_Owner_Detail.setOnClickListener(click);
        ll_ownershiptype.setOnClickListener(click);
        btnSearchScan.setOnClickListener(click);
    }

    private OnClickListener click = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // The keyboard is hidden before any picker opens so that it does not cover the side
            // list.
            CommonFunctions.hideKeyboard(OwnerRegistrationActivity.this);
            switch (v.getId()) {
                case R.id.llVillage:
                    bindVillage();
                    break;
                case R.id.llHamlet:
                    bindHamlet();
                    break;
                case R.id.llDialogVillage:
                    bindVillageFromDialog();
                    break;
                case R.id.llDialogHamlet:
                    bindHamletDialog();
                    break;
                case R.id.btnSearch:
                    onClickSearchButton();
                    break;
                case R.id.btnSelectOwner:
                    onClickSelect();
                    break;

                case R.id.llSocialStatus:
                    bindSocialStatus();
                    break;
                case R.id.llLandHolding:
                    bindLandHolding();
                    break;
                case R.id.llVillageInstitution:
                    bindVillageInstitute();
                    break;
                case R.id.llAAffiliatedAgency:
                    bindAAffiliatedAgency();
                    break;
                case R.id.llDateofBirth:
                    onClickDateOfBirth();
                    break;
                case R.id.btnSearchScan:
                    startScan();
                    break;

                case R.id.ll_uid_type_Owner_Detail:
                    bindUIDType();
                    break;

                case R.id.ll_ownershiptype:
                    bindOwnershipType();
                    break;
            }
        }
    };

    private void startScan() {
        try {
            // A value of 1001 makes onActivityResult put the scanned value in the search UID box
            // and then run the UID search.
            OWNERSERACH = 1001;
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void bindSlideSearchMenu() {
        llDialogVillage = (LinearLayout) findViewById(R.id.llDialogVillage);
        llDialogHamlet = (LinearLayout) findViewById(R.id.llDialogHamlet);
        llDialogSearchMenu = (LinearLayout) findViewById(R.id.search_menu);

        tvDialogVillage = (TextView) findViewById(R.id.tvDialogVillage);
        tvDialogHamlet = (TextView) findViewById(R.id.tvDialogHamlet);
        etDialogOwnerName = (EditText) findViewById(R.id.etDialogOwnerName);

        lvDialogSearchOwner = (ListView) findViewById(R.id.listViewOwner);
        outsideViewForSearchMenu = findViewById(R.id.search_navigation_outside_view);
    }

    public void showSearchMenu() {
        // Both the show and hide methods call invalidateOptionsMenu, so the menu is rebuilt each
        // time the search panel opens or closes.
        invalidateOptionsMenu();
        outsideViewForSearchMenu.setVisibility(View.VISIBLE);
        outsideViewForSearchMenu.startAnimation(AnimationUtils.loadAnimation(
                this, R.anim.side_navigation_fade_in));
        llDialogSearchMenu.setVisibility(View.VISIBLE);
        llDialogSearchMenu.startAnimation(AnimationUtils.loadAnimation(this,
                android.R.anim.slide_in_left));
    }

    public void hideSearchMenu() {
        invalidateOptionsMenu();
        outsideViewForSearchMenu.setVisibility(View.GONE);
        outsideViewForSearchMenu.startAnimation(AnimationUtils.loadAnimation(
                this, R.anim.side_navigation_fade_out));
        llDialogSearchMenu.setVisibility(View.GONE);
        llDialogSearchMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.slide_out_left));
    }

    public boolean isSearchMenuShown() {
        return (llDialogSearchMenu.isShown());
    }

    public void toggleSearchMenu() {
        if (isSearchMenuShown()) {
            hideSearchMenu();
        } else {
            showSearchMenu();
        }
    }

    private void registerTextChangeListener() {
        // A non-blank association number switches the pourer member switch on. This watcher never
        // switches it off again.
        etFarmerAssociationNumber.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!StringUtility.isNullString(etFarmerAssociationNumber
                        .getText().toString().trim())) {
                    swPourerMember.setEnabled(true);
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs the owner name search on each keystroke once the village and hamlet are chosen in
        // the search panel.
        etDialogOwnerName.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // With no village chosen, the error shows only when the hamlet is also empty. With
                // no village but a hamlet, nothing happens.
                if(StringUtility.isNullString(tvDialogVillage.getText()
                        .toString())){
                    if(StringUtility.isNullString(tvDialogHamlet.getText()
                            .toString())){
                        ErrorHandler.showErrorDialog(
                                OwnerRegistrationActivity.this, getResources()
                                        .getString(R.string.select_village_hamlet));
                        return;
                    }
                }else{
                // Clearing the name, as the village and hamlet pickers do with setText(""), leaves
                // the name empty, so no search runs.
                if (!StringUtility.isNullString(etDialogOwnerName.getText()
                        .toString().trim())) {
                    if (StringUtility.isNullString(tvDialogVillage.getText()
                            .toString())) {
                        ErrorHandler.showErrorDialog(
                                OwnerRegistrationActivity.this, getResources()
                                        .getString(R.string.select_village_hamlet));
                        return;
                    }

                    if (StringUtility.isNullString(tvDialogHamlet.getText()
                            .toString())) {
                        ErrorHandler.showErrorDialog(
                                OwnerRegistrationActivity.this, getResources()
                                        .getString(R.string.select_village_hamlet));
                        return;
                    }

                    lvDialogSearchOwner.setVisibility(View.VISIBLE);
                    searchOwnerlst = new ArrayList<OwnerSearchDTO>();
                    // VillageID and HamletID are shared with the main form pickers, so the search
                    // uses whichever village and hamlet were picked last in either place. Both
                    // must be numeric here, or parseInt throws.
                    searchOwnerlst = dbUtilObj.getOwnerName(
                            Integer.parseInt(VillageID),
                            Integer.parseInt(HamletID), s.toString());
                    searchOwnerAdapter = new OwnerSearchAdapter(
                            OwnerRegistrationActivity.this, searchOwnerlst);
                    lvDialogSearchOwner.setAdapter(searchOwnerAdapter);
                }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Re-runs the UID search on every change, including changes made by a scan result.
        etSearchUID.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                searchOwnerFromUID();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        lvDialogSearchOwner.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                CommonFunctions.hideKeyboard(OwnerRegistrationActivity.this);
                // Picking an owner hides the result list. It then toggles the side panel and the
                // search panel, which after a search panel pick closes both, and loads the chosen
                // owner in the background.
                lvDialogSearchOwner.setVisibility(View.GONE);
                OwnerName = searchOwnerlst.get(position).getOwnerName();
                OwnerUniqueID = searchOwnerlst.get(position).getOwnerUniqueID();
                toggleMenu();
                toggleSearchMenu();
                new LoadOwnerRegistrationDetails(OwnerUniqueID).execute();
            }
        });
        setInputNameInCapsOnly();
    }

    private void setInputNameInCapsOnly() {

        // Keeps the name fields in upper case. The AllCaps filter changes typed input. The watcher
        // also catches text that did not pass through the filter. Its setText fires the watcher
        // again, but the second time the text already equals its upper-case form, so no further
        // change is made.
        etOwnerNameWithFather.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text    = s.toString();
                String capText = s.toString().toUpperCase();

                if (capText.compareTo(text) != 0) {
                    etOwnerNameWithFather.setText(capText);
                    // The cursor moves to the end because setText would otherwise leave it at the
                    // start.
                    etOwnerNameWithFather.setSelection(etOwnerNameWithFather.getText().length());
                }
            }

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
        etOwnerNameWithFather.setFilters(new InputFilter[] {new InputFilter.AllCaps()});


        et_OwnerMiddleName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text    = s.toString();
                String capText = s.toString().toUpperCase();

                if (capText.compareTo(text) != 0) {
                    et_OwnerMiddleName.setText(capText);
                    et_OwnerMiddleName.setSelection(et_OwnerMiddleName.getText().length());
                }
            }

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
        et_OwnerMiddleName.setFilters(new InputFilter[] {new InputFilter.AllCaps()});


        et_OwnerLastName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text    = s.toString();
                String capText = s.toString().toUpperCase();

                if (capText.compareTo(text) != 0) {
                    et_OwnerLastName.setText(capText);
                    et_OwnerLastName.setSelection(et_OwnerLastName.getText().length());
                }
            }

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
        et_OwnerLastName.setFilters(new InputFilter[] {new InputFilter.AllCaps()});



        et_OwnersFatherName.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String text    = s.toString();
                String capText = s.toString().toUpperCase();

                if (capText.compareTo(text) != 0) {
                    et_OwnersFatherName.setText(capText);
                    et_OwnersFatherName.setSelection(et_OwnersFatherName.getText().length());
                }
            }

            public void afterTextChanged(Editable s) { }
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
        });
        et_OwnersFatherName.setFilters(new InputFilter[] {new InputFilter.AllCaps()});



    }

    /********** VILLAGE ***********/
    private void bindVillage() {
        // Fills the shared side list with villages for the user's location. The click handler
        // reads the same list by position.
        listBindVillage = populate.getVillages_RR(locationID);
        adapterVillage = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllVillageNameOwner_RR(listBindVillage));
        lvSlideMenuList.setAdapter(adapterVillage);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvVillage.setText(listBindVillage.get(position).getVillageName());
                // VillageID here is the same field the search panel uses, so this pick also
                // changes what the search queries.
                VillageID = listBindVillage.get(position).getVillageID();
                try {
                    // The UID label follows the same rule the save checks use. For an individual
                    // owner whose village state fails ValidateStateForUid, it shows lbl_uid_star,
                    // and in that case save demands a 12-character UID. Any other case shows
                    // lbl_uid_wstar.
                    if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                        if (!CommonFunctions.ValidateStateForUid(dbUtilObj.getStateIDFormVillageID(tvVillage.getText().toString().trim()))) {
                            tvUID.setText(getString(R.string.lbl_uid_star));
                        } else {
                            tvUID.setText(getString(R.string.lbl_uid_wstar));
                        }
                    } else {
                        tvUID.setText(getString(R.string.lbl_uid_wstar));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The hamlet text is cleared because hamlets depend on the village, and save
                // refuses an empty hamlet, so a new hamlet must be picked.
                tvHamlet.setText("");
                toggleMenu();
            }
        });
        showMenu();
    }

    /********** END VILLAGE ***********/

    /********** HAMLET ************/
    private void bindHamlet() {
        // Loads hamlets for the current VillageID, the village picked last in either the form or
        // the search panel.
        listBindHamlet = populate.getHamlet_RR(VillageID);
        adapterHamlet = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllHamletOwner_RR(listBindHamlet));
        lvSlideMenuList.setAdapter(adapterHamlet);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
                tvHamlet.setText(listBindHamlet.get(position).getHamletName());
                // HamletID is shared with the search panel, so the owner name search also uses it.
                HamletID = listBindHamlet.get(position).getHamletID();
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Same as the village picker, but the result goes to the search panel. It clears the hamlet
     * and the typed name so that the next search starts from the new village.
     */
    private void bindVillageFromDialog() {
        listBindVillage = populate.getVillages_RR(locationID);
        adapterVillage = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllVillageNameOwner_RR(listBindVillage));
        lvSlideMenuList.setAdapter(adapterVillage);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvDialogVillage.setText(listBindVillage.get(position)
                        .getVillageName());
                VillageID = listBindVillage.get(position).getVillageID();
                tvDialogHamlet.setText("");
                etDialogOwnerName.setText("");
                toggleSearchMenu();
            }
        });
        // The side list opens, and the search panel is toggled out of the way. On a pick, the
        // search panel is toggled back on top. The side list stays open until an owner is picked.
        showMenu();
        toggleSearchMenu();
    }

    private void bindHamletDialog() {
        // The search hamlet picker needs a village first, because hamlets are loaded for
        // VillageID.
        if (StringUtility.isNullString(tvDialogVillage.getText().toString())) {
            ErrorHandler.showErrorDialog(this, "Please Select the Village First");
        } else {
            listBindHamlet = populate.getHamlet_RR(VillageID);
            adapterHamlet = new ArrayAdapter<String>(this,
                    R.layout.component_sidemenu,
                    Populate.getAllHamletOwner_RR(listBindHamlet));
            lvSlideMenuList.setAdapter(adapterHamlet);

            lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    tvDialogHamlet.setText(listBindHamlet.get(position)
                            .getHamletName());
                    HamletID = listBindHamlet.get(position).getHamletID();
                    etDialogOwnerName.setText("");
                    toggleSearchMenu();
                }
            });
            showMenu();
            toggleSearchMenu();
        }
    }

    /**********************************
     * Bind UID/Aadhar Data
     ***********************************/
    private void bindUIDType() {
        CommonFunctions.hideKeyboard(this);
        Cursor cur = dbUtilObj.getUniqIdTypeList();
        listUIDType = new ArrayList<OwnerSearchDTO>();
        List<String> items = new ArrayList<String>();

        // Reads one row per UID type into parallel lists. The display list feeds the adapter and
        // the DTO list feeds the click handler, so position n matches in both.
        if (DatabaseHelper.checkCursor(cur)) {
            while (!cur.isAfterLast()) {
                OwnerSearchDTO searchDTO = new OwnerSearchDTO();
                String uniid = cur.getString(cur.getColumnIndex("id"));
                String idtype = cur.getString(cur
                        .getColumnIndex("UIDName"));
                searchDTO.setOwner_Uniqid(uniid);
                searchDTO.setOwner_UniqidType(idtype);
                listUIDType.add(searchDTO);
                items.add(idtype);
                cur.moveToNext();
            }
        }
        if (cur != null)
            cur.close();

        adapterUIDType = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, items);
        lvSlideMenuList.setAdapter(adapterUIDType);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tv_uid_type_value.setText(listUIDType.get(position)
                        .getOwner_UniqidType());
                // Only the type id is kept for saving. The shown text is the display name.
                UIDTypeID = listUIDType.get(position).getOwner_Uniqid();
                toggleMenu();
            }
        });

        etSlideMenuSearch.setVisibility(View.GONE);
        lvSlideMenuList.setAdapter(adapterUIDType);
        showMenu();
    }

    /* For setting Ownership Type */

    private LinearLayout ll_ownershiptype;
    private TextView tv_ownershiptypevalue;

    /**
     * Ownership types come straight from dbUtilObj1 as display strings. The chosen string itself
     * is stored, and it is converted to a code only when saving.
     */
    private void bindOwnershipType() {
        CommonFunctions.hideKeyboard(this);
        List<String> ownershiptypelst;

        ownershiptypelst = dbUtilObj1.getAllOwnershipTypes();
        ArrayAdapter<String> adapterOwnershipType = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, ownershiptypelst);
        lvSlideMenuList.setAdapter(adapterOwnershipType);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // Reads the picked text from the row view. This cast requires the root of
                // component_sidemenu to be a TextView.
                tv_ownershiptypevalue.setText(((TextView) view).getText().toString());
                if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                    // Re-applies the UID label rule against the village already on the form,
                    // because a change of ownership type changes whether a UID is demanded.
                    if(!CommonFunctions.ValidateStateForUid(dbUtilObj.getStateIDFormVillageID(tvVillage.getText().toString().trim()))){
                        tvUID.setText(getString(R.string.lbl_uid_star));
                    }else{
                        tvUID.setText(getString(R.string.lbl_uid_wstar));
                    }
                } else {
                    tvUID.setText(getString(R.string.lbl_uid_wstar));
                }
                toggleMenu();
            }
        });

        etSlideMenuSearch.setVisibility(View.GONE);
        showMenu();
    }

    /**********************************
     * END UID Aadhar Data
     ***********************************/
    /********** SOCIAL STATUS ***********/


    private void bindSocialStatus() {
        // Social status is mandatory on save, and its id is what gets stored.
        listSocialStatus = populate.getSocialStatus_RR();
        adapterSocialStatus = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllSocialStatus_RR(listSocialStatus));
        lvSlideMenuList.setAdapter(adapterSocialStatus);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvSocialStatus.setText(listSocialStatus.get(position)
                        .getSocialName());
                SocialID = listSocialStatus.get(position).getSocialID();
                toggleMenu();
            }
        });
        showMenu();
    }

    /********** END SOCIAL STATUS ***********/

    /********** LAND HOLDING ***********/

    private void bindLandHolding() {
        // The chosen land holding id is saved, and setLoadValues maps a stored id back to its
        // name.
        listLandHolding = populate.getLandHolding_RR();
        adapterLandHolding = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllLandHolding_RR(listLandHolding));
        lvSlideMenuList.setAdapter(adapterLandHolding);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvLandHolding.setText(listLandHolding.get(position)
                        .getLangHoldingName());
                LandHoldingID = listLandHolding.get(position).getLandHoldingID();
                toggleMenu();
            }
        });
        showMenu();
    }
    /********** END LAND HOLDING ***********/

    /********** VILLAGE INSTITUTE LIST ***********/
    private void bindVillageInstitute() {
        // Only the institution code is shown and saved. Fillobject copies it both as the dCS code
        // and as the milk pouring institute.
        listVillageInstitute = populate.getVillageInstitutionList_RR();
        adapterVillageInstitute = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllVillageInstitutionList_RR(listVillageInstitute));
        lvSlideMenuList.setAdapter(adapterVillageInstitute);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvVillageInstitution.setText(listVillageInstitute.get(position)
                        .getdCSCode());
                toggleMenu();
            }
        });
        showMenu();
    }

    /********** END VILLAGE INSTITUTE LIST ***********/

    /********** AFFILATED AGENCY LIST ***********/

    private void bindAAffiliatedAgency() {
        // Agencies are listed for the user's district, which getBasicDetails found at start-up.
        listAffilatedAgency = populate.getAffilatedAgency_RR(districtID);
        adapterAffilatedAgency = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu,
                Populate.getAllallAffilatedAgency_RR(listAffilatedAgency));
        lvSlideMenuList.setAdapter(adapterAffilatedAgency);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                tvAAffiliatedAgency.setText(listAffilatedAgency.get(position)
                        .getAgencyName());
                AgencyCD = listAffilatedAgency.get(position).getAgencyCD();
                toggleMenu();
            }
        });
        showMenu();
    }

    /**
     * Presets the affiliated agency when the field is empty. A district with exactly one agency
     * gets it picked automatically.
     */
    private void initAffiliatedAgency() {
        if(!StringUtility.isNullString(tvAAffiliatedAgency.getText().toString())) return;

        listAffilatedAgency = populate.getAffilatedAgency_RR(districtID);
        if(listAffilatedAgency != null && listAffilatedAgency.size() == 1) {
            tvAAffiliatedAgency.setText(listAffilatedAgency.get(0).getAgencyName());
            AgencyCD = listAffilatedAgency.get(0).getAgencyCD();
        }
        else {
            // With more than one agency, a fixed agency name is looked for. contains and indexOf
            // depend on how OwnerSearchDTO defines equals, which decides whether a DTO holding
            // only a name can match a listed one.
            OwnerSearchDTO dto = new OwnerSearchDTO();
            dto.setAgencyName("Kolhapur Milk Union");
            if(listAffilatedAgency.contains(dto)) {
                int index = listAffilatedAgency.indexOf(dto);
                tvAAffiliatedAgency.setText(listAffilatedAgency.get(index).getAgencyName());
                AgencyCD = listAffilatedAgency.get(index).getAgencyCD();
            }
        }
    }

    /******* END AFFILATED AGENCY LIST ******/

    /**
     * On click date of birth
     */
    private void onClickDateOfBirth() {
        // Show Date Picker
        DateUtility.showDatePickerDialog(OwnerRegistrationActivity.this,
                tvDateofBirth, new DateUtility.OnDateSelection() {
                    @Override
                    public void selectedDate(int mYear, int mMonth, int mDay) {
                        // Updates the Calendar already stored as the view's tag. The date then
                        // depends on that tag holding a Calendar when the picker returns.
                        Calendar mDate = (Calendar) tvDateofBirth.getTag();
                        mDate.set(Calendar.YEAR, mYear);
                        mDate.set(Calendar.MONTH, mMonth);
                        mDate.set(Calendar.DATE, mDay);

                        DateUtility.getFormatedDate(mDate,
                                "yyyy-MM-dd hh:mm:ss.SSS");

                        // An owner under 18 is rejected at once. Both the text and the tag are
                        // cleared, so save treats the birth date as absent.
                        if(DateUtility.calculateAge(mDate).getYears() < 18) {
                            ErrorHandler.showAlertWithOkButton(
                                    OwnerRegistrationActivity.this,getResources().
                                            getString(R.string.min_age));
                            tvDateofBirth.setText("");
                            tvDateofBirth.setTag(null);
                        }
                    }
                });
    }

    /********** SEARCH ************/
    private void onClickSearchButton() {
        // The search button only opens the panel. It has no effect when the panel is already
        // showing.
        if (!isSearchMenuShown())
            showSearchMenu();
    }

    private String OwnerUniqueID = "",OwnerName ="";
    private String VillageID = "", HamletID = "";
    private String UIDTypeID = "";
    private String SocialID = "";

    private String LandHoldingID = "", AgencyCD = "";

    /*************************
     * Load Owner Details
     ****************************/
    private class LoadOwnerRegistrationDetails extends
            AsyncTask<Void, Void, Void> {
        /**
         * The database query runs off the UI thread, and the form is filled back on the UI thread.
         */
        private String owneruniqid;
        private OwnerDetailDTO OwnerDetailDTO;

        public LoadOwnerRegistrationDetails(String owneruniqid) {
            this.owneruniqid = owneruniqid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The overlay also blocks menu actions through onOptionsItemSelected until
            // onPostExecute hides it.
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(
                    R.string.loading_owner));
        }

        @Override
        protected Void doInBackground(Void... params) {
            OwnerDetailDTO = dbUtilObj.getOwnerDetails(owneruniqid,
                    "OwnerMaster");
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            // A null result hides the overlay and leaves the form unchanged.
            if (OwnerDetailDTO != null) {
                setLoadValues(OwnerDetailDTO);
            }
        }
    }

    /**
     * Fills the form from a loaded owner and switches to modify mode. Fields are enabled first.
     * Then the birth date and the name parts are disabled, because the generated owner id is built
     * from name, birth date and village.
     */
    private void setLoadValues(OwnerDetailDTO OwnerDetailDTO) {
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;
        invalidateOptionsMenu();
        setEnabelDiableValue(true);
        setBirthDateEnabelDiableValue(false);
        btnSelectOwner.setVisibility(View.VISIBLE);

        // The village id is stored as text and parsed for the name lookup, and both village labels
        // get that name.
        if (!StringUtility.isNullString(OwnerDetailDTO.getVillageID())) {
            tvDialogVillage.setText(dbUtilObj.getVillageName(Integer
                    .parseInt(OwnerDetailDTO.getVillageID())));
            tvVillage.setText(dbUtilObj.getVillageName(Integer
                    .parseInt(OwnerDetailDTO.getVillageID())));

            // The loaded DTO holds the ownership type as a code, so this test uses "1". Save
            // compares the code produced by getOwnershipTypeCd with 1.
            if(OwnerDetailDTO.getOwnershipType().equals("1")){
                if(!CommonFunctions.ValidateStateForUid(
                        dbUtilObj.getStateIDFormVillageID(tvVillage.getText().toString().trim()))){
                    tvUID.setText(getString(R.string.lbl_uid_star));
                }else{
                    tvUID.setText(getString(R.string.lbl_uid_wstar));
                }
            }
            else {
                tvUID.setText(getString(R.string.lbl_uid_wstar));
            }

        } else {
            tvVillage.setText("");
            tvUID.setText(getString(R.string.lbl_uid_wstar));
        }
        if (!StringUtility.isNullString(OwnerDetailDTO.getHamletName())) {
            tvDialogHamlet.setText(OwnerDetailDTO.getHamletName());
            tvHamlet.setText(OwnerDetailDTO.getHamletName());
        } else {
            tvHamlet.setText("");
        }
        // Setting these ids makes later saves, modifies and hamlet picks use the loaded owner's
        // village and hamlet.
        HamletID = OwnerDetailDTO.getHamletID();
        VillageID = OwnerDetailDTO.getVillageID();

        // A loaded name locks the first-name field. With no name the field is left editable, and
        // OwnerUniqueID is still taken from the record.
        if (!StringUtility.isNullString(OwnerDetailDTO.getOwnerName())) {
            etOwnerNameWithFather.setText(OwnerDetailDTO.getOwnerName());
            OwnerName = OwnerDetailDTO.getOwnerName();
            txtFarmerAssNum = OwnerDetailDTO.getOwnerName();
            OwnerUniqueID = OwnerDetailDTO.getOwnerUniqID();
            etOwnerNameWithFather.setEnabled(false);
        } else {
            etOwnerNameWithFather.setText("");
            OwnerName = "";
            OwnerUniqueID = OwnerDetailDTO.getOwnerUniqID();
            etOwnerNameWithFather.setEnabled(true);
        }

        if (StringUtility.isNullString(OwnerDetailDTO.getOwnerMiddleName())) {
            et_OwnerMiddleName.setText("");
        } else {
            et_OwnerMiddleName.setText(OwnerDetailDTO.getOwnerMiddleName());
        }

        if (StringUtility.isNullString(OwnerDetailDTO.getOwnerLastName())) {
            et_OwnerLastName.setText("");
        } else {
            et_OwnerLastName.setText(OwnerDetailDTO.getOwnerLastName());
        }

        if (StringUtility.isNullString(OwnerDetailDTO.getOwnersFatherName())) {
            et_OwnersFatherName.setText("");
        } else {
            et_OwnersFatherName.setText(OwnerDetailDTO.getOwnersFatherName());
        }

        // Middle name, last name and father's name are always locked for a loaded owner, even when
        // they are empty.
        et_OwnerMiddleName.setEnabled(false);
        et_OwnerLastName.setEnabled(false);
        et_OwnersFatherName.setEnabled(false);


        // The UID type code is turned into its display name for the view, and the raw code is kept
        // for saving.
        if (StringUtility.isNullString(OwnerDetailDTO.getUIDType())) {
            tv_uid_type_value.setText("");
        } else {
            tv_uid_type_value.setText(dbUtilObj.getUniqIdTypeValue(OwnerDetailDTO
                    .getUIDType()));
            UIDTypeID = OwnerDetailDTO.getUIDType();
        }
        if (StringUtility.isNullString(OwnerDetailDTO.getUIDNo())) {
            et_uid_no.setText("");
        } else {
            et_uid_no.setText(OwnerDetailDTO.getUIDNo());
        }

        // Gender "F" turns the switch on. Fillobject writes "F" for on and "M" for off.
        if ("F".equalsIgnoreCase(OwnerDetailDTO.getGender())) {
            swGender.setChecked(true);
        } else {
            swGender.setChecked(false);
        }
        // "-" is treated like a missing value here, as it is for several fields below. For
        // example, a social status of "-" clears both the text and SocialID.
        if (!StringUtility.isNullString(OwnerDetailDTO.getSocialStatus()) && !OwnerDetailDTO.getSocialStatus().equalsIgnoreCase("-")) {
            tvSocialStatus.setText(dbUtilObj.getSocialStName(Integer
                    .parseInt(OwnerDetailDTO.getSocialStatus())));
            SocialID = OwnerDetailDTO.getSocialStatus();
        } else {
            tvSocialStatus.setText("");
            SocialID = "";
        }
        if (!StringUtility.isNullString(OwnerDetailDTO.getLandHolding()) && !OwnerDetailDTO.getLandHolding().equalsIgnoreCase("-")) {
            tvLandHolding.setText(dbUtilObj.getLandHoldingName(Integer
                    .parseInt(OwnerDetailDTO.getLandHolding())));
            LandHoldingID = OwnerDetailDTO.getLandHolding();
        } else {
            tvLandHolding.setText("");
            LandHoldingID = "";
        }


        if (!StringUtility.isNullString(OwnerDetailDTO.getLUFC())) {
            etLand_under_Fodder_Cultivation_in_acres.setText(OwnerDetailDTO.getLUFC());
        }

        if (!StringUtility.isNullString(OwnerDetailDTO.getOwnerAddress()) && !OwnerDetailDTO.getOwnerAddress().equalsIgnoreCase("-")) {
            etOwnerAddress.setText(OwnerDetailDTO.getOwnerAddress());
        } else {
            etOwnerAddress.setText("");
        }
        // A stored date is shown as dd-MM-yyyy, and its Calendar goes into the tag for later
        // checks.
        if (!StringUtility.isNullString(OwnerDetailDTO.getBirthDt()) && !OwnerDetailDTO.getBirthDt().equalsIgnoreCase("-")) {
            tvDateofBirth.setText(DateUtility.getFormatedDate(OwnerDetailDTO.getBirthDt(),
                    "dd-MM-yyyy"));
            tvDateofBirth.setTag(DateUtility
                    .getCalendar(OwnerDetailDTO.getBirthDt()));
        } else {
            tvDateofBirth.setText("");

            // With no stored date, the text stays empty. The tag holds the default 1900-01-01
            // Calendar, which CheckOwnerExists recognises through isDefaultDate.
            tvDateofBirth.setTag(DateUtility.getCalendar("1900-01-01 00:00:00"));
        }
        if (!StringUtility.isNullString(OwnerDetailDTO.getAssociationNo()) && !OwnerDetailDTO.getAssociationNo().equalsIgnoreCase("-")) {
            etFarmerAssociationNumber.setText(OwnerDetailDTO
                    .getAssociationNo());
        } else {
            etFarmerAssociationNumber.setText("");
        }
        if (!StringUtility.isNullString(OwnerDetailDTO.getIsPourerMember())) {
            if (OwnerDetailDTO.getIsPourerMember()
                    .equalsIgnoreCase("0")
                    || OwnerDetailDTO.getIsPourerMember()
                    .equalsIgnoreCase("False")) {
                swPourerMember.setChecked(true);
            } else {
                swPourerMember.setChecked(false);
            }
        } else {
            swPourerMember.setChecked(false);
        }

        // Below poverty line is on only for "Y", in any case. Fillobject writes "Y" or "N".
        if (OwnerDetailDTO.getBelowPovertyLineFlg().equalsIgnoreCase("Y")) {
            swBelowPovertyLine.setChecked(true);
        } else {
            swBelowPovertyLine.setChecked(false);
        }
        // The village institution type name is looked up from the stored dCS code.
        if (!StringUtility.isNullString(OwnerDetailDTO.getdCSCode()) && !OwnerDetailDTO.getdCSCode().equalsIgnoreCase("-")) {
            tvVillageInstitution.setText(OwnerDetailDTO.getdCSCode());
            etVillageInstitutionType
                    .setText(dbUtilObj
                            .getVillageInstituteTypeNameForSearchedOwner(OwnerDetailDTO
                                    .getdCSCode()));
        } else {
            tvVillageInstitution.setText("");
            etVillageInstitutionType.setText("");
        }
        // An agency code of "0" counts as no agency.
        if (!StringUtility.isNullString(OwnerDetailDTO.getAgencyCD()) && !OwnerDetailDTO.getAgencyCD().equalsIgnoreCase("0")) {
            tvAAffiliatedAgency.setText(dbUtilObj.getAffiliatedAgncyName(OwnerDetailDTO.getAgencyCD()));
            AgencyCD = OwnerDetailDTO.getAgencyCD();
        } else {
            tvAAffiliatedAgency.setText("");
            AgencyCD = "";
        }
        // A stored count of "-1" shows as an empty field.
        if(!StringUtility.isNullString(OwnerDetailDTO.getNoOfFemaleAnimal())) {
            if(OwnerDetailDTO.getNoOfFemaleAnimal().equalsIgnoreCase("-1")){
                etNoOfMilchAnimals.setText("");
            }else {
                etNoOfMilchAnimals.setText(OwnerDetailDTO.getNoOfFemaleAnimal());
            }

        }else {
            etNoOfMilchAnimals.setText("");

        }

        if(!StringUtility.isNullString(OwnerDetailDTO.getCellNo()) && !OwnerDetailDTO.getCellNo().equalsIgnoreCase("-")) {
            etMobileNo.setText(OwnerDetailDTO.getCellNo().trim());
        }
        else {
            etMobileNo.setText("");
        }
        if(!StringUtility.isNullString(OwnerDetailDTO.getLandLineNo())) {
            etLandlineNo.setText(OwnerDetailDTO.getLandLineNo());
        }
        else {
            etLandlineNo.setText("");
        }
        if(!StringUtility.isNullString(OwnerDetailDTO.getUID()) && !OwnerDetailDTO.getUID().equalsIgnoreCase("-")) {
            etUID.setText(OwnerDetailDTO.getUID());
        }
        else {
            etUID.setText("");
        }

        if(!StringUtility.isNullString(OwnerDetailDTO.gethHID()) && !OwnerDetailDTO.gethHID().equalsIgnoreCase("-")) {
            etHHID.setText(OwnerDetailDTO.gethHID());
        }
        else {
            etHHID.setText("");
        }
        if(!StringUtility.isNullString(OwnerDetailDTO.getLattitude())) {
            etLatitude.setText(OwnerDetailDTO.getLattitude());
        }
        else {
            etLatitude.setText("");
        }
        if(!StringUtility.isNullString(OwnerDetailDTO.getLongitude())) {
            etLongitude.setText(OwnerDetailDTO.getLongitude());
        }
        else {
            etLongitude.setText("");
        }

        // This block runs after the earlier pourer block, so its mapping decides the final switch
        // state: "1" or "true" turns it on. Fillobject writes "1" for on and "0" for off.
        if (!StringUtility.isNullString(OwnerDetailDTO.getIsPourerMember())) {
            if (OwnerDetailDTO.getIsPourerMember()
                    .equalsIgnoreCase("1")
                    || OwnerDetailDTO.getIsPourerMember()
                    .equalsIgnoreCase("true")) {
                swPourerMember.setChecked(true);
            } else {
                swPourerMember.setChecked(false);
            }
        } else {
            swPourerMember.setChecked(false);
        }
        if(!StringUtility.isNullString(OwnerDetailDTO.getMilkPouringInstitute()))
            villageInstitutionTypeID = OwnerDetailDTO.getMilkPouringInstitute();

        // The stored code is turned into its description, which is the form that the ownership
        // type picker and save expect.
        if(!StringUtility.isNullString(OwnerDetailDTO.getOwnershipType())){
            tv_ownershiptypevalue.setText(dbUtilObj1.getOwnershipTypeDesc(OwnerDetailDTO.getOwnershipType()));
        }else{
            tv_ownershiptypevalue.setText("");
        }

    }

    /**
     * Only the birth date row and text are toggled here. The load path uses this to lock the date
     * after enabling everything else.
     */
    private void setBirthDateEnabelDiableValue(boolean flag) {
        llDateofBirth.setEnabled(flag);
        tvDateofBirth.setEnabled(flag);
    }

    /**
     * Switches every editable control on or off together, including the Bluetooth icon. The load
     * path calls it with true, so a loaded owner starts editable.
     */
    private void setEnabelDiableValue(boolean flag) {
        llVillage.setEnabled(flag);
        llHamlet.setEnabled(flag);
        llGender.setEnabled(flag);
        llOwnerNameWithFather.setEnabled(flag);
        llSocialStatus.setEnabled(flag);
        llLandHolding.setEnabled(flag);
        llOwnerAddress.setEnabled(flag);
        llDateofBirth.setEnabled(flag);
        llFarmerAssociationNumber.setEnabled(flag);
        llPourerMember.setEnabled(flag);
        llBelowPovertyLine.setEnabled(flag);
        llVillageInstitution.setEnabled(flag);
        llVillageInstitutionType.setEnabled(flag);
        llAAffiliatedAgency.setEnabled(flag);
        llNoOfMilchAnimals.setEnabled(flag);
        llUID.setEnabled(flag);
        llMobileNo.setEnabled(flag);
        llLandlineNo.setEnabled(flag);
        llHHID.setEnabled(flag);
        llLongitude.setEnabled(flag);
        llLatitude.setEnabled(flag);

        tvVillage.setEnabled(flag);
        tvHamlet.setEnabled(flag);
        tvSocialStatus.setEnabled(flag);
        tvLandHolding.setEnabled(flag);
        etLand_under_Fodder_Cultivation_in_acres.setEnabled(flag);

        tvVillageInstitution.setEnabled(flag);
        tvAAffiliatedAgency.setEnabled(flag);
        etOwnerNameWithFather.setEnabled(flag);

        et_OwnerMiddleName.setEnabled(flag);
        et_OwnerLastName.setEnabled(flag);
        et_OwnersFatherName.setEnabled(flag);

        ll_uid_type_Owner_Detail.setEnabled(flag);
        et_uid_no.setEnabled(flag);
        etOwnerAddress.setEnabled(flag);
        etFarmerAssociationNumber.setEnabled(flag);

        etVillageInstitutionType.setEnabled(flag);
        etNoOfMilchAnimals.setEnabled(flag);
        etUID.setEnabled(flag);
        etMobileNo.setEnabled(flag);
        etLandlineNo.setEnabled(flag);
        etHHID.setEnabled(flag);
        etLongitude.setEnabled(flag);
        etLatitude.setEnabled(flag);
        ivConnectBluetooth.setEnabled(flag);
        swGender.setEnabled(flag);
        swPourerMember.setEnabled(flag);
        swBelowPovertyLine.setEnabled(flag);
    }

    /********************************
     * Save Owner Detail Functionality
     ****************************************/
    private void onClickSaveButton() {
        // Checks run in a fixed order, and the first failure shows its message and stops. The
        // order is: pourer needs an association number, a name, a social status, a birth date not
        // in the future and age at least 18, then village and hamlet.
        if (!IsValidateForm()) {
            return;
        }
        if(StringUtility.isNullString(etOwnerNameWithFather.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }  if(StringUtility.isNullString(tvSocialStatus.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Please select Social Status");
            return;
        } if(!StringUtility.isNullString(tvDateofBirth.getText().toString())){
            // A negative day difference between today and the tagged birth date is rejected as a
            // future date.
            long duration = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), (Calendar) tvDateofBirth.getTag());
            if(duration < 0) {
                ErrorHandler.showErrorDialog(this,
                        "Owner's date of birth should not be greater than current date");
                return;
            }
        } if(!StringUtility.isNullString(tvDateofBirth.getText().toString())){
            if(DateUtility.calculateAge((Calendar) tvDateofBirth.getTag()).getYears() < 18) {
                ErrorHandler.showErrorDialog(this,
                        "User should be greater than 18 years");
                return;
            }
        }
        // Village and hamlet are checked by their shown text, which the village picker clears for
        // the hamlet. A village pick without a new hamlet pick fails here.
        if (StringUtility.isNullString(tvVillage.getText().toString())
                || StringUtility.isNullString(tvHamlet.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        } else {

            // Fillobject must run before the checks below. It sets OwnerName and OwnerExistance,
            // which the duplicate checks and SaveOwnerDetails read.
            if(!Fillobject()){
                ErrorHandler.showErrorDialog(this,
                        "Fail to save Owner Details.");
                return;
            }
            // Duplicate checks for name, association number and UID each run only when their field
            // is filled.
            if (!StringUtility.isNullString(etOwnerNameWithFather.getText()
                    .toString().trim())) {
                if (!ValidateOwnerName()) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "Owner Name already exists");
                    return;
                }
            }
            if (!StringUtility.isNullString(etFarmerAssociationNumber.getText()
                    .toString().trim())) {
                if (!ValidateAssociationNo()) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "Association number already exists");
                    return;
                }
            }
            if (!StringUtility.isNullString(etUID.getText()
                    .toString().trim())) {
                if (!ValidateUID()) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "UID already exists" + " or " + "please" + " enter valid" + " UID");
                    return;
                }
            }

            // For individual owners, a village whose state fails ValidateStateForUid needs a UID
            // of exactly 12 characters. For example, an 11-character entry is rejected.
            if (tv_ownershiptypevalue.getText().toString().toLowerCase().equals("individual")) {
                if (!CommonFunctions.ValidateStateForUid(dbUtilObj.getStateIDFormVillageID(tvVillage.getText().toString().trim()))) {
                    if (StringUtility.isNullString(etUID.getText().toString())) {
                        ErrorHandler.showErrorDialog(this, "Please" + " enter valid" + " " + getString(R.string.uid));
                        return;
                    } else if (etUID.getText().toString().trim().length() != 12) {
                        ErrorHandler.showErrorDialog(this, "Please" + " enter valid" + " " + getString(R.string.uid));
                        return;
                    }
                }
            }


            String ownershipTypeselected = tv_ownershiptypevalue.getText().toString().trim();
            if (StringUtility.isNullString(ownershipTypeselected)) {
                ErrorHandler.showErrorDialog(this, "Please" + " select" + " " + getString(R.string.lbl_Owner_Type));
                return;
            } else {
                // Ownership code 1 repeats the UID rule and also demands a mobile number.
                if (dbUtilObj1.getOwnershipTypeCd(ownershipTypeselected) == 1) {
                    if (!CommonFunctions.ValidateStateForUid(dbUtilObj.getStateIDFormVillageID(tvVillage.getText().toString().trim()))) {
                        if (StringUtility.isNullString(etUID.getText().toString())) {
                            ErrorHandler.showErrorDialog(this, "Please" + " enter" + " " + getString(R.string.uid));
                            return;
                        } else if (etUID.getText().toString().trim().length() != 12) {
                            ErrorHandler.showErrorDialog(this, "Please" + " enter valid" + " " + getString(R.string.uid));
                            return;
                        }
                    }

                    if (StringUtility.isNullString(etMobileNo.getText().toString())) {
                        ErrorHandler.showErrorDialog(this, "Please" + " enter" + " " + getString(R.string.mobile_no));
                        return;
                    }
                }
            }

            // SaveOwnerDetails only queues statements in insertQuery. Nothing is written until
            // ExecuteSql runs them.
            if (!SaveOwnerDetails()) {
                ErrorHandler.showErrorDialog(this,
                        "Fail to save Owner Details.");
                return;
            }
            // An empty result from ExecuteSql is treated as success. Any returned text shows an
            // error and resets the form.
            if (StringUtility.isNullString(dbUtilObj.ExecuteSql(insertQuery,
                    "OwnerRegistration-Save"))) {
                new GenerateMessage(
                        "INST_OwnerRegistration5", saveOwnerDetailDTO.getOwnerName(), null, null,
                        false, OwnerRegistrationActivity.this, false).execute();

                isBtnSaveEnabled = false;
                isBtnModifyEnabled = true;
                isBtnDeleteEnabled = true;
                // The confirmation reloads the owner by OwnerUniqueID, which SaveOwnerDetails set
                // to the id used for the insert.
                showDialogLoadOwnerRegistrationDetailsAfterSave("Owner Details save Successfully.");

            } else {
                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Please Contact to admin.\nFail to save Owner Details.");
                onClickResetButton();
            }
        }
    }

    /**
     * The dialog cannot be dismissed by tapping outside, so the reload runs only through the Ok
     * button.
     */
    private void showDialogLoadOwnerRegistrationDetailsAfterSave(String msg) {
        AlertDialog.Builder alert = new AlertDialog.Builder(this);
        alert.setMessage(msg);
        alert.setCancelable(false);
        alert.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                invalidateOptionsMenu();
                new LoadOwnerRegistrationDetails(OwnerUniqueID).execute();
            }
        });
        alert.setCancelable(false);
        alert.show();
    }

    /**
     * Pourer membership needs an association number. For example, the switch on with a blank
     * number fails.
     */
    private boolean IsValidateForm() {
        if (StringUtility.isNullString(etFarmerAssociationNumber.getText()
                .toString().trim())
                && swPourerMember.isChecked()) {
            ErrorHandler.showErrorDialog(this,
                    "Please Enter the Farmer Association Number");
            return false;
        }

        return true;
    }

    /**
     * Copies the form into a new DTO. Any exception shows an error and returns false, and both
     * callers then stop.
     */
    private boolean Fillobject() {
        try {
            saveOwnerDetailDTO = new OwnerDetailDTO();

            OwnerName = etOwnerNameWithFather.getText().toString().trim();
            saveOwnerDetailDTO.setOwnerName(etOwnerNameWithFather.getText()
                    .toString().trim());

            saveOwnerDetailDTO.setOwnerMiddleName(et_OwnerMiddleName.getText().toString().trim());
            saveOwnerDetailDTO.setOwnerLastName(et_OwnerLastName.getText().toString().trim());
            saveOwnerDetailDTO.setOwnersFatherName(et_OwnersFatherName.getText().toString().trim());

            saveOwnerDetailDTO.setUIDType(UIDTypeID);
            saveOwnerDetailDTO.setUIDNo(et_uid_no.getText().toString());

            saveOwnerDetailDTO.setVillageID(VillageID);
            // An empty birth date is saved as "1900-01-01 00:00:00". A chosen date is formatted
            // from the view's Calendar tag.
            if(StringUtility.isNullString(tvDateofBirth.getText().toString())){
                saveOwnerDetailDTO.setBirthDt("1900-01-01 00:00:00");
            }else{
                saveOwnerDetailDTO.setBirthDt(DateUtility.getFormatedDate(
                        (Calendar) tvDateofBirth.getTag(),
                        "yyyy-MM-dd HH:mm:ss.SSS"));}

            // For a new form OwnerUniqueID is empty, so this asks the database whether an empty id
            // exists.
            if (dbUtilObj.isOwnerAllreadyExist(OwnerUniqueID)) {
                OwnerExistance = true;
            } else {
                OwnerExistance = false;
            }
            if (!OwnerExistance) {
                OwnerchkDuplicateInVillage();
            }

            // Switch states are stored as fixed codes: poverty line Y or N, gender F or M, and
            // pourer 1 or 0 below.
            saveOwnerDetailDTO.setBelowPovertyLineFlg(swBelowPovertyLine.isChecked() ? "Y" : "N");
            saveOwnerDetailDTO.setAgencyCD(AgencyCD);
            saveOwnerDetailDTO.setAffiliatedAgency(tvAAffiliatedAgency.getText().toString());
            saveOwnerDetailDTO.setdCSCode(tvVillageInstitution.getText().toString());
            saveOwnerDetailDTO.setGender(swGender.isChecked() ? "F" : "M");
            saveOwnerDetailDTO.setAssociationNo(etFarmerAssociationNumber.getText().toString().trim());
            saveOwnerDetailDTO.setCellNo(etMobileNo.getText().toString().trim());
            saveOwnerDetailDTO.setLandLineNo(etLandlineNo.getText().toString().trim());
            saveOwnerDetailDTO.setOwnerAddress(etOwnerAddress.getText().toString().trim());
            saveOwnerDetailDTO.setNoOfFemaleAnimal(etNoOfMilchAnimals.getText().toString().trim());

            saveOwnerDetailDTO.sethHID(etHHID.getText().toString().trim());
            saveOwnerDetailDTO.setLattitude(etLatitude.getText().toString().trim());
            saveOwnerDetailDTO.setLongitude(etLongitude.getText().toString().trim());
            saveOwnerDetailDTO.setUID(etUID.getText().toString().trim());
            saveOwnerDetailDTO.setLandHolding(LandHoldingID);
            saveOwnerDetailDTO.setSocialStatus(SocialID);
            saveOwnerDetailDTO.setIsPourerMember(swPourerMember.isChecked() ? "1"
                    : "0");
            saveOwnerDetailDTO.setMilkPouringInstitute(StringUtility.isNullString(tvVillageInstitution.getText().toString())
                    ? "" : tvVillageInstitution.getText().toString());
            saveOwnerDetailDTO.setHamletID(HamletID);
            saveOwnerDetailDTO.setHamletName(tvHamlet.getText().toString());

            saveOwnerDetailDTO.setLUFC(etLand_under_Fodder_Cultivation_in_acres.getText().toString().trim());
            // The ownership type is stored as its description here. SaveOwnerDetails and
            // ModifyOwnerDetails convert it with getOwnershipTypeCd.
            saveOwnerDetailDTO.setOwnershipType(tv_ownershiptypevalue.getText().toString().trim());
            return true;
        } catch (Exception e) {
            ErrorHandler.showErrorDialog(this, "Fail to save Owner Details.");
            return false;
        }

    }

    /**
     * Returns the first column of the first row for this name and village when checkCursor accepts
     * the cursor, and an empty string otherwise.
     */
    private String OwnerchkDuplicateInVillage() {
        Cursor cur = dbUtilObj.getOwnerName(OwnerName,VillageID);

        String ownerId = "";
        if (DatabaseHelper.checkCursor(cur)) {

            ownerId = cur.getString(0);

        }
        if (cur != null)
            cur.close();
        return ownerId;
    }

    /**
     * Fails only when the database count for this name in the village is above 1. A count of 1,
     * for example the owner's own row, passes.
     */
    private boolean ValidateOwnerName() {
        if (!StringUtility.isNullString(etOwnerNameWithFather.getText()
                .toString().trim())) {

            Cursor cur  = dbUtilObj.CheckDuplicateOwnerNameInVillage_RR(etOwnerNameWithFather.getText()
                    .toString().trim(),VillageID);

            boolean duplicate = DatabaseHelper.checkCursor(cur) && cur.getInt(0) > 1;
            if (cur != null)
                cur.close();
            if (duplicate)
                return false;

        }
        return true;
    }

    private boolean ValidateAssociationNo() {
        if (!StringUtility.isNullString(etFarmerAssociationNumber.getText()
                .toString().trim())) {

            // The same count rule applies to the association number within the village: 2 or more
            // matching rows fail.
            Cursor cur  = dbUtilObj.checkAssociationNo(VillageID,etFarmerAssociationNumber.getText()
                    .toString().trim());

            boolean duplicate = DatabaseHelper.checkCursor(cur) && cur.getInt(0) > 1;
            if (cur != null)
                cur.close();
            if (duplicate)
                return false;

        }
        return true;
    }

    private boolean ValidateUID() {
        if (!StringUtility.isNullString(etUID
                .getText().toString().trim())) {
            // The UID must be exactly 12 digits and then pass validateVerhoeff. For example,
            // "12345678901" fails the pattern and never reaches the database.
            Pattern pattern = Pattern.compile("\\d{12}");
            Matcher matcher = pattern.matcher(etUID
                    .getText().toString().trim());
            if (matcher.matches()) {
                if(validateAaadharCard.validateVerhoeff(etUID.getText().toString().trim())) {
                    Cursor cur = dbUtilObj.CheckDuplicateUID(etUID.getText().toString().trim());
                    // An owner already on record may match its own row once. For a new owner
                    // any existing row with this UID fails the check.
                    boolean duplicate = DatabaseHelper.checkCursor(cur)
                            && cur.getInt(0) > (OwnerExistance ? 1 : 0);
                    if (cur != null)
                        cur.close();
                    if (duplicate)
                        return false;
                }else {
                    return false;
                }
            } else {
                return false;
            }

        }
        return true;
    }

    /**
     * Builds the insert statements. The owner id is generated for a new owner, and OwnerUniqueID
     * is set before the statements are built so that the post-save reload can find the row.
     */
    private boolean SaveOwnerDetails() {
        String OwnerUniqId;
        insertQuery = new ArrayList<String>();
        OwnerUniqId = CheckOwnerExists();
        // A row is queued only when no owner with the same name, birth date and village already
        // exists. When a match is found nothing is added to insertQuery and the method
        // returns false.
        if (StringUtility.isNullString(OwnerUniqId)) {
            try {
                if (!OwnerExistance) {
                    OwnerUniqId = GenerateOwnerID();
                }
                OwnerUniqueID = OwnerUniqId;
                dbUtilObj.InsertOwnerDetails(OwnerUniqId,
                        saveOwnerDetailDTO.getOwnerName(),
                        saveOwnerDetailDTO.getBelowPovertyLineFlg(),
                        saveOwnerDetailDTO.getAffiliatedAgency(),
                        saveOwnerDetailDTO.getdCSCode(),
                        saveOwnerDetailDTO.getAssociationNo(),
                        saveOwnerDetailDTO.getBirthDt(),
                        saveOwnerDetailDTO.getCellNo(),
                        saveOwnerDetailDTO.getLandLineNo(),
                        saveOwnerDetailDTO.getVillageID(),
                        saveOwnerDetailDTO.getUID(),
                        saveOwnerDetailDTO.getGender(),
                        saveOwnerDetailDTO.getOwnerAddress(),
                        saveOwnerDetailDTO.getIsPourerMember(),
                        saveOwnerDetailDTO.getSocialStatus(),
                        saveOwnerDetailDTO.getNoOfFemaleAnimal(),
                        saveOwnerDetailDTO.getLandHolding(),
                        saveOwnerDetailDTO.getLongitude(),
                        saveOwnerDetailDTO.getLattitude(),
                        saveOwnerDetailDTO.gethHID(),
                        saveOwnerDetailDTO.getHamletID(),
                        personnelID,
                        personnelID,
                        personnelID,
                        personnelID,
                        saveOwnerDetailDTO.getMilkPouringInstitute(),
                        saveOwnerDetailDTO.getLUFC(),
                        saveOwnerDetailDTO.getOwnerMiddleName(),
                        saveOwnerDetailDTO.getOwnerLastName(),
                        saveOwnerDetailDTO.getOwnersFatherName(),
                        saveOwnerDetailDTO.getUIDType(),
                        saveOwnerDetailDTO.getUIDNo(),
                        String.valueOf(dbUtilObj1.getOwnershipTypeCd(saveOwnerDetailDTO.getOwnershipType())),
                        insertQuery);
            } catch (Exception e) {
                return false;
            }
        } else {
            return false;
        }

        return true;
    }

    /**
     * Builds an owner id from the trimmed name, the birth date as ddMMyyyy, and VillageID, with no
     * separators. For example, name RAM, born 5 March 1980, in village 42 gives RAM0503198042. An
     * empty birth date uses 01011900.
     */
    private String GenerateOwnerID() {
        String OwnerNAME = etOwnerNameWithFather.getText().toString().trim();
        String Date = "";

        if(StringUtility.isNullString(tvDateofBirth.getText().toString())){
            Date = DateUtility.getFormatedDate("1900-01-01 00:00:00",
                    "dd-MM-yyyy").replace("-", "");
        }else{
            Date = DateUtility.getFormatedDate((Calendar) tvDateofBirth.getTag(),
                    "dd-MM-yyyy")
                    .replace("-", "");}

        return OwnerNAME + Date + VillageID;
    }

    /**
     * Looks for an owner with the same name and village. When the birth date is real it also must
     * match. An empty or default birth date is sent as an empty string.
     */
    private String CheckOwnerExists() {
        Cursor cur;
        String dob="";
        if(!StringUtility.isNullString(tvDateofBirth.getText().toString()) && !DateUtility.isDefaultDate(
                (Calendar) tvDateofBirth.getTag())){
            dob=DateUtility.getFormatedDate(
                    (Calendar) tvDateofBirth.getTag(),
                    "yyyy-MM-dd HH:mm:ss.SSS");
        }
        cur = dbUtilObj.OwnerExists(
                etOwnerNameWithFather.getText().toString().trim(),
                dob,
                VillageID);

        String existingId = "";
        if (DatabaseHelper.checkCursor(cur))
            existingId = cur.getString(0);
        if (cur != null)
            cur.close();

        return existingId;
    }

    /********************************
     * END Save Owner Detail Functionality
     ****************************************/

    /*******************************
     * MODIFY OWNER DETAILS
     ********************************/

    private void onClickModifyButton() {
        // Set to true before validation so that ValidateUID allows the owner's own row. Fillobject
        // then sets it again from the database.
        OwnerExistance = true;

        if (!IsValidateForm()) {
            return;
        }
        if(StringUtility.isNullString(etOwnerNameWithFather.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        }
        if(StringUtility.isNullString(tvSocialStatus.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Please select Social Status");
            return;
        } if(!StringUtility.isNullString(tvDateofBirth.getText().toString())){
            long duration = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), (Calendar) tvDateofBirth.getTag());
            if(duration < 0) {
                ErrorHandler.showErrorDialog(this,
                        "Owner's date of birth should not be greater than current date");
                return;
            }
        } if(!StringUtility.isNullString(tvDateofBirth.getText().toString())){
            if(DateUtility.calculateAge((Calendar) tvDateofBirth.getTag()).getYears() < 18) {
                ErrorHandler.showErrorDialog(this,
                        "User should be greater than 18 years");
                return;
            }
        }
        if (StringUtility.isNullString(tvVillage.getText().toString())
                || StringUtility.isNullString(tvHamlet.getText().toString())) {
            ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                    "All Fields marked with (*) are Mandatory.");
            return;

        } else {
            // Fillobject updates OwnerName from the form, and the association check below uses
            // that value.
            if(!Fillobject()){
                ErrorHandler.showErrorDialog(this,
                        "Fail to update Owner Details.");
                return;
            }

            if (!StringUtility.isNullString(etOwnerNameWithFather.getText()
                    .toString().trim())) {
                if (!ValidateOwnerName()) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "Owner Name already exists.");
                    return;
                }
            }

            if (!StringUtility.isNullString(etFarmerAssociationNumber.getText()
                    .toString().trim())) {
                // Association numbers are checked by village, number and owner name together, and
                // more than one match fails.
                if (!ValidateAssociationNoForModify(OwnerName)) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "Association number already exists");
                    return;
                }
            }

            if (!StringUtility.isNullString(etUID.getText()
                    .toString().trim())) {
                if (!ValidateUID()) {
                    ErrorHandler.showErrorDialog(OwnerRegistrationActivity.this,
                            "UID already exists");
                    return;
                }
            }

            if (!ModifyOwnerDetails()) {
                ErrorHandler.showErrorDialog(this,
                        "Owner details Fail to update.");

                return;
            }
            // As with save, an empty result from ExecuteSql means success. A failure resets the
            // form.
            if (StringUtility.isNullString(dbUtilObj.ExecuteSql(modifyQuery,
                    "UPD_OwnerRegistration5"))) {
                new GenerateMessage(
                        "UPD_OwnerRegistration5", saveOwnerDetailDTO.getOwnerName(), null, null,
                        false, OwnerRegistrationActivity.this, false).execute();

                ErrorHandler.showErrorDialog(this,
                        "Owner details updated Successfully.");
            } else {

                ErrorHandler
                        .showErrorDialog(
                                this,
                                "Please Contact to admin.\nOwner details Fail to update.");
                onClickResetButton();

            }

        }
    }

    /**
     * Same count rule as ValidateAssociationNo, but the query also filters by owner name.
     */
    private boolean ValidateAssociationNoForModify(String ownerNAME) {
        if (!StringUtility.isNullString(etFarmerAssociationNumber.getText()
                .toString().trim())) {

            Cursor cur  = dbUtilObj.checkAssociationNoWithOwnerName(VillageID,etFarmerAssociationNumber.getText()
                    .toString().trim(),ownerNAME);

            boolean duplicate = DatabaseHelper.checkCursor(cur) && cur.getInt(0) > 1;
            if (cur != null)
                cur.close();
            if (duplicate)
                return false;

        }
        return true;
    }

    private boolean ModifyOwnerDetails() {
        try {
            modifyQuery = new ArrayList<String>();
            // An existing owner with no id gets one generated from the current name, birth date
            // and village.
            if (OwnerExistance && StringUtility.isNullString(OwnerUniqueID)) {
                OwnerUniqueID = GenerateOwnerID();
            }
            dbUtilObj.UpdateOwnerDetails(OwnerUniqueID,
                    saveOwnerDetailDTO.getOwnerName(),
                    saveOwnerDetailDTO.getBelowPovertyLineFlg(),
                    saveOwnerDetailDTO.getAffiliatedAgency(),
                    saveOwnerDetailDTO.getdCSCode(),
                    saveOwnerDetailDTO.getAssociationNo(),
                    saveOwnerDetailDTO.getBirthDt(),
                    saveOwnerDetailDTO.getCellNo(),
                    saveOwnerDetailDTO.getLandLineNo(),
                    saveOwnerDetailDTO.getVillageID(),
                    saveOwnerDetailDTO.getUID(), saveOwnerDetailDTO.getGender(),
                    saveOwnerDetailDTO.getOwnerAddress(),
                    saveOwnerDetailDTO.getIsPourerMember(),
                    saveOwnerDetailDTO.getSocialStatus(),
                    saveOwnerDetailDTO.getNoOfFemaleAnimal(),
                    saveOwnerDetailDTO.getLandHolding(),
                    saveOwnerDetailDTO.getLongitude(),
                    saveOwnerDetailDTO.getLattitude(),
                    saveOwnerDetailDTO.gethHID(),
                    saveOwnerDetailDTO.getHamletID(),
                    personnelID,
                    personnelID,
                    personnelID,
                    personnelID,
                    saveOwnerDetailDTO.getMilkPouringInstitute(),saveOwnerDetailDTO.getLUFC(),
                    saveOwnerDetailDTO.getOwnerMiddleName(),
                    saveOwnerDetailDTO.getOwnerLastName(),
                    saveOwnerDetailDTO.getOwnersFatherName(),
                    saveOwnerDetailDTO.getUIDType(),
                    saveOwnerDetailDTO.getUIDNo(),
                    String.valueOf(dbUtilObj1.getOwnershipTypeCd(saveOwnerDetailDTO.getOwnershipType())),
                    modifyQuery);
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /********************************
     * END MODIFY OWNER DETAILS
     ****************************************/

    /********************************
     * DELETE OWNER DETAILS
     ****************************************/
    private void showDeleteConfirmDialog() {
        // The dialog cannot be cancelled by tapping outside, so only Yes or No closes it.
        AlertDialog.Builder builder = new AlertDialog.Builder(
                OwnerRegistrationActivity.this);
        builder.setMessage("Are you sure to delete Owner,It will delete data for permanently?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                        onClickDeleteProcess();
                    }

                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    private void onClickDeleteProcess() {
        // Deletion runs only when checkOwnerUsedInOtherOperation returns true. Otherwise the owner
        // is reported as in use and the form is reset.
        if (checkOwnerUsedInOtherOperation()) {
            if (!DeleteOwnerDetails()) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Owner is in used in transaction, can not be deleted.");

                return;
            } else {
                // DeleteOwnerDetails has already filled deleteQuery and OwnerDeleteQuery, and this
                // call runs the statements.
                if (StringUtility.isNullString(dbUtilObj.ExecuteSql(
                        deleteQuery, "DEL_OwnerRegistration"))) {

                    // Two messages are started for a delete. The first carries the two entries
                    // from DeleteOwner with the flag set to true, and the second carries neither.
                    new GenerateMessage(
                            "DEL_OwnerRegistration", OwnerUniqueID,
                            OwnerDeleteQuery[0], OwnerDeleteQuery[1], true,
                            OwnerRegistrationActivity.this, false).execute();
                    new GenerateMessage(
                            "DEL_OwnerRegistration", OwnerUniqueID, null,
                            null, false, OwnerRegistrationActivity.this, false).execute();
                    ErrorHandler.showErrorDialog(this,
                            "Owner Deleted successfully.");
                    onClickResetButton();
                } else {
                    ErrorHandler
                            .showErrorDialog(
                                    this,
                                    "Please Contact to admin.\nOwner is in used in transaction, can not be deleted.");

                    onClickResetButton();
                }
            }

        } else {
            ErrorHandler
                    .showErrorDialog(this,
                            "Owner can't Deleted because it is used for Animal Registration.");
            onClickResetButton();

        }
    }

    /**
     * Returns false when the registration count for the owner is above 1. A count of 0 or 1 allows
     * deletion.
     */
    private boolean checkOwnerUsedInOtherOperation() {
        Cursor cur  = dbUtilObj.checkOwnerforRegistration(OwnerUniqueID);

        boolean used = DatabaseHelper.checkCursor(cur) && cur.getInt(0) > 1;
        if (cur != null)
            cur.close();
        if (used)
            return false;
        return true;

    }

    /**
     * Any exception while building the delete statements is logged and reported as false, and the
     * caller then shows the in-use message.
     */
    private boolean DeleteOwnerDetails() {
        try {
            deleteQuery = new ArrayList<String>();
            OwnerDeleteQuery = dbUtilObj.DeleteOwner(OwnerUniqueID, deleteQuery);
        } catch (Exception e) {
            Log.e("Error", "Error", e);
            return false;
        }
        return true;
    }

    /**
     * Hands the current owner id back to the calling screen as the result Intent's action, with
     * RESULT_OK.
     */
    private void onClickSelect() {
        Intent data = new Intent();
        data.setAction(OwnerUniqueID);
        setResult(RESULT_OK, data);
        finish();
    }


    /**
     * Method call on clicking the reset button available at the ActionBar. It
     * clears all the date entered in EditText, deselect the Checkbox if checked
     * any, empty the values in the TextView displaying the selected values,
     * empty the listViews. Also enables Save and disables the Modify and
     * Delete buttons.
     */
    private void onClickResetButton() {
        // Both static flags, the shared ids and every lookup list are cleared, so the next pick
        // reloads from the database.
        OwnerExistance = false;
        villageInstitutionTypeID = "";
        txtFarmerAssNum = "";
        tv_ownershiptypevalue.setText(dbUtilObj1.getDefaultOwnershipType());
        OwnerUniqueID = "";
        OwnerName = "";
        VillageID = "";
        listBindVillage = new ArrayList<OwnerSearchDTO>();
        populate = new Populate(this);

        HamletID = "";
        listBindHamlet = new ArrayList<OwnerSearchDTO>();

        SocialID = "";
        listSocialStatus = new ArrayList<OwnerSearchDTO>();

        LandHoldingID = "";
        listLandHolding = new ArrayList<OwnerSearchDTO>();

        listVillageInstitute = new ArrayList<OwnerSearchDTO>();

        listAffilatedAgency = new ArrayList<OwnerSearchDTO>();

		/*
		 * Reset DTO
		 */
        tvDateofBirth.setText("");
        // The birth date tag is cleared together with its text. A new date pick must then supply
        // the Calendar that save reads.
        tvDateofBirth.setTag(null);
        saveOwnerDetailDTO = new OwnerDetailDTO();
        insertQuery = new ArrayList<String>();
        modifyQuery = new ArrayList<String>();
        deleteQuery = new ArrayList<String>();
        OwnerDeleteQuery = null;
        /*
		 * Reset Main Content Page
		 */
        tvVillage.setText("");
        tvHamlet.setText("");
        tvSocialStatus.setText("");
        tvLandHolding.setText("");
        etLand_under_Fodder_Cultivation_in_acres.setText("");
        tvVillageInstitution.setText("");
        tvAAffiliatedAgency.setText("");
        etOwnerNameWithFather.setText("");
        etOwnerNameWithFather.setEnabled(true);
        et_OwnerMiddleName.setText("");
        et_OwnerMiddleName.setEnabled(true);
        et_OwnerLastName.setText("");
        et_OwnerLastName.setEnabled(true);
        et_OwnersFatherName.setText("");
        et_OwnersFatherName.setEnabled(true);
        UIDTypeID = "";
        tv_uid_type_value.setText("");
        ll_uid_type_Owner_Detail.setEnabled(true);
        et_uid_no.setText("");
        et_uid_no.setEnabled(true);
        etOwnerAddress.setText("");
        etFarmerAssociationNumber.setText("");
        etVillageInstitutionType.setText("");
        etNoOfMilchAnimals.setText("");
        etUID.setText("");
        etMobileNo.setText("");
        etLandlineNo.setText("");
        etHHID.setText("");
        etLongitude.setText("");
        etLatitude.setText("");
        swGender.setChecked(false);
        swPourerMember.setChecked(false);
        swBelowPovertyLine.setChecked(false);
        /*
		 * Reset Search Menu
		 */
        tvDialogVillage.setText("");
        tvDialogHamlet.setText("");
        lvDialogSearchOwner.setVisibility(View.GONE);
        // The search results are replaced with an empty adapter, so an old list cannot be tapped.
        searchOwnerlst = new ArrayList<OwnerSearchDTO>();
        searchOwnerAdapter = new OwnerSearchAdapter(this, searchOwnerlst);
        lvDialogSearchOwner.setAdapter(searchOwnerAdapter);
        /*
         * Invalidate Actionbar
		 */
        isBtnSaveEnabled = true;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        btnSelectOwner.setVisibility(View.GONE);


        tvUID.setText(getString(R.string.lbl_uid_wstar));
        // These controls are enabled again here because a Bluetooth reading locks them.
        etLatitude.setEnabled(true);
        etLongitude.setEnabled(true);
        ivConnectBluetooth.setEnabled(true);
        invalidateOptionsMenu();
    }

    /*****************
     * END Functionality
     **********************************/

    /* bluetooth connection */
    private TextView mTextString;
    private OutputStream mmOutputStream;
    private InputStream mmInputStream;
    private BluetoothSocket mmSocket;
    private BluetoothDevice device;

    /**
     * The connect icon opens the device picker. The chosen device comes back in onActivityResult.
     */
    private void bindViewBluetooth() {
        mTextString = (TextView) findViewById(R.id.tv_string);
        ivConnectBluetooth = (ImageView) findViewById(R.id.ivConnectBluetooth);
        ivConnectBluetooth.setOnClickListener(bluetoothClick);
    }

    private View.OnClickListener bluetoothClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.ivConnectBluetooth) {
                navigateToAddBluetoothDevice();
            }
        }
    };

    /**
     * The request code tells onActivityResult that the result is a device choice and not a
     * barcode.
     */
    private void navigateToAddBluetoothDevice() {
        Intent intent = new Intent(this,
                BluetoothDeviceListActivity.class);
        startActivityForResult(intent, Constants.ACTION_ADD_BLUETOOTH_DEVICE);
    }

    /**
     * Searches owners by the typed UID text. An empty box or no matches hides the result list.
     * Errors are printed and leave the list as it is.
     */
    private void searchOwnerFromUID(){
        try{
            if(etSearchUID.getText().toString().trim().length()>0){
                lvDialogSearchOwner.setVisibility(View.VISIBLE);
                searchOwnerlst = new ArrayList<OwnerSearchDTO>();
                searchOwnerlst = dbUtilObj.getOwnerNameWithUID(etSearchUID.getText().toString());
                if(!searchOwnerlst.isEmpty()){
                    ArrayList<String> ownerarray = new ArrayList<String>();
                    for(int index = 0; index < searchOwnerlst.size(); index++) {
                        ownerarray.add(searchOwnerlst.get(index).getOwnerName());
                    }
                    searchOwnerAdapter = new OwnerSearchAdapter(OwnerRegistrationActivity.this, searchOwnerlst);
                    lvDialogSearchOwner.setAdapter(searchOwnerAdapter);
                }else{
                    lvDialogSearchOwner.setVisibility(View.GONE);
                }
            } else
                lvDialogSearchOwner.setVisibility(View.GONE);
        }
        catch(Exception ex){
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result falls through to the barcode branches below.
        if (requestCode == Constants.ACTION_ADD_BLUETOOTH_DEVICE) {
            if (resultCode == RESULT_OK) {
                // The device comes back under the extra key "devie". A null device only shows a
                // toast, and no connection is made.
                device = (BluetoothDevice) data.getParcelableExtra("devie");
                if (device != null) {
                    readDataFromDevice();
                    Log.e("test", "" + device);
                } else {
                    Log.e("test in else", "" + device);
                    Toast.makeText(this, "PLease wait device is pairing", Toast.LENGTH_LONG).show();
                }
            }
        } else if (OWNERSERACH == 1001) {
            try{
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,data);
                if (result != null) {
                    // A cancelled scan has null contents and clears the search box. Clearing the
                    // box also runs the UID search through its watcher, which hides the list.
                    if (result.getContents() == null) {
                        etSearchUID.setText("");
                        lvDialogSearchOwner.setVisibility(View.GONE);
                    }else {
                        try {
                            Log.d("BARCODE",result.getContents());
                            if(result.getContents().toString().contains("<?xml")){
                                // Content starting with an XML declaration is parsed for its uid
                                // attribute. Any other content is used as the UID as it is.
                                processScannedData1(result.getContents().toString());
                            } else{
                                etSearchUID.setText(result.getContents().toString());
                            }
                            searchOwnerFromUID();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
            } catch (Exception ex){
                ex.printStackTrace();
            } finally {
                // Always set back to 0, even after an error, so that the next scan defaults to the
                // form branch.
                OWNERSERACH = 0;
            }
        } else {
            try{
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode,data);
                if (result != null) {
                    if (result.getContents() == null) {
                        etUID.setText("");
                    }else {
                        try {
                            Log.d("BARCODE",result.getContents());
                            if(result.getContents().toString().contains("<?xml")){
                                processScannedData(result.getContents().toString());
                            } else{
                                etUID.setText(result.getContents().toString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * Pulls the uid attribute from a PrintLetterBarcodeData element into the search box, and logs
     * other events. Parse and read errors are printed and leave the box as the scan left it.
     */
    protected void processScannedData1(String scanData) {
        Log.d("NDDB", scanData);

        StringReader strSource=null;


        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = null;
            try {
                myparser = xmlFactoryObject.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            // Namespace processing is turned off, so element names are matched exactly as they
            // appear.
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            strSource= new StringReader (scanData);
            myparser.setInput(strSource);

            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT)  {
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                        Log.d("NDDB","Start document");
                        break;
                    case XmlPullParser.START_TAG:
                        // The search only needs the UID, so the other attributes of the element
                        // are ignored here.
                        if ("PrintLetterBarcodeData".equals(myparser.getName())){
                            etSearchUID.setText(myparser.getAttributeValue(null,"uid"));
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d("NDDB","End tag "+myparser.getName());
                        break;

                    case XmlPullParser.TEXT:
                        Log.d("NDDB","Text "+myparser.getText());
                        break;
                }
                event = myparser.next();
            }



        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

    }
    /**
     * Fills the form from a PrintLetterBarcodeData element: uid, name, gender and date of birth.
     * Other events are only logged.
     */
    protected void processScannedData(String scanData) {
        try {
            XmlPullParserFactory xmlFactoryObject = XmlPullParserFactory.newInstance();
            XmlPullParser myparser = null;
            try {
                myparser = xmlFactoryObject.newPullParser();
            } catch (XmlPullParserException e) {
                e.printStackTrace();
            }
            myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
            StringReader strSource= new StringReader (scanData);
            myparser.setInput(strSource);

            int event = myparser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT)  {
                switch (event){
                    case XmlPullParser.START_DOCUMENT:
                        Log.d("NDDB","Start document");
                        break;
                    case XmlPullParser.START_TAG:
                        if ("PrintLetterBarcodeData".equals(myparser.getName())){
                            etUID.setText(myparser.getAttributeValue(null,"uid"));
                            etOwnerNameWithFather.setText(myparser.getAttributeValue(null,"name"));
                            // Gender "m", after trimming and in any case, turns the switch off.
                            // Any other value turns it on, which Fillobject saves as "F". A
                            // missing gender attribute throws inside the parse loop.
                            swGender.setChecked(myparser.getAttributeValue(null,"gender").trim().toLowerCase().equals("m") ? false : true);
                            if(myparser.getAttributeValue(null,"dob")!= null){
                               // Slashes become dashes so the date shows as dd-MM-yyyy style text.
                               // The Calendar tag is set from that text so that save can use it.
                               tvDateofBirth.setText(myparser.getAttributeValue(null,"dob").replace("/", "-"));
                               if (DateUtility.isDate(tvDateofBirth.getText().toString())) {
                                   tvDateofBirth.setTag(DateUtility.getCalendar(tvDateofBirth.getText().toString()));
                               } else {
                                   tvDateofBirth.setText("");
                               }
                            }else{
                                tvDateofBirth.setText("");
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Log.d("NDDB","End tag "+myparser.getName());
                        break;
                    case XmlPullParser.TEXT:
                        Log.d("NDDB","Text "+myparser.getText());
                        break;
                }
                event = myparser.next();
            }

        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads from the device chosen in onActivityResult. The task writes only to fields and form
     * views, so one task runs per device selection.
     */
    private void readDataFromDevice() {
        new BluetoothWeighMachineReceiveTask(mTextString).execute();
    }

    /**
     * Connects to the chosen device in the background. Brace-delimited messages are published to
     * onProgressUpdate on the UI thread.
     */
    private class BluetoothWeighMachineReceiveTask extends AsyncTask<Void, String, Void> {

        private WeakReference<TextView> mUpdateView;
        UUID uuid = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB"); // this is the only OUID used by all SPP devices

        public BluetoothWeighMachineReceiveTask(TextView updateView) {
            mUpdateView = new WeakReference<TextView>(updateView);
        }

        @Override
        protected Void doInBackground(Void... params) {
            byte[] buffer;
            int len;
            int pos;
            int depth = 0;
            InputStream inputStream;
            try {
                // The socket and its streams are kept in fields so that resetConnection can close
                // them from onStop. The blocked read then throws, and the loop ends through its
                // catch.
                BluetoothSocket socket = device.createRfcommSocketToServiceRecord(uuid);
                mmSocket = socket;

                socket.connect();

                mmOutputStream = socket.getOutputStream();
                inputStream = socket.getInputStream();
                mmInputStream = inputStream;

                buffer = new byte[1024];
                len = 0;
                pos = 0;
            } catch (IOException ex) {
                ex.printStackTrace();

                // A failed connect shows a toast on the UI thread and ends the task without
                // reading.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast.makeText(
                                OwnerRegistrationActivity.this,
                                "Some other device is connected please disconnect other device and restart app.",
                                Toast.LENGTH_LONG).show();
                    }
                });
                return null;
            }

            try {
                while (true) {
                    // Bytes pile up in one 1024-byte buffer across reads: len is the fill level
                    // and pos is the next byte to scan for a closing brace. A full buffer with no
                    // closing brace is dropped so the next read has room. A read that returns -1
                    // would lower len, so the loop relies on the stream throwing rather than
                    // reporting end of data.
                    if (len == buffer.length) {
                        len = 0;
                        pos = 0;
                        depth = 0;
                    }
                    len += inputStream.read(buffer, len, 1024 - len);
                    int pos1 = 0;
                    // Each '}' that closes the outermost '{' publishes the bytes from the end of the
                    // previous message up to and including the brace. Bytes after the last brace
                    // are moved to the front of the buffer to start the next message.
                    for (; pos < len; pos++) {
                        // For example, when the buffer holds {"a":{"b":1}}{"c" (17 bytes), depth
                        // rises to 2, falls to 0 at index 12, and bytes 0 to 12 are published. The
                        // trailing {"c" is moved to the front with len 4 and depth 1, waiting for
                        // more bytes.
                        if (buffer[pos] == ("{").getBytes()[0]) {
                            depth++;
                        }
                        // A closing brace with depth already 0 also counts as an end. A stray
                        // leading } is published alone and then fails JSON parsing in
                        // onProgressUpdate.
                        if (buffer[pos] == ("}").getBytes()[0] && --depth <= 0) {
                            depth = 0;
                            String receivedMessage = new String(buffer, pos1, pos + 1 - pos1);
                            publishProgress(receivedMessage);
                            Log.i("logging", "" + receivedMessage);
                            pos1 = pos + 1;
                            // The buffer is emptied when the brace is the last byte received
                            // so far.
                            if (pos == len - 1) {
                                len = 0;
                                pos1 = 0;
                            }
                        }
                    }
                    System.arraycopy(buffer, pos1, buffer, 0, len - pos1);
                    len -= pos1;
                    pos = len;
                }
            } catch (IOException ex) {
                // Connection closed, stop reading.
            }
            return null;
        }

        @Override
        protected void onProgressUpdate(String... progress) {
            // Tries the newer reading format through Gson first. On any exception it tries the
            // older format, reading fields from a "data" object. Only latitude and longitude reach
            // the form.
            String data = progress[0].toString();
            try {

                Gson gson = new Gson();

                BluetoothScaleReading weighingData = gson.fromJson(data, BluetoothScaleReading.class);
                String weight = weighingData.getReading().getWeight();
                String lat = weighingData.getReading().getLat();
                String lng = weighingData.getReading().getLng();
                String deviceId = weighingData.getDevice().getDeviceid();
                String date = weighingData.getReading().getDatetime();
                Calendar cal = DateUtility.getCalendar(date);
                cal.set(cal.HOUR_OF_DAY, 0);
                cal.set(cal.MINUTE, 0);
                cal.set(cal.SECOND, 0);
                cal.set(cal.MILLISECOND, 0);
                String time = DateUtility.getFormatedDate(date, "HH:mm:ss");
                setValuesBluetoothScale(lat, lng);
            } catch (Exception e) {
                // A message that matches neither format is dropped, and the form is left
                // unchanged.
                try {
                    Gson gson = new Gson();
                    BluetoothScaleReading_old weighingData = gson.fromJson(data, BluetoothScaleReading_old.class);
                    JSONObject jObj = new JSONObject(data).getJSONObject("data");
                    String weight = jObj.getString("weight");
                    String lat = jObj.getString("latitude");
                    String lng = jObj.getString("longitude");
                    String deviceId = jObj.getString("device_id");
                    String date = jObj.getString("date");
                    String time = jObj.getString("time");
                    Calendar cal = DateUtility.getCalendar(date);
                    cal.set(cal.HOUR_OF_DAY, 0);
                    cal.set(cal.MINUTE, 0);
                    cal.set(cal.SECOND, 0);
                    cal.set(cal.MILLISECOND, 0);
                    setValuesBluetoothScale(lat, lng);
                } catch (Exception e1) {
                    // Unrecognised reading format, ignore it.
                }
            }
        }
    }

    /**
     * A device reading fills latitude and longitude and locks them. The connect icon is also
     * locked until reset enables it again.
     */
    private void setValuesBluetoothScale(String lat, String lng) {
        etLatitude.setText(lat);
        etLongitude.setText(lng);
        etLatitude.setEnabled(false);
        etLongitude.setEnabled(false);

        ivConnectBluetooth.setEnabled(false);


    }

    @Override
    protected void onStop() {
        super.onStop();

        // Closing the connection on stop also stops the read loop, because its blocked read then
        // throws.
        resetConnection();
    }

    /**
     * Closes the input, the output and then the socket, each in its own try so that one failure
     * does not skip the rest, and sets each field to null.
     */
    private void resetConnection() {
        if (mmSocket != null) {
            if (mmInputStream != null) {
                try {
                    mmInputStream.close();
                } catch (Exception e) {
                }

                mmInputStream = null;
            }

            if (mmOutputStream != null) {
                try {
                    mmOutputStream.close();
                } catch (Exception e) {
                }

                mmOutputStream = null;
            }

            if (mmSocket != null) {
                try {
                    mmSocket.close();
                } catch (Exception e) {
                }

                mmSocket = null;
            }
        } else
            Log.e("err", "" + mmSocket);
    }

    @Override
    protected void onDestroy() {
        // Calls clearData with this screen's database helper before the activity is destroyed.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }

}
