/*
 * Runs the male calf procurement screen: the user finds a male animal by tag number, sees where it
 * came from and its last movement, and records, modifies or deletes a movement such as Cull, Died,
 * Sold, Transfer or Other. A search runs a chain of database checks whose results land in many
 * string fields, and save, modify, delete and the fragments all read those same fields. One
 * side-menu list serves every picker, and the integer sidemenuSwitch tells the shared click
 * handler which field a tapped row fills. Save, modify and delete first require the tag in the box
 * to equal the one last searched. They then write through DatabaseHelper, queue GenerateMessage
 * jobs and reset the whole form.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.animalmovement.StateVO;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Fragment;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.MaleCalfFunctionality_Customer;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * The Class Male_Calf_Procurement_Activity.
 */
public class Male_Calf_Procurement_Activity extends Activity {

    /** The button save is enabled. */
    private boolean isBtnSaveEnabled = false;

    /** The button modify is enabled. */
    private boolean isBtnModifyEnabled = false;

    /** The button delete is enabled. */
    private boolean isBtnDeleteEnabled = false;

    /** The error message. */
    private String errorMessage = "";

    /** The state id. */
    private String stateID = "";

    /** The district id. */
    private String districtID = "";

    /** The tehsil id. */
    private String tehsilID = "";

    /** The village id. */
    private String villageID = "";

    /** The hamlet id. */
    private String hamletID = "";

    /** The semen station id. */
    private String semenStationID = "";

    /** The sub centre id. */
    private String SubCenterID = "";

    /** Movement type handled as a semen station transfer. */
    public static String MOVETYPE_SEMENSTATION = "Transfer";

    /** The searched tag identifier. */
    private String sSearchedTagId  = "";

    /** The side navigation menu. */
    private LinearLayout sideNavigationMenu;

    /** The out side view. */
    private View outsideView;

    /** The list item view. */
    private ListView lvItems;

    /** The selection index in side menu. */
    int sidemenuSwitch = 0;

    /** The current user name. */
    private String mUsername;

    /** The main action bar. */
    private ActionBar mActionBar;

    /** The list of all states. */
    private ArrayList<StateVO> listAllState;

    /** The list of all district. */
    private ArrayList<LocationVO> listAllDistrict;

    /** The list of all tehsils. */
    private ArrayList<LocationVO> listAllTehsils;

    /** The list of all village. */
    private ArrayList<Populate.VillageVO> listAllVillages;

    /** The list of all Halmet. */
    private ArrayList<Populate.HamletVO> listAllHamlets;

    /** The list of all Customers. */
    private ArrayList<Populate.SemenStationVO> listAllCustomers;

    /** The list of all sub centres. */
    private ArrayList<Populate.SemenSubCentreVO> listAllSubCentre;

    /** The list of Movement Type. */
    private ArrayList<String> listMovementType;

    /** The adapter of the side menu list. */
    ArrayAdapter<String> adapterMovementType;

    /** The tag number Edittext. */
    private EditText et_tagNumber;

    /** The Owner name Edittext. **/
    private EditText etOwnerName;

    /** The Remarks Edittext. **/
    private EditText etRemarks_Owner;

    /** The Price Edittext. **/
    private EditText etPrice_Owner;

    /** The State Edittext. **/
    private EditText etState_Customer;

    /** The district Edittext. **/
    private EditText etDistrict_Customer;

    /** The Tehsil Edittext. **/
    private EditText etTehsil_Customer;

    /** The Village Edittext. **/
    private EditText etVillage_Customer;

    /** The Hamlet Edittext. **/
    private EditText etHamlet_Customer;

    /** The Remark Edittext. **/
    private EditText etRemark_Customer;

    /** The Price Edittext. **/
    private EditText etPrice_Customer;

    /**
     * The tag number search ImageView.
     */
    private ImageView ivSeachTagNumber;

    /**
     * Tapping this row opens a date picker that writes into tvMovementDate. The Calendar stored as
     * that view's tag, not its text, is what save and modify turn into the stored date format.
     */
    private LinearLayout llMovementDate;

    /** The movement type layout. **/
    private LinearLayout llMovementType;

    /** to owner details Linearlayout. **/
    private LinearLayout llToOwnerDetails;

    /** The Owner name layout. **/
    private LinearLayout llOwnerName_Owner;

    /** The Owner State layout. **/
    private LinearLayout llState_Owner;

    /** The Owner District layout. **/
    private LinearLayout llDistrict_Owner;

    /** The Owner Tehsil layout. **/
    private LinearLayout llTehsil_Owner;

    /** The Owner Village layout. **/
    private LinearLayout llVillage_Owner;

    /** The Owner Hamlet layout. **/
    private LinearLayout llHalmet_Owner;

    /** The Owner Remarks layout. **/
    private LinearLayout llRemarks_Owner;

    /** The Owner Price layout. **/
    private LinearLayout llPrices_Owner;

    /**
     * Bound but not shown or hidden by this class; the from-owner fragment is placed in its own
     * content frame.
     */
    private LinearLayout llFrom_Owner_Details;

    /**
     * Made visible by fill_From_Customer_Details_Fragment each time the station-side origin
     * fragment is placed.
     */
    private LinearLayout llFrom_Customer_Details;

    /**
     * Made visible by fill_Last_Movement_Details_Fragment once a last movement is shown.
     */
    private LinearLayout llLast_Movement_Details;

    /** to Customer details Linearlayout. **/
    private LinearLayout llCustomerDetails;

    /** The Sub Centre layout. */
    private LinearLayout llSubCenter_Customer;

    /** The Customer layout. */
    private LinearLayout llCustomer;

    /**
     * This and the customer layouts after it are switched on and off as one group by
     * enableToCustomerDetails.
     */
    private LinearLayout llState_Customer;

    private LinearLayout llDistrict_Customer;

    private LinearLayout llTehsil_Customer;

    private LinearLayout llVillage_Customer;

    private LinearLayout llHalmet_Customer;

    private LinearLayout llRemark_Customer;

    private LinearLayout llPrice_Customer;

    /** The Movement Date TextView. */
    private TextView tvMovementDate;

    /** The Movement Type TextView. */
    private TextView tvMovementType;


    /** The Owner State TextView. */
    private TextView tvState_Owner;

    /** The Owner district TextView. */
    private TextView tvDistrict_Owner;

    /** The Owner tehsil TextView. */
    private TextView tvTehsil_Owner;

    /** The Owner village TextView. */
    private TextView tvVillage_Owner;

    /** The Owner Halmet TextView. */
    private TextView tvHalmet_Owner;

    /** The Customer TextView. */
    private TextView tvCustomer;

    /** The Sub Centre TextView. */
    private TextView tvSubCentre_Customer;

    /** The scrool layout. **/
    private ScrollView scroolview;

    /**
     * Hidden EditText.
     */
    private EditText editText;

    /**
     * The QR code scanner object.
     */
    private IntentIntegrator qrScan;

    /** The dbUtilObj. */
    private DatabaseHelper dbUtilObj;

    /** Tag status values of the searched animal. */
    String valAnimaTagID,valStatusDesc,valStatusDt,valRegistration,valF;

    /** Status and registration dates of the searched animal. */
    private Date valAnimalStatusDtDisplay,valAnimalRegistrationDtDisplay;

    /** The sex of the searched animal. */
    private String animalSex;

    /** Details of the searched animal and its movements. */
    private String remark = "";
    /**
     * Destination owner name read from the animal's last tracking row during search. edit_Details
     * shows it in the owner box, and modify passes it as the destination owner when it rewrites
     * tracking.
     */
    private String toownerName = "";
    /**
     * Price from the last tracking row, later replaced by FetchPriceReciptDetail when editing a
     * transfer. ModifyAnimalMovement2 sets it to "0" before writing, so its no-tracing Died path
     * falls back to "0".
     */
    private String price = "";
    /**
     * Destination location from the tracking row, stored as state;district;tehsil;village;hamlet.
     * edit_Details splits it on ';' to refill the owner pickers.
     */
    private String sLocationString = "";
    /**
     * Last modified time of the tracking row, read during search and cleared by reset.
     */
    private String lastAnimalTrackingModifiedTime = "";
    /**
     * Station and sub-centre names read from the tracking row during search; both are cleared by
     * reset.
     */
    private String toCust = "";
    private String toSubCentre = "";
    /**
     * Key the database writes use for the animal. It starts as "0" and reset puts it back, so a
     * save before a successful search writes against "0".
     */
    private String sireID = "0";
    /**
     * Current owner name from the calf record. For a Transfer animal, search replaces it with the
     * station name, and edit_Details shows it as the selected customer.
     */
    private String ownerName = "";
    /**
     * Station and sub-centre ids loaded from the calf record. Picking a customer or sub-centre in
     * the side menu overwrites them, and SaveCustomerInfo stores them as the destination ids.
     */
    private String FromCustID = "";
    private String FromSubCentreID = "";
    /**
     * Current location names from the calf record; save and modify join them with ';' into the
     * current-location string of a tracking row.
     */
    private String state = "";
    private String district = "";
    private String tehsil = "";
    private String village = "";
    /**
     * Holds the movement type loaded by search. The write methods overwrite it with the type
     * chosen on screen before they use it.
     */
    private String movementType = "";
    /**
     * Registration date from the calf record; save, modify and checkTagNoBefore compare movement
     * dates against it.
     */
    private String registrationDt = "";
    /**
     * Village and hamlet ids from the calf record, passed unchanged into the mapping and tracking
     * inserts.
     */
    private String villageID_Populate = "";
    private String hamletID_Populate = "";
    private String lastTransactionDate = "";
    /**
     * StatusDesc from the calf record. Save refuses Cull and Died, and fillLastMovementDetails and
     * the modify failure message both read it.
     */
    private String animalStatus = "";
    /**
     * Station organisation type, loaded with the calf or found when a sub-centre is picked, and
     * passed to the address lookup and the mapping writes.
     */
    private String semenOrgType = "";
    private String hamlet = "";
    /**
     * Loaded movement date string. Save and modify overwrite it with the picked date in yyyy-MM-dd
     * HH:mm:ss.SSS, and delete uses whatever it holds to find the row to remove.
     */
    private String movementDt = "";
    /**
     * Copy of the loaded movement date that no write method overwrites, so ModifyAnimalMovement2
     * can still name the original tracking row after movementDt has changed.
     */
    private String previousMovementDate = "";
    /**
     * Filled from the AnimalStatusCD column during search and cleared by reset.
     */
    private String sAnimalStatusCD = "";
    private Calendar movementDtCal = null;
    /**
     * Station address and names filled by populateNameAdddressDetails. They feed the customer
     * boxes, the from-customer fragment and, through SaveCustomerInfo, the destination location.
     */
    private String subState= "";
    private String subDistrict = "";
    private String subTehsil = "";
    private String subVillage = "";
    private String fromCust = "";
    private String fromSubCentre = "";
    private String subHamlet = "";
    /**
     * Picked movement date in storage format, set at the start of save and modify and read by the
     * date checks after it.
     */
    private String dtPicMovementDate = "";
    /**
     * Movement date of the latest tracing row. Save refuses a new movement on that same date, and
     * the modify failure message prints it.
     */
    private String LastMovementDate = "";
    /**
     * Former owner and address of a transferred animal, read by
     * FetchFromOwnerDetailForTransferAnimal for the from-owner fragment.
     */
    private String oldOwnerNameForTransferAnimal = "";
    private String oldStateForTransferAnimal = "";
    private String oldDistrictForTransferAnimal = "";
    private String oldTehsilForTransferAnimal = "";
    private String oldVillageForTransferAnimal = "";
    private String oldHamletForTransferAnimal = "";
    private  String MovementTypeID = "";
    /**
     * Result of updateAnimalTracking in the Died modify path. Its first two elements become the
     * payload of an UPD_MaleCalf message, and reset sets it back to null.
     */
    private String[][] delete_Update_Query;
    /**
     * Result of deleteLastTracking, sent the same way as a DEL_MaleCalfUpdate message and cleared
     * by reset.
     */
    private String[][] delete_AnimalTraking;


    /** The fragment from owner details TAG. */
    private static final String TAG_FROM_OWNER_DETAILS = "fragmentFromOwnerDetails";

    /**
     * Fragment tags let reset find these fragments again and remove them.
     */
    private static final String TAG_FROM_CUSTOMERS_DETAILS = "fragmentFromCustomerDetails";

    private static final String TAG_LAST_MOPVEMENT_DETAILS = "fragmentLastMovementDetails";

    /**
     * Read by getBasicDetails and passed to every write as the user and role ids, and to the calf
     * and location lookups.
     */
    private String personnelID;

    /**
     * Built again by SaveOwnerInfo or SaveCustomerInfo just before the confirmation dialog. The
     * write methods read the destination fields from it. For "Died" neither method runs; modify
     * then starts an empty instance, while save keeps the previous one.
     */
    MaleCalfFunctionality_Customer objSaveMaleCalf ;

    /**
     * Created fresh in each FetchDetails before the calf query and filled with the last milk
     * recording, parentage and tag change dates. search then asks it whether the last transaction
     * may be edited.
     */
    private MilkRecordingTransactionDates objTransactionDates = null;

    /**
     * Android creates the activity here, and all setup happens in init.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    /**
     * Function to initialize the screen.
     */
    private void init() {
        // Order matters. The helper has to exist before bindView, which loads movement types
        // through it, and initValues needs the views that bindView finds. The watcher is added
        // last, so setting today's date does not trigger validateMovementDate.
        initActionbar();
        setContentView(R.layout.activity_pt_male_calf_procurment);
        initDatabaseHelper();
        bindView();
        initValues();
        getBasicDetails();
        registerTextChangeListener();
    }

    /**
     * Function to initialize action bar.
     */
    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * Creates the helpers and loads the lists that need no parent: movement types, states and
     * semen stations. District, tehsil, village, hamlet and sub-centre lists stay empty until
     * their parent is picked in the side menu.
     */
    private void bindView() {
        this.qrScan = new IntentIntegrator(this);
        // Lets the ZXing scan screen follow the device orientation instead of being fixed.
        qrScan.setOrientationLocked(false);
        objSaveMaleCalf = new MaleCalfFunctionality_Customer();
        populate = new Populate(Male_Calf_Procurement_Activity.this);
        listMovementType = new ArrayList<>();
        listMovementType = dbUtilObj.fetchMovementType();
        listAllState = new ArrayList<>();
        listAllState = populate.BindAllStates();
        listAllDistrict = new ArrayList<>();
        listAllTehsils = new ArrayList<>();
        listAllVillages = new ArrayList<>();
        listAllHamlets = new ArrayList<>();
        listAllCustomers = new ArrayList<>();
        // The customer picker lists semen stations, not people.
        listAllCustomers = populate.BindAllSemenStation();
        listAllSubCentre = new ArrayList<>();
        ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);


        this.et_tagNumber = findViewById(R.id.etTagNumber);
        this.etOwnerName = findViewById(R.id.etOwnerName);
        this.etRemarks_Owner = findViewById(R.id.etRemarks);
        this.etPrice_Owner = findViewById(R.id.etPrice);

        this.etState_Customer = findViewById(R.id.etState_Customer);

        this.etDistrict_Customer = findViewById(R.id.etDistrict_Customer);

        this.etTehsil_Customer = findViewById(R.id.etTehsil_Customer);

        this.etVillage_Customer = findViewById(R.id.etVillage_Customer);

        this.etHamlet_Customer = findViewById(R.id.etHamlet_Customer);

        this.etRemark_Customer = findViewById(R.id.etRemark_Customer);

        this.etPrice_Customer = findViewById(R.id.etPrice_Customer);






        sideNavigationMenu = findViewById(R.id.side_navigation_menu);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        editText = (EditText) findViewById(R.id.editText);
        // This EditText is bound and hidden; nothing else here uses it.
        editText.setVisibility(View.GONE);
        lvItems = findViewById(R.id.side_navigation_listview);
        llMovementDate = findViewById(R.id.llMovementDate);
        llMovementType = findViewById(R.id.llMovementType);

        llToOwnerDetails = findViewById(R.id.llToOwnerDetails);
        llOwnerName_Owner = findViewById(R.id.llOwnerName);
        llState_Owner = findViewById(R.id.llState);
        llDistrict_Owner = findViewById(R.id.llDistrict);
        llTehsil_Owner = findViewById(R.id.llTehsil);
        llVillage_Owner = findViewById(R.id.llVillage);
        llHalmet_Owner = findViewById(R.id.llHalmet);
        llRemarks_Owner = findViewById(R.id.llRemarks);
        llPrices_Owner = findViewById(R.id.llPrices);

        llFrom_Owner_Details = findViewById(R.id.llFrom_Owner_Details);

        llFrom_Customer_Details = findViewById(R.id.llFrom_Customer_Details);

        llLast_Movement_Details = findViewById(R.id.llLast_Movement_Details);

        llCustomerDetails = findViewById(R.id.llCustomerDetails);
        llSubCenter_Customer = findViewById(R.id.llSubCenter_Customer);
        llCustomer = findViewById(R.id.llCustomer);
        llState_Customer = findViewById(R.id.llState_Customer);
        llDistrict_Customer = findViewById(R.id.llDistrict_Customer);
        llTehsil_Customer = findViewById(R.id.llTehsil_Customer);
        llVillage_Customer = findViewById(R.id.llVillage_Customer);
        llHalmet_Customer = findViewById(R.id.llHalmet_Customer);
        llRemark_Customer = findViewById(R.id.llRemark_Customer);
        llPrice_Customer = findViewById(R.id.llPrice_Customer);




        tvMovementDate = findViewById(R.id.tvMovementDate);
        tvMovementType = findViewById(R.id.tvMovementType);
        tvState_Owner = findViewById(R.id.tvState);
        tvDistrict_Owner = findViewById(R.id.tvDistrict);
        tvTehsil_Owner = findViewById(R.id.tvTehsil);
        tvVillage_Owner = findViewById(R.id.tvVillage);
        tvHalmet_Owner = findViewById(R.id.tvHalmet);
        tvCustomer = findViewById(R.id.tvCustomer);
        tvSubCentre_Customer = findViewById(R.id.tvSubCentre_Customer);
        scroolview = findViewById(R.id.Scroolview);
        // The listeners are wired only after every view above has been found, because their
        // handlers use those views.
        setOnClickListner();
        ItemClickListner();
        registerForEditorAction();
    }


    /**
     * Each change to the movement date text runs validateMovementDate. The watcher is kept in a
     * field so reset can take it off while clearing the form and then put it back.
     */
    private void registerTextChangeListener() {
        tvMovementDate.addTextChangedListener(movementDateWatcher = new TextWatcher() {
                                              @Override
                                              public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                              }

                                              @Override
                                              public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                                  validateMovementDate();
                                              }

                                              @Override
                                              public void afterTextChanged(Editable editable) {

                                              }
                                          }

        );
    }

    /** The watcher that runs validateMovementDate, kept so it can be removed. */
    private TextWatcher movementDateWatcher;

    /**
     * reset takes the watcher off first, so clearing the date text does not run validation on an
     * empty form.
     */
    private void unregisterTextChangeListener() {
        tvMovementDate.removeTextChangedListener(movementDateWatcher);
    }

    private void initDatabaseHelper() {
        this.dbUtilObj = new DatabaseHelper(this);
    }



    /**
     * When no user name is saved, the default row is read with the column "personnelID"; otherwise
     * the named user's row is read with "PersonnelID". Both branches call getString straight away,
     * so the helper must return a cursor already placed on a row.
     */
    private void getBasicDetails() {
        Cursor cursor = null;
        if (StringUtility.isNullString(CommonFunctions
                .getSavedStringData(Male_Calf_Procurement_Activity.this, "currentUserName"))) {
            cursor = dbUtilObj.getBasicDetails();
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor
                    .getColumnIndex("personnelID"));
        } else {
            cursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
                    Male_Calf_Procurement_Activity.this, "currentUserName"));
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor
                    .getColumnIndex("PersonnelID"));
        }
        cursor.close();

    }

    /**
     * Function to initialize default values.
     */
    private void initValues() {
        // Today's date goes into the view twice: as a Calendar tag that the date logic reads, and
        // as dd-MM-yyyy text for the user.
        Calendar cal = Calendar.getInstance();
        tvMovementDate.setTag(cal);
        tvMovementDate
                .setText(DateUtility.getFormatedDate(cal, "dd-MM-yyyy"));
    }

    /**
     * Pressing the keyboard's search action hides the keyboard and starts the same search as the
     * icon. Other actions return false so the default handling still applies.
     */
    private void registerForEditorAction() {
        et_tagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {

                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                                                  KeyEvent event) {
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            CommonFunctions.hideKeyboard(Male_Calf_Procurement_Activity.this);
                            onClickSearchButton();
                            return true;

                        } else {
                            return false;
                        }
                    }
                });
    }

    /**
     * Function to register button click events.
     */
    private void setOnClickListner() {
        /** Tag number search. */
        ivSeachTagNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the keyboard first so the search list is not covered.
                CommonFunctions.hideKeyboard(Male_Calf_Procurement_Activity.this);
                onClickSearchButton();
            }
        });
        llMovementDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(Male_Calf_Procurement_Activity.this);
                DateUtility.showDatePickerDialog(Male_Calf_Procurement_Activity.this, tvMovementDate);
            }
        });

        llMovementType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // One side menu serves eight pickers. Codes 0 to 7 stand for movement type, state,
                // district, tehsil, village, hamlet, customer and sub-centre, and the item click
                // handler switches on this value. Each tap rebuilds the adapter from the current
                // list.
                sidemenuSwitch = 0;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu,
                        listMovementType);
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });

        llState_Owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state list comes from bindView, so this picker works before any other choice
                // has been made.
                sidemenuSwitch = 1;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllStateNames(listAllState));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });
        llDistrict_Owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district list is filled only by a state pick or by edit_Details, so it shows
                // no rows before then. The same holds for tehsils, villages and hamlets below.
                sidemenuSwitch = 2;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu,
                        Populate.getAllLocationNames(listAllDistrict));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });
        llTehsil_Owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidemenuSwitch = 3;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllLocationNames(listAllTehsils));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });
        llVillage_Owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidemenuSwitch = 4;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllVillageNames(listAllVillages));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });
        llHalmet_Owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sidemenuSwitch = 5;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllHamletNames(listAllHamlets));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });

        llCustomer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Customers are the semen stations loaded in bindView.
                sidemenuSwitch = 6;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllSemenStation(listAllCustomers));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });

        llSubCenter_Customer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sub-centres exist only after a customer pick has loaded them for that station.
                sidemenuSwitch = 7;
                adapterMovementType = new ArrayAdapter<String>(Male_Calf_Procurement_Activity.this,
                        R.layout.component_sidemenu, Populate.getAllSemenSubCentreNames(listAllSubCentre));
                lvItems.setAdapter(adapterMovementType);
                toggleMenu();
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The keyboard is hidden before any menu action, so dialogs open over a clear screen.
        int itemSelected = item.getItemId();
        CommonFunctions.hideKeyboard(Male_Calf_Procurement_Activity.this);
        switch (itemSelected) {
            case R.id.action_save:
                onClickSaveButton();
                return true;
            case R.id.action_reset:
                onClickResetButton();
                return true;
            case R.id.action_edit:
                onClickModifyButton();
                return true;
            case R.id.action_delete:
                onClickDeleteButton();
                return true;
            // The action bar's up arrow acts like the back key.
            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Runs again after each invalidateOptionsMenu call. Module privileges decide whether save,
     * modify and delete are visible at all, and the three flags decide whether they are enabled.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem itemSave = menu.findItem(R.id.action_save);
        MenuItem itemEdit = menu.findItem(R.id.action_edit);
        MenuItem itemDelete = menu.findItem(R.id.action_delete);
        itemSave.setVisible(CommonUIUtility.ModulePrevileges.getMaleCalfFunctionality()
                .isAdd());
        itemEdit.setVisible(CommonUIUtility.ModulePrevileges.getMaleCalfFunctionality()
                .isModify());
        itemDelete.setVisible(CommonUIUtility.ModulePrevileges.getMaleCalfFunctionality()
                .isDelete());
        itemSave.setEnabled(isBtnSaveEnabled);
        itemEdit.setEnabled(isBtnModifyEnabled);
        itemDelete.setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Checks whether the side menu is shown.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Also closes the menu after a row is picked and when the dim area outside it is tapped.
     */
    public void toggleMenu() {
        if (isShown()) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    /**
     * The outside view is shown as an overlay behind the menu; a tap on it closes the menu again.
     */
    public void showMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(Male_Calf_Procurement_Activity.this,
                R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(LinearLayout.VISIBLE);
        sideNavigationMenu
                .startAnimation(AnimationUtils.loadAnimation(
                        Male_Calf_Procurement_Activity.this, R.anim.side_navigation_in_from_right));
    }

    /**
     * Both views fade or slide out and are set to GONE, so isShown reports false afterwards.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(
                Male_Calf_Procurement_Activity.this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(LinearLayout.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
                getBaseContext(), R.anim.side_navigation_out_to_right));
    }

    /**
     * Location and station lookups, created in bindView and used by the pickers and by
     * edit_Details.
     */
    private Populate populate;

    /**
     * Shows where the animal currently is: owner name and place, passed as fragment arguments. The
     * fragment is added with a tag, and replace drops any earlier one in the frame, so repeated
     * searches do not stack them.
     */
    private void fill_From_Owner_Details_Fragment(boolean scanFlag,
                                                  String ownerName, String stateName, String districtName, String tehsilName, String villageName, String hamletName) {
        Fragment fragment = new From_Owner_Details_Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", scanFlag);
        bundle.putString("OwnerName", ownerName);
        bundle.putString("State", stateName);
        bundle.putString("District", districtName);
        bundle.putString("Tehsil", tehsilName);
        bundle.putString("Village", villageName);
        bundle.putString("Hamlet", hamletName);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameFrom_Owner_Details, fragment,
                TAG_FROM_OWNER_DETAILS);
        fragmentTransaction.commit();
    }

    /**
     * Station-side version of the origin panel, used when the last movement was a Transfer; it
     * also makes its container visible.
     */
    private void fill_From_Customer_Details_Fragment(boolean scanFlag,
                                                  String custName,String subCentre, String stateName, String districtName, String tehsilName, String villageName, String hamletName) {
        Fragment fragment = new From_Customer_Details_Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", scanFlag);
        bundle.putString("CustomerName", custName);
        bundle.putString("Subcentre", subCentre);
        bundle.putString("State", stateName);
        bundle.putString("District", districtName);
        bundle.putString("Tehsil", tehsilName);
        bundle.putString("Village", villageName);
        bundle.putString("Hamlet", hamletName);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameFrom_Customer_Details, fragment,
                TAG_FROM_CUSTOMERS_DETAILS);
        fragmentTransaction.commit();
        llFrom_Customer_Details.setVisibility(View.VISIBLE);
    }

    /**
     * The last movement's date (dd-MM-yyyy) and type go to the fragment. isEditable comes from the
     * last-transaction check made during search.
     */
    private void fill_Last_Movement_Details_Fragment(boolean scanFlag,
                                                     String date, String moveType) {
        Fragment fragment = new Last_Movement_Details_Fragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isEditable", scanFlag);
        bundle.putString("StatusDate", date);
        bundle.putString("MovementType", moveType);
        fragment.setArguments(bundle);

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(R.id.contentFrameLast_Movement_Details, fragment,
                TAG_LAST_MOPVEMENT_DETAILS);
        fragmentTransaction.commit();
        llLast_Movement_Details.setVisibility(View.VISIBLE);
    }

    /**
     * position indexes the same list the adapter was built from when the menu opened. A parent
     * pick replaces only the child list, which the next tap of the child row then shows.
     */
    private void ItemClickListner() {
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                String strItem = parent.getItemAtPosition(position).toString();
                switch (sidemenuSwitch) {
                    case 0: {
                        // Changing the type also switches the owner and customer sections and
                        // clears them.
                        tvMovementType.setText(strItem);
                        MovementType_Selection_Disble_Enable();
                        break;
                    }
                    case 1: {
                        tvState_Owner.setText(strItem);
                        // The state id is kept so later district, tehsil and village lookups can
                        // be scoped to it.
                        stateID = listAllState.get(position).getStateID();
                        listAllDistrict = populate.BindDistricts(stateID);
                        break;

                    }
                    case 2: {
                        tvDistrict_Owner.setText(strItem);
                        // Tehsils need both state and district ids, and villages need all three,
                        // so the pickers only work in top-down order.
                        districtID = listAllDistrict.get(position).getLocationID();
                        listAllTehsils = populate.BindTehsils(stateID, districtID);
                        break;
                    }
                    case 3: {
                        tvTehsil_Owner.setText(strItem);
                        tehsilID = listAllTehsils.get(position).getLocationID();
                        listAllVillages = populate.BindVillages(stateID, districtID, tehsilID);
                        break;
                    }
                    case 4: {
                        tvVillage_Owner.setText(strItem);
                        villageID = listAllVillages.get(position).getLocationID();
                        // Hamlets are looked up by village id alone.
                        listAllHamlets = populate.BindHamlet(villageID);
                        break;

                    }
                    case 5: {
                        tvHalmet_Owner.setText(strItem);
                        hamletID = listAllHamlets.get(position).getHamletID();
                        break;
                    }
                    case 6: {
                        // A new station means any address and sub-centre shown belong to the old
                        // one, so they are cleared before the name is set.
                        etState_Customer.setText("");
                        etDistrict_Customer.setText("");
                        etTehsil_Customer.setText("");
                        etVillage_Customer.setText("");
                        etHamlet_Customer.setText("");
                        tvSubCentre_Customer.setText("");
                        tvCustomer.setText(strItem);
                        semenStationID = listAllCustomers.get(position).getSemenStationCD();
                        // Copying the pick into FromCustID is what makes SaveCustomerInfo record
                        // this station as the destination.
                        FromCustID = semenStationID;
                        // Sub-centres are loaded using both the station code and its displayed
                        // name.
                        listAllSubCentre = populate.BindSemenSubCentre(semenStationID, tvCustomer.getText().toString());
                        break;
                    }
                    case 7: {
                        tvSubCentre_Customer.setText(strItem);
                        SubCenterID = listAllSubCentre.get(position).getSemenSubCenterID();
                        FromSubCentreID = SubCenterID;
                        // The organisation type is looked up first because the address query needs
                        // it together with both ids.
                        semenOrgType = populate.getSubOrg(semenStationID, tvCustomer.getText().toString());
                        boolean result = fetchAddressNameDetails(FromCustID, FromSubCentreID, semenOrgType);
                        // Only non-empty address parts are copied into the read-only boxes, so a
                        // part missing from the lookup stays blank after the customer pick cleared
                        // it.
                        if (result) {
                            if (!StringUtility.isNullString(subState)) {
                                etState_Customer.setText(subState);
                            }

                            if (!StringUtility.isNullString(subDistrict)) {
                                etDistrict_Customer.setText(subDistrict);
                            }

                            if (!StringUtility.isNullString(subTehsil)) {
                                etTehsil_Customer.setText(subTehsil);
                            }


                            if (!StringUtility.isNullString(subVillage)) {
                                etVillage_Customer.setText(subVillage);
                            }
                            if (!StringUtility.isNullString(subHamlet)) {
                                etHamlet_Customer.setText(subHamlet);
                            }
                        }

                    }

                }

                // Closes the menu after any pick, including one that loads nothing.
                toggleMenu();
            }
        });
    }

    /**
     * Maps the chosen type to the editable section. Cull turns on the owner section; Died and Sold
     * turn both off; any other text, such as Transfer or Other, turns on the customer section.
     * Every branch clears both sections, so a type change never keeps details typed for another
     * type.
     */
    private void MovementType_Selection_Disble_Enable(){
        if (tvMovementType.getText().toString().equalsIgnoreCase("Cull")) {
            enableToOwnerDetails(true);
            enableToCustomerDetails(false);
            resetOwnerDetails();
            reserCustomerDetails();
        } else if (tvMovementType.getText().toString().equalsIgnoreCase("Died")) {
            enableToOwnerDetails(false);
            enableToCustomerDetails(false);
            resetOwnerDetails();
            reserCustomerDetails();
        } else if (tvMovementType.getText().toString().equalsIgnoreCase("Sold")) {
            enableToOwnerDetails(false);
            enableToCustomerDetails(false);
            resetOwnerDetails();
            reserCustomerDetails();
        }else {
            enableToOwnerDetails(false);
            enableToCustomerDetails(true);
            resetOwnerDetails();
            reserCustomerDetails();
        }
    }

    /**
     * Enables or disables the whole destination-owner group, including the pickers' rows and the
     * free-text boxes.
     */
    private void enableToOwnerDetails(boolean enable) {
        llToOwnerDetails.setEnabled(enable);
        llOwnerName_Owner.setEnabled(enable);
        llState_Owner.setEnabled(enable);
        llDistrict_Owner.setEnabled(enable);
        llTehsil_Owner.setEnabled(enable);
        llVillage_Owner.setEnabled(enable);
        llHalmet_Owner.setEnabled(enable);
        llRemarks_Owner.setEnabled(enable);
        llPrices_Owner.setEnabled(enable);
        etOwnerName.setEnabled(enable);
        etRemarks_Owner.setEnabled(enable);
        etPrice_Owner.setEnabled(enable);
    }

    /**
     * The five address boxes stay disabled in both cases because they are filled from the station
     * lookup; only remark and price follow the flag.
     */
    private void enableToCustomerDetails (boolean enable) {
        llCustomerDetails.setEnabled(enable);
        llCustomer.setEnabled(enable);
        llSubCenter_Customer.setEnabled(enable);
        llState_Customer.setEnabled(enable);
        llDistrict_Customer.setEnabled(enable);
        llTehsil_Customer.setEnabled(enable);
        llVillage_Customer.setEnabled(enable);
        llHalmet_Customer.setEnabled(enable);
        llRemark_Customer.setEnabled(enable);
        llPrice_Customer.setEnabled(enable);
        etState_Customer.setEnabled(false);
        etDistrict_Customer.setEnabled(false);
        etTehsil_Customer.setEnabled(false);
        etVillage_Customer.setEnabled(false);
        etHamlet_Customer.setEnabled(false);
        etRemark_Customer.setEnabled(enable);
        etPrice_Customer.setEnabled(enable);
    }

    /**
     * The picker ids are cleared along with the text, so a later save cannot mix old ids with new
     * names.
     */
    private void resetOwnerDetails() {
        this.etOwnerName.setText("");
        this.tvState_Owner.setText("");
        this.tvDistrict_Owner.setText("");
        this.tvTehsil_Owner.setText("");
        this.tvVillage_Owner.setText("");
        this.tvHalmet_Owner.setText("");
        this.etRemarks_Owner.setText("");
        this.etPrice_Owner.setText("");
        stateID = "";
        districtID = "";
        tehsilID = "";
        villageID = "";
        hamletID = "";
    }

    /**
     * Clears the customer section's text and the picked station code.
     */
    private void reserCustomerDetails() {
        this.tvCustomer.setText("");
        this.tvSubCentre_Customer.setText("");
        this.etState_Customer.setText("");
        this.etDistrict_Customer.setText("");
        this.etTehsil_Customer.setText("");
        this.etVillage_Customer.setText("");
        this.etHamlet_Customer.setText("");
        this.etRemark_Customer.setText("");
        this.etPrice_Customer.setText("");
        semenStationID = "";
    }
    /**
     * Callback for a tag number chosen from the search list.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String tagNumber) {
            et_tagNumber.setText(tagNumber);
            search();
        }
    };


    /**
     * The form is reset first, so fields from the previous animal cannot leak into this one.
     * onSelect is passed as the callback for the chosen tag, and the search is limited to the Sire
     * animal type.
     */
    private void onClickSearchButton() {
        reset();
        CommonUIUtility.searchTagNumber(et_tagNumber, this, Query.AnimalType.Sire, onSelect);
    }

    /**
     * Validates the tag format, runs FetchDetails, then fills the origin and last-movement panels
     * and enables save. Any failure shows errorMessage, and the menu is refreshed in every case.
     */
    private void search() {
        boolean result = false;
        // A search never enables modify or delete itself; only edit_Details turns them on.
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        StringBuilder errMsg = new StringBuilder();

        boolean tagNo = CommonFunctions.validateTagNumber(et_tagNumber
                .getText().toString().trim(), errMsg);

        if (!tagNo) {
            ErrorHandler.showErrorDialog(this,
                    errMsg.toString());
            return;

        }
        // The text stored here, untrimmed, is what every later operation compares the box against.
        sSearchedTagId = et_tagNumber.getText().toString();
        result = FetchDetails();
        if (result) {
            // For a Transfer the origin is a semen station. Its address replaces the owner fields,
            // so a new tracking row records the station as the current location.
            if (movementType.equalsIgnoreCase("Transfer")) {
                result = fetchAddressNameDetails(FromCustID,FromSubCentreID,semenOrgType);
                if (result) {
                    fill_From_Customer_Details_Fragment(false, fromCust, fromSubCentre, subState, subDistrict, subTehsil, subVillage, subHamlet);
                    ownerName = fromCust;
                    state = subState;
                    district = subDistrict;
                    tehsil = subTehsil;
                    village = subVillage;
                    hamlet = subHamlet;
                }
            } else {
                fill_From_Owner_Details_Fragment(false, ownerName, state, district, tehsil, village, hamlet);
            }
            isBtnSaveEnabled = true;
            // objTransactionDates was filled during FetchDetails; the result decides whether the
            // last-movement panel is editable.
            boolean LastTransMsgFlag = objTransactionDates.isLastTransactionModifiable(MilkRecordingTransactionDates.SOURCE_FORM_MaleCalfProcurement);
            fillLastMovementDetails(LastTransMsgFlag);
            scroolview.setVisibility(View.VISIBLE);
        } else {
            ErrorHandler
                    .showErrorDialog(this, errorMessage);
        }
        invalidateOptionsMenu();
    }

    /**
     * Runs a chain of checks, each one setting errorMessage and returning false when it fails. The
     * chain covers tag status, area, tag details, tag change and sex, and the calf record. When
     * all pass, the calf fields are loaded, plus the last tracking row for Cull, Transfer, Sold
     * and Other.
     */
    private boolean FetchDetails() {
        // Check tag status
    StringBuilder errorMsg = new StringBuilder();
    Cursor c = dbUtilObj.checkForTagNumberStatusTagID(et_tagNumber.getText().toString());
    if (DatabaseHelper.checkCursor(c)) {
        // A true result here means the tag status blocks the operation; the reason is written into
        // errorMsg.
        boolean b = Validations.checkTagStatusMaleCalf(c, errorMsg);
        if (b) {
            errorMessage = errorMsg.toString();
            c.close();
            return false;
        }
    }
    if (c != null) {
        c.close();
    }

        // Validate animal Location
        String tagLocationStatus = validateArea();
        if (tagLocationStatus.equalsIgnoreCase("not found")) {

            errorMessage = ErrorHandler
                    .getErrorMessage(1043);
            return false;
        }

        if (tagLocationStatus.equalsIgnoreCase("tagchange")) {
            errorMessage = "The animal tag has been changed with new tag.";

            return false;
        }

        if (tagLocationStatus.equalsIgnoreCase("false")) {
            errorMessage = ErrorHandler
                    .getErrorMessage(1708);
            return false;
        }

        // Load the tag status details
        boolean result = checkTagNumberStatus(et_tagNumber.getText().toString());

        if (!result) {
            errorMessage = ErrorHandler
                    .getErrorMessage(1043);
            return false;
        }

        // Reject tag changes and female animals
        result = checktagStatus();
        if (result) {
            return false;
        }

        // A new object for each search, so dates from an earlier animal are not used when deciding
        // if the last transaction is modifiable.
        objTransactionDates = new MilkRecordingTransactionDates();
        // The calf record is looked up by tag and by personnel id.
        Cursor cursorDetails = dbUtilObj.getMaleCalfInfo(et_tagNumber.getText().toString(), personnelID);

        if (!DatabaseHelper.checkCursor(cursorDetails)) {
            if (cursorDetails != null) {
                cursorDetails.close();
            }
            errorMessage = ErrorHandler
                    .getErrorMessage(1043);
            return false;
        }

        boolean populated = populateMaleCalfDetails(cursorDetails);
        cursorDetails.close();
        if (!populated) {
            errorMessage = ErrorHandler
                    .getErrorMessage(1013);
            return false;
        }

        // For these types, each non-empty column of the tracking row overwrites its field. Empty
        // columns leave the values reset set, such as "" for price.
        if (!StringUtility.isNullString(movementType)) {
            if (movementType.equalsIgnoreCase("cull")
                    || movementType.equalsIgnoreCase("transfer")
                    || movementType.equalsIgnoreCase("sold")
                    || movementType.equalsIgnoreCase("other")) {
                Cursor cursorTrenferDetails = dbUtilObj.getAnimalTrackingDetails(et_tagNumber.getText().toString());
                if ((cursorTrenferDetails != null && cursorTrenferDetails.getCount() > 0)) {
                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("ToOwnerRemarks")))) {
                        remark = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("ToOwnerRemarks")));
                    }
                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("ToOwnerName")))) {
                        toownerName = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("ToOwnerName")));
                    }

                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("Price")))) {
                        price = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("Price")));
                    }

                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("ToOwnerLocation")))) {
                        sLocationString = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("ToOwnerLocation")));
                    }

                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("LastModifiedTime")))) {
                        lastAnimalTrackingModifiedTime = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("LastModifiedTime")));
                    }

                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("SemenStationName")))) {
                        toCust = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("SemenStationName")));
                    }

                    if (!StringUtility.isNullString(cursorTrenferDetails
                            .getString(cursorTrenferDetails
                                    .getColumnIndex("SubCenterName")))) {
                        toSubCentre = (cursorTrenferDetails
                                .getString(cursorTrenferDetails
                                        .getColumnIndex("SubCenterName")));
                    }
                }
                // The cursor is closed whether or not it had rows.
                if (cursorTrenferDetails != null) {
                    cursorTrenferDetails.close();
                }
            }
        }
        return true;
    }

    /**
     * Turns the location lookup into a code. "not found" and "tagchange" pass through; null,
     * "false" and "0" become "false"; any other value becomes "true". For example, a returned area
     * name gives "true", while "0" gives "false" and FetchDetails reports error 1708.
     */
    private String validateArea() {
        String valiError = "";
        String location = dbUtilObj.checkAnimalLocation_MR(et_tagNumber.getText().toString().trim(), personnelID);
        valiError = "false";
        if (location != null) {
            if (location.equalsIgnoreCase("not found")) {
                valiError = "not found";
            } else if (location.equalsIgnoreCase("tagchange")) {
                valiError = "tagchange";
            } else if (location.equalsIgnoreCase("false")
                    || location.equalsIgnoreCase("0")) {
                valiError = "false";
            } else {
                valiError = "true";
            }
        } else {
            valiError = "false";
        }
        return valiError;
    }

    /**
     * Runs the status query again and copies its columns into the val* fields. It fails with 1043
     * when there is no row. The column read last is named with quotes as 'F', and its value
     * becomes animalSex.
     */
    private boolean checkTagNumberStatus(String tagNumber) {
        Cursor result = dbUtilObj.checkForTagNumberStatusTagID(tagNumber);

        if (!DatabaseHelper.checkCursor(result)) {
            errorMessage = ErrorHandler
                    .getErrorMessage(1043);
            return false;
        }

        valAnimaTagID = result.getString(result
                .getColumnIndex("AnimalTagID"));

        valStatusDesc = result.getString(result
                .getColumnIndex("StatusDesc"));
        valStatusDt = result.getString(result
                .getColumnIndex("StatusDt"));
        valRegistration = result.getString(result
                .getColumnIndex("RegistrationDt"));
        valF = result.getString(result
                .getColumnIndex("'F'"));


        return true;
    }

    /**
     * Returns true to reject. A trimmed StatusDesc of "TagChange" in any case rejects, so "
     * tagchange " fails. A sex value of "F" or "f" rejects as female. Along the way the status and
     * registration strings are parsed into dates.
     */
    private boolean checktagStatus() {

        String msgShow = "";

        msgShow = valStatusDesc.trim().toString();
        if (msgShow.equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }

        if (!StringUtility.isNullString(valStatusDt)) {
            valAnimalStatusDtDisplay = DateUtility.getDateFromString(valStatusDt);
        }

        if (!StringUtility.isNullString(valRegistration)) {
            valAnimalRegistrationDtDisplay = DateUtility.getDateFromString(valRegistration);
        }

        // The sex check below compares the value taken from the column named 'F'.
        animalSex = valF;

        // Searched male calf has a tag change
        if (valStatusDesc.trim().toString().equalsIgnoreCase("TagChange")) {
            errorMessage = "The animal tag has been changed with new tag.";
            return true;
        }


        // Searched animal is female
        if (animalSex.equalsIgnoreCase("F")) {
            errorMessage = "The gender of the searched animal is Female.";
            return true;
        }

        if (valStatusDesc.trim().toString().equalsIgnoreCase("Alive")) {
            return false;
        }

        return false;
    }

    /**
     * Function to populate male calf details.
     *
     * @param cursorFetch the cursor fetch
     * @return true, if successful
     */
    private boolean populateMaleCalfDetails(Cursor cursorFetch) {

        if (cursorFetch != null && cursorFetch.getCount() > 0) {

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("SireID")))) {
                sireID = cursorFetch.getString(cursorFetch
                        .getColumnIndex("SireID"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("OwnerName")))) {
                ownerName = cursorFetch.getString(cursorFetch
                        .getColumnIndex("OwnerName"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("FromCustID")))) {
                FromCustID = cursorFetch.getString(cursorFetch
                        .getColumnIndex("FromCustID"));
            }
            // The column name FromSunCentreID is used exactly as the query returns it.
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("FromSunCentreID")))) {
                FromSubCentreID = cursorFetch.getString(cursorFetch
                        .getColumnIndex("FromSunCentreID"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("StateName")))) {
                state = cursorFetch.getString(cursorFetch
                        .getColumnIndex("StateName"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("District")))) {
                district = cursorFetch.getString(cursorFetch
                        .getColumnIndex("District"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("Taluka")))) {
                tehsil = cursorFetch.getString(cursorFetch
                        .getColumnIndex("Taluka"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("Village")))) {
                village = cursorFetch.getString(cursorFetch
                    .getColumnIndex("Village"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("MovementType")))) {
                movementType = cursorFetch.getString(cursorFetch
                        .getColumnIndex("MovementType"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("RegistrationDt")))) {
                registrationDt = cursorFetch.getString(cursorFetch
                        .getColumnIndex("RegistrationDt"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("VillageID")))) {
                villageID_Populate = cursorFetch.getString(cursorFetch
                        .getColumnIndex("VillageID"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("HamletID")))) {
                hamletID_Populate = cursorFetch.getString(cursorFetch
                        .getColumnIndex("HamletID"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("LastTransactionDate")))) {
                lastTransactionDate = cursorFetch.getString(cursorFetch
                        .getColumnIndex("LastTransactionDate"));
            }
            animalStatus = cursorFetch.getString(cursorFetch
                    .getColumnIndex("StatusDesc"));
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("SemenStatonType")))) {
                semenOrgType = cursorFetch.getString(cursorFetch
                        .getColumnIndex("SemenStatonType"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("Hamlet")))) {
                hamlet = cursorFetch.getString(cursorFetch
                        .getColumnIndex("Hamlet"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("MovementDate")))) {
                movementDt = cursorFetch.getString(cursorFetch
                        .getColumnIndex("MovementDate"));
                // The Calendar form is what edit_Details places on the date view as its tag.
                movementDtCal = DateUtility.getCalendar(movementDt);
                previousMovementDate = cursorFetch.getString(cursorFetch
                        .getColumnIndex("MovementDate"));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("AnimalStatusCD")))) {
                sAnimalStatusCD = cursorFetch.getString(cursorFetch
                        .getColumnIndex("AnimalStatusCD"));
            }
            // These three dates feed isLastTransactionModifiable, called in search.
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("MilkRecordingDate")))) {
                objTransactionDates.setDtLastMilkRecording(cursorFetch.getString(cursorFetch
                        .getColumnIndex("MilkRecordingDate")));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("ParentageDate")))) {
                objTransactionDates.setDtLastParentage(cursorFetch.getString(cursorFetch
                        .getColumnIndex("ParentageDate")));
            }
            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("TagDate")))) {
                objTransactionDates.setDtLastEarTagChange(cursorFetch.getString(cursorFetch
                        .getColumnIndex("TagDate")));
            }
        }

        return true;
    }

    /**
     * Shows the last-movement panel unless the status is Sold or the date or status is empty. A
     * movement date containing the text "0001" shows no panel and turns modify off instead.
     */
    private void fillLastMovementDetails(boolean LastTransMsgFlag) {
        if (!animalStatus.equalsIgnoreCase("Sold")) {
            if (!StringUtility.isNullString(movementDt) && !StringUtility.isNullString(animalStatus)) {
                if (!StringUtility.isNullString(movementDt) && !movementDt.toString().contains("0001")) {
                    movementDtCal = DateUtility.getCalendar(movementDt);
                    if (movementDtCal.equals("1-1-0001")) {
                        movementDtCal = null;
                    }
                    // The stored date is shown as dd-MM-yyyy, with the status as the movement
                    // type.
                    fill_Last_Movement_Details_Fragment(LastTransMsgFlag, DateUtility.getFormatedDate(movementDtCal, "dd-MM-yyyy"), animalStatus);
                } else {
                    isBtnModifyEnabled = false;
                }
            }
        }
    }


    /**
     * Looks up a station's address and names by station id, sub-centre id and organisation type.
     * No row means error 1043 and false; otherwise the sub* fields are filled.
     */
    private boolean fetchAddressNameDetails(String cust, String subCenter, String semenStatonType) {
        boolean result= false;
        Cursor cursorFetch = dbUtilObj.getAddressNameOfSubCentreSemenStation(cust, subCenter, semenStatonType);

        if (!DatabaseHelper.checkCursor(cursorFetch)) {
            errorMessage = ErrorHandler
                    .getErrorMessage(1043);
            return false;
        }

        result = populateNameAdddressDetails(cursorFetch);

        if (!result) {
            return false;
        }

        return true;
    }

    /**
     * Populates the customer name and address details from the cursor.
     */
    private boolean populateNameAdddressDetails(Cursor cursorFetch) {
        if (cursorFetch != null && cursorFetch.getCount() > 0) {

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("StateName")))) {
                subState = cursorFetch.getString(cursorFetch
                        .getColumnIndex("StateName"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("District")))) {
                subDistrict = cursorFetch.getString(cursorFetch
                        .getColumnIndex("District"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("Taluka")))) {
                subTehsil = cursorFetch.getString(cursorFetch
                        .getColumnIndex("Taluka"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("Village")))) {
                subVillage = cursorFetch.getString(cursorFetch
                        .getColumnIndex("Village"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("StationName")))) {
                fromCust = cursorFetch.getString(cursorFetch
                        .getColumnIndex("StationName"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("SubStationName")))) {
                fromSubCentre = cursorFetch.getString(cursorFetch
                        .getColumnIndex("SubStationName"));
            }

            if (!StringUtility.isNullString(cursorFetch.getString(cursorFetch
                    .getColumnIndex("HamletName")))) {
                subHamlet = cursorFetch.getString(cursorFetch
                        .getColumnIndex("HamletName"));
            }
        }

        return true;
    }

    /**
     * Unlike reset, which search calls while keeping the typed tag, this also clears the tag box.
     */
    private void onClickResetButton() {

        et_tagNumber.setText("");
        reset();

    }

    /**
     * Function to clear all the values in form and reset the values to initial
     * values.
     */
    private void reset() {
        // Taken off first so clearing the date text below does not trigger validateMovementDate.
        unregisterTextChangeListener();
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        this.etOwnerName.setText("");
        this.etRemarks_Owner.setText("");
        this.etPrice_Owner.setText("");
        this.etState_Customer.setText("");
        this.etDistrict_Customer.setText("");
        this.etTehsil_Customer.setText("");
        this.etVillage_Customer.setText("");
        this.etHamlet_Customer.setText("");
        this.etRemark_Customer.setText("");
        this.etPrice_Customer.setText("");
        this.tvMovementDate.setText("");
        this.tvMovementType.setText("");
        this.tvState_Owner.setText("");
        this.tvDistrict_Owner.setText("");
        this.tvTehsil_Owner.setText("");
        this.tvVillage_Owner.setText("");
        this.tvHalmet_Owner.setText("");
        this.tvCustomer.setText("");
        this.tvSubCentre_Customer.setText("");
        scroolview.setVisibility(View.GONE);
        // The three panels are removed by their tags in one transaction; a panel that was never
        // added is skipped.
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        Fragment tagNumberFragment = (Fragment) fragmentManager.findFragmentByTag(TAG_FROM_OWNER_DETAILS);
        Fragment tagNumberFragment1 = (Fragment) fragmentManager.findFragmentByTag(TAG_FROM_CUSTOMERS_DETAILS);
        Fragment tagNumberFragment2 = (Fragment) fragmentManager.findFragmentByTag(TAG_LAST_MOPVEMENT_DETAILS);
        if (tagNumberFragment != null)
            transaction.remove(tagNumberFragment);
        if (tagNumberFragment1 != null)
            transaction.remove(tagNumberFragment1);
        if (tagNumberFragment2 != null)
            transaction.remove(tagNumberFragment2);
        transaction.commit();
        stateID = "";
        districtID = "";
        tehsilID = "";
        villageID = "";
        hamletID = "";
        semenStationID = "";

        sSearchedTagId = "";
        remark = "";
        toownerName = "";
        price = "";
        sLocationString = "";
        lastAnimalTrackingModifiedTime = "";
        toCust  = "";
        toSubCentre = "";

        valAnimaTagID = "";
        valStatusDesc = "";
        valStatusDt = "";
        valRegistration = "";
        valF = "";
        valAnimalStatusDtDisplay = null;
        valAnimalRegistrationDtDisplay = null;
        movementDtCal = null;
        animalSex = "";

        // sireID goes back to "0" and not "", the same value it starts with.
        sireID = "0";
        ownerName = "";
        FromCustID = "";
        FromSubCentreID = "";
        state = "";
        district = "";
        tehsil = "";
        village = "";
        movementType = "";
        registrationDt = "";
        villageID_Populate = "";
        hamletID_Populate = "";
        lastTransactionDate = "";
        animalStatus = "";
        semenOrgType = "";
        hamlet = "";
        movementDt = "";
        previousMovementDate = "";
        sAnimalStatusCD = "";
        subState= "";
        subDistrict = "";
        subTehsil = "";
        subVillage = "";
        fromCust = "";
        fromSubCentre = "";
        subHamlet = "";
        // Clearing these stops a later modify from sending an update or delete message left over
        // from the previous one.
        delete_Update_Query = null;
        delete_AnimalTraking = null;
        invalidateOptionsMenu();
        // Today's date is restored before the watcher goes back on, so that restore does not
        // trigger validation.
        initValues();
        getBasicDetails();
        registerTextChangeListener();
    }


    /**
     * Checks if is valid tag number for operation.
     *
     * @param searchedTag  the searched tag
     * @param enteredTagId the entered tag id
     * @return true, if is valid tag number for operation
     */
    private boolean checkValidTagNumberForOperation(String searchedTag,
                                                    String enteredTagId) {
        if (!searchedTag.equals(enteredTagId)) {
            // Tag Number entered does not match with searched tag number.
            // Please check the tag number entered.
            errorMessage = ErrorHandler.getErrorMessage(1714);
            return false;
        }

        return true;
    }

    /**
     * On click save button.
     */
    private void onClickSaveButton() {
        // The picked date is read from the Calendar tag, not the text, and formatted for storage.
        this.dtPicMovementDate = DateUtility.getFormatedDate(
                (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

        if (StringUtility.isNullString(et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter Tag Number First.");
            return;
        }


        // Check Valid tag number for operation
        if (!checkValidTagNumberForOperation(sSearchedTagId,
                et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            return;
        }

        if (!checkValidTagNumberForOperation(sSearchedTagId, et_tagNumber
                .getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            return;
        }

        Calendar cal = Calendar.getInstance();

        // A negative day difference between today and the picked date is reported as a future date
        // and stops the save.
        long diffDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(cal,
                DateUtility.getCalendar(dtPicMovementDate));

        if (diffDays < 0) {
            ErrorHandler.showErrorDialog(this,
                    "The date of transaction cannot be greater than the present Date");
            return;

        }
        // Registration is compared at the start of its day. formatRegistrationDate clears the
        // time, so a value at 14:30 becomes that day at 00:00:00.000.
        if (DateUtility.dateComparisonPT(dtPicMovementDate, formatRegistrationDate(registrationDt))) {
            ErrorHandler.showErrorDialog(this,
                    "Movement date cannot be less than animal registration date.");
            return;
        }

        if (DateUtility.dateComparisonPT(dtPicMovementDate, formatRegistrationDate(registrationDt))) {
            ErrorHandler.showErrorDialog(this, "Cannot add a new record if the animal is in status - ["
                    + animalStatus + "]");
            return;
        }


        // If status is Died or Cull - no transaction can be saved
        if (animalStatus.equalsIgnoreCase("cull")
                || animalStatus.equalsIgnoreCase("died") ) {
            ErrorHandler.showErrorDialog(this, "Cannot add a new record if the animal is in status - ["
                    + animalStatus + "]");
            return;
        }

        // Required fields depend on the type. An empty type always fails. Transfer needs a
        // customer and a sub-centre. Every type other than Died and Transfer needs all six owner
        // fields. Died needs nothing more.
        if (StringUtility.isNullString(tvMovementType.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory");
            return;
        } else if (tvMovementType.getText().toString().equalsIgnoreCase("Transfer")){
            if (StringUtility.isNullString(tvCustomer.getText().toString()) ||
                    StringUtility.isNullString(tvSubCentre_Customer.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter the Customer details");
                return;
            }
        } else if (!tvMovementType.getText().toString().equalsIgnoreCase("Died") &&
                !tvMovementType.getText().toString().equalsIgnoreCase("Transfer")){
            if (StringUtility.isNullString(etOwnerName.getText().toString()) || StringUtility.isNullString(tvState_Owner.getText().toString())
                    || StringUtility.isNullString(tvDistrict_Owner.getText().toString()) || StringUtility.isNullString(tvTehsil_Owner.getText().toString())
                    || StringUtility.isNullString(tvVillage_Owner.getText().toString()) || StringUtility.isNullString(tvHalmet_Owner.getText().toString())) {
                    ErrorHandler.showErrorDialog(this, "Enter the owner details");
                    return;
                }
            }

        // Builds the destination object from the section that applies: the owner section for types
        // other than Died and Transfer, the customer section for Transfer. A price error shown
        // inside either builder stops the save.
        if (!tvMovementType.getText().toString().equalsIgnoreCase("Died") &&
                !tvMovementType.getText().toString().equalsIgnoreCase("Transfer")){
            if (!SaveOwnerInfo()){
                return;
            }
        } else
        if (tvMovementType.getText().toString().equalsIgnoreCase("Transfer")) {
           if (!SaveCustomerInfo()) {
                return;
            }
         }


        // A last format and date check; its message is set in errorMessage.
        boolean success = checkTagNoBefore();

        if (!success) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        // The write runs only after Yes. The dialog cannot be cancelled, so only Yes or NO closes
        // it, and NO writes nothing.
        AlertDialog.Builder builder = new AlertDialog.Builder(Male_Calf_Procurement_Activity.this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                SaveAnimalMovement1();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Parses the registration string, sets hour, minute, second and millisecond to zero, and
     * formats it as yyyy-MM-dd HH:mm:ss.SSS, the same format as the picked date it is compared
     * with.
     */
    private String formatRegistrationDate(String RegistrationDt) {

        Calendar cal = DateUtility.getCalendar(RegistrationDt);
        cal.set(Calendar.MILLISECOND, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.HOUR_OF_DAY, 0);

        SimpleDateFormat f = new SimpleDateFormat(
                "yyyy-MM-dd HH:mm:ss.SSS");

        return f.format(cal.getTime());
    }

    /**
     * Starts a new destination object and copies the owner name and the five place names from the
     * owner section. A non-empty price must pass decimalLengthCheck with 9 and 2; a returned
     * message is shown and false stops the caller. Remark is set only when typed.
     */
    private boolean SaveOwnerInfo(){
        objSaveMaleCalf = new MaleCalfFunctionality_Customer();
        objSaveMaleCalf.setToownerName(this.etOwnerName.getText().toString());
        objSaveMaleCalf.setToState(this.tvState_Owner.getText().toString());
        objSaveMaleCalf.setToDistrict(this.tvDistrict_Owner.getText().toString());
        objSaveMaleCalf.setToTehsil(this.tvTehsil_Owner.getText().toString());
        objSaveMaleCalf.setToVillage(this.tvVillage_Owner.getText().toString());
        objSaveMaleCalf.setToHamlet(this.tvHalmet_Owner.getText().toString());
        String strPrice = "";
        if (!StringUtility.isNullString(etPrice_Owner.getText().toString())){
            strPrice = etPrice_Owner.getText().toString();
            if (!StringUtility.isNullString(strPrice)) {
                String msg = Validations.decimalLengthCheck(strPrice, 9, 2);
                if (!StringUtility.isNullString(msg)) {
                    ErrorHandler.showErrorDialog(this, msg);
                    return false;
                }
            }
            objSaveMaleCalf.setPrice(this.etPrice_Owner.getText().toString());
        }
        if (!StringUtility.isNullString(etRemarks_Owner.getText().toString())) {
            objSaveMaleCalf.setRemark(this.etRemarks_Owner.getText().toString());
        }

        return true;
    }

    /**
     * Starts a new destination object for a Transfer. The ids come from FromCustID and
     * FromSubCentreID, which the side menu picks set, and the place names from the station lookup.
     * The sub-centre name is also stored as the destination owner name. The price rule matches
     * SaveOwnerInfo.
     */
    private boolean SaveCustomerInfo(){
        objSaveMaleCalf = new MaleCalfFunctionality_Customer();
        objSaveMaleCalf.setToCust(this.tvCustomer.getText().toString());
        objSaveMaleCalf.setToCustID(this.FromCustID);
        objSaveMaleCalf.setTosubCentreID(this.FromSubCentreID);
        objSaveMaleCalf.setToSubCentre(this.tvSubCentre_Customer.getText().toString());
        objSaveMaleCalf.setToownerName(this.tvSubCentre_Customer.getText().toString());
        objSaveMaleCalf.setToState(this.subState);
        objSaveMaleCalf.setToDistrict(this.subDistrict);
        objSaveMaleCalf.setToTehsil(this.subTehsil);
        objSaveMaleCalf.setToVillage(this.subVillage);
        objSaveMaleCalf.setToHamlet(this.subHamlet);
        String strPrice = "";
        if (!StringUtility.isNullString(etPrice_Customer.getText().toString())){
            strPrice = etPrice_Customer.getText().toString();
            if (!StringUtility.isNullString(strPrice)) {
                String msg = Validations.decimalLengthCheck(strPrice, 9, 2);
                if (!StringUtility.isNullString(msg)) {
                    ErrorHandler.showErrorDialog(this, msg);
                    return false;
                }
            }
            objSaveMaleCalf.setPrice(this.etPrice_Customer.getText().toString());
        }
        if (!StringUtility.isNullString(etRemark_Customer.getText().toString())) {
            objSaveMaleCalf.setRemark(this.etRemark_Customer.getText().toString());
        }

        return true;
    }


    /**
     * Checks the tag format again. It also fails with error 2010 when both the stored movement
     * date and the registration date are present and dateComparisonPT flags them.
     */
    private boolean checkTagNoBefore() {

        StringBuilder errMsg = new StringBuilder();

        boolean result = false;
        // validation for tag number
        result = CommonFunctions.validateTagNumber(et_tagNumber.getText()
                .toString(), errMsg);
        if (!result) {
            errorMessage = errMsg.toString();
            return false;
        }

        // Check the movement date against the registration date
        if (!StringUtility.isNullString(movementDt)
                && !StringUtility.isNullString(registrationDt)
                && DateUtility.dateComparisonPT(movementDt, registrationDt)) {
            errorMessage = ErrorHandler
                    .getErrorMessage(2010);
            return false;
        }

        return true;
    }


    /**
     * Shows whatever errorMessage holds after the write, success text or error, and then resets
     * the form.
     */
    private void SaveAnimalMovement1() {

        if (SaveAnimalMovement2()) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            onClickResetButton();
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(this, errorMessage);
            onClickResetButton();
            invalidateOptionsMenu();
        }
    }

    /**
     * Runs the save writes in order: the station mapping for Transfer, the duplicate-date check,
     * updateMoveDamInfo, a tracking row for every type except Died, the transaction dates and an
     * INST_MaleCalf message. The first failing step sets errorMessage and returns false. Steps
     * already written stay written.
     */
    private boolean SaveAnimalMovement2() {

        boolean result = false;
        // From here on the type chosen on screen replaces the loaded one.
        movementType = tvMovementType.getText().toString();

        // Stored date format; the Calendar copy is rebuilt from the same string.
        this.movementDt = DateUtility.getFormatedDate(
                (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
        this.movementDtCal = DateUtility.getCalendar(movementDt);

        Cursor cursor = null;
        // If movement type is semen station, insert or update the male calf semen station mapping
        if (movementType.equalsIgnoreCase(MOVETYPE_SEMENSTATION)) {


            cursor = dbUtilObj
                    .checkAnimalinMaleCalfSemenStationMapping(sireID);


            if (!DatabaseHelper.checkCursor(cursor)) {
                result = dbUtilObj.insertMaleCalfSemenStationDetails(sireID,
                        objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                        personnelID,
                        villageID_Populate, hamletID_Populate);
            } else {


                result = dbUtilObj.updateAnimalMaleCalfSemenStation(sireID,
                        objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                        personnelID, personnelID);

            }

            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1187);
                return false;
            }

        }

        // Looks up an earlier tracing row of the same type. A new movement on the same date as
        // that row is refused with 2020.
        cursor = dbUtilObj.checkAnimalTracingInfo(sireID,
                movementType);


        if (DatabaseHelper.checkCursor(cursor)) {

            result = PopulateAnimalTracingDetails(cursor);
            if (!result) {
                return false;
            }
            if (DateUtility.dateEquals(movementDt, LastMovementDate)) {
                errorMessage = ErrorHandler
                        .getErrorMessage(2020);
                return false;
            }
        }

            // The price entered on screen is used. Without one, or for "Died", it is the one
            // loaded from the last tracking row, with "0" when empty.
            result = dbUtilObj.updateMoveDamInfo(sireID, movementType,
                    movementDt, !movementType.equalsIgnoreCase("Died") && !StringUtility.isNullString(objSaveMaleCalf.getPrice())
                            ? objSaveMaleCalf.getPrice() : StringUtility.isNullString(price) ? "0" : price,
                    personnelID, personnelID);
            // Message 1078 when updating the animal's movement fails.
            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1078);
        return false;
    }

        // Died writes no tracking row. Other types record the current location as
        // state;district;tehsil;village;hamlet from the origin fields, and the destination from
        // the object built before confirmation.
        if (!movementType.equalsIgnoreCase("Died")) {
            String currentLoc = "";
            String toLocation = "";

            currentLoc = state + ';' + district + ';' + tehsil
                    + ';' + village + ';' + hamlet;

            toLocation =
                    objSaveMaleCalf.getToState() + ';' +
                            objSaveMaleCalf.getToDistrict() + ';' +
                            objSaveMaleCalf.getToTehsil() + ';' +
                            objSaveMaleCalf.getToVillage() + ';' +
                            objSaveMaleCalf.getToHamlet();
            // Five empty destination parts join to ";;;;", which is stored as an empty location. A
            // partial one such as "S;;;;" is kept as it is.
            if (toLocation.equalsIgnoreCase(";;;;"))
                toLocation = "";

            // An empty price is stored as "0". The moved-by id is empty, and personnelID fills the
            // created, updated and both role ids.
            result = dbUtilObj
                    .insertAnimalTracking(sireID, DateUtility.getFormatedDate(
                            (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"),
                            tvMovementType.getText().toString(), StringUtility
                                    .isNullString(objSaveMaleCalf.getPrice()) ? "0" : objSaveMaleCalf.getPrice(), this.ownerName,
                            currentLoc, objSaveMaleCalf.getToownerName(), toLocation, personnelID,
                            "", // MovedByUserID - Null
                            objSaveMaleCalf.getRemark(), villageID_Populate, hamletID_Populate,
                            personnelID, //sCreatedByUserID
                            personnelID, //sUpdatedByUserID
                            personnelID, // CreatedByRoleID
                            personnelID, // UpdatedByRoleID
                            null, // CustAnimalID
                            null); // ToAnimalReferenceCode

            // Message 1077 when the tracking row cannot be inserted.
            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1077);
                return false;
            }


        }

        // The transaction date only moves forward. With a real last date, it is updated only when
        // the new movement is on or after it. With the default date, it is always set.
        String lastTransactionDate = dbUtilObj
                .getLastTransactionDate(sireID);

        if (!DateUtility.isDefaultDate(lastTransactionDate)) {
            long fDtDiffInDays = DateUtility.getDateDifferenceInDays(
                    movementDt, lastTransactionDate);
            if (fDtDiffInDays >= 0) {
                result = dbUtilObj.updateTransactionDate(DateUtility.getFormatedDate(
                        (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"),
                        sireID, personnelID, personnelID);

            } else {
                // The last transaction date is kept when the movement date is earlier
                result = true;

            }

            // Message 1704 when the transaction date update fails.
            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1704);
                return false;

            }

        } else {
            result = dbUtilObj.updateTransactionDate(
                    DateUtility.getFormatedDate(
                            (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"),
                    sireID, personnelID, personnelID);
            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1704);
                return false;

            }

        }
        // Also stores the picked date as the sire's last transaction date.
        dbUtilObj.updateLastTransactionDate(DateUtility.getFormatedDate(
                (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"),
                sireID);

        // Success text, shown by SaveAnimalMovement1.
        errorMessage = ErrorHandler.getErrorMessage(3002);

        // Queues an INST_MaleCalf message for the trimmed tag, with no payload rows and the flag
        // false.
        new GenerateMessage("INST_MaleCalf", et_tagNumber.getText().toString().trim(), null, null, false,
              this)
              .execute();

        return true;
    }


    /**
     * Copies the row's MovementDate into LastMovementDate when it is non-empty. It returns true
     * even when the cursor is empty, so callers' false branches do not happen from here.
     */
    private boolean PopulateAnimalTracingDetails(Cursor cursor) {
        if (cursor != null && cursor.getCount() > 0) {
           if (!StringUtility.isNullString(cursor.getString(cursor
                    .getColumnIndex("MovementDate")))) {
                LastMovementDate = cursor.getString(cursor
                        .getColumnIndex("MovementDate"));
            }
        }
        return true;
    }

    /**
     * Switches the form into modify mode, with modify and delete on and save off, and fills it
     * from the loaded record. The type is set and its sections enabled first, because that step
     * clears both sections; the fields are filled only after it.
     */
    public void edit_Details() {
        isBtnModifyEnabled = true;
        isBtnSaveEnabled = false;
        isBtnDeleteEnabled = true;

        this.tvMovementType.setText(animalStatus);
        // The loaded Calendar becomes the date tag, so modify works from the stored date until the
        // user picks another.
        this.tvMovementDate.setTag(movementDtCal);
        this.tvMovementDate
                .setText(StringUtility.isNullString(movementDt) ? "" : DateUtility.getFormatedDate(movementDtCal, "dd-MM-yyyy"));
        dtPicMovementDate = DateUtility.getFormatedDate(
                (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
        MovementType_Selection_Disble_Enable();

        if (movementType.equalsIgnoreCase("Transfer")) {
            // For a Transfer, the origin panel shows the former owner, and the customer boxes show
            // the station that search put into ownerName and fromSubCentre.
            if(FetchFromOwnerDetailForTransferAnimal(et_tagNumber.getText().toString(),personnelID)) {
                fill_From_Owner_Details_Fragment(false, oldOwnerNameForTransferAnimal, oldStateForTransferAnimal, oldDistrictForTransferAnimal,
                        oldTehsilForTransferAnimal, oldVillageForTransferAnimal, oldHamletForTransferAnimal);
            }
            tvCustomer.setText(ownerName);
            tvSubCentre_Customer.setText(fromSubCentre);
            // Price and remark are looked up for this tag, type and stored date, replacing the
            // values from the tracking row.
            if(FetchPriceReciptDetail(et_tagNumber.getText().toString(),movementType,movementDt)){
                etPrice_Customer.setText(price);
                etRemark_Customer.setText(remark);
            }
            if (!StringUtility.isNullString(subState)) {
                etState_Customer.setText(subState);
            }

            if (!StringUtility.isNullString(subDistrict)) {
                etDistrict_Customer.setText(subDistrict);
            }

            if (!StringUtility.isNullString(subTehsil)) {
                etTehsil_Customer.setText(subTehsil);
            }


            if (!StringUtility.isNullString(subVillage)) {
                etVillage_Customer.setText(subVillage);
            }
            if (!StringUtility.isNullString(subHamlet)) {
                etHamlet_Customer.setText(subHamlet);
            }
        } else
            if (movementType.equalsIgnoreCase("cull")
                || movementType.equalsIgnoreCase("sold")
                || movementType.equalsIgnoreCase("other")) {

            // For Cull, Sold and Other, the owner section is refilled from the last tracking row.
            etPrice_Owner.setText(price);
            etRemarks_Owner.setText(remark);
            etOwnerName.setText(toownerName);

            if (!StringUtility.isNullString(sLocationString)) {
                // Each location part is found by name in its list to recover the id, and the next
                // list is loaded from it. For "S;D;T;V;H" every picker is filled; a string with
                // three parts stops after the tehsil.
                String str[] = sLocationString.split(";");
                for (int i = 0; i < str.length; i++) {
                    if (i == 0) {
                        tvState_Owner.setText(str[0]);
                        stateID = listAllState.get(Populate.getAllStateNames(listAllState).indexOf(str[0])).getStateID();
                        listAllDistrict.clear();
                        listAllDistrict = populate.BindDistricts(stateID);
                    }
                    if (i == 1) {
                        tvDistrict_Owner.setText(str[1]);
                        districtID = listAllDistrict.get(Populate.getAllLocationNames(listAllDistrict).indexOf(str[1])).getLocationID();
                        listAllTehsils.clear();
                        listAllTehsils = populate.BindTehsils(stateID, districtID);
                    }
                    if (i == 2) {
                        tvTehsil_Owner.setText(str[2]);
                        tehsilID = listAllTehsils.get(Populate.getAllLocationNames(listAllTehsils).indexOf(str[2])).getLocationID();
                        listAllVillages = populate.BindVillages(stateID, districtID, tehsilID);
                    }
                    if (i == 3) {
                        tvVillage_Owner.setText(str[3]);
                        villageID = listAllVillages.get(Populate.getAllVillageNames(listAllVillages).indexOf(str[3])).getLocationID();
                        listAllHamlets = populate.BindHamlet(villageID);
                    }
                    if (i == 4) {
                            tvHalmet_Owner.setText(str[4]);
                            hamletID = listAllHamlets.get(Populate.getAllHamletNames(listAllHamlets).indexOf(str[4])).getHamletID();
                        }
                    }
            }

        }
        // Refreshes the menu so modify and delete become enabled.
        invalidateOptionsMenu();
    }

    /**
     * Reads the former owner and address of a transferred animal into the old* fields. Empty
     * columns keep their previous values, and the method returns true even when no row comes back.
     */
    private boolean FetchFromOwnerDetailForTransferAnimal(String AnimalTagId,String PersonnelID){

        Cursor cursorTransferAnimal = null;

        cursorTransferAnimal = dbUtilObj.getFromOwnerDetailForTranferAnimal(AnimalTagId,PersonnelID);

        if (cursorTransferAnimal != null && cursorTransferAnimal.getCount() > 0) {
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("OwnerName")))) {
                oldOwnerNameForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("OwnerName"));
            }
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("StateName")))) {
                oldStateForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("StateName"));
            }
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("District")))) {
                oldDistrictForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("District"));
            }
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Taluka")))) {
                oldTehsilForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Taluka"));
            }
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Village")))) {
                oldVillageForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Village"));
            }
            if (!StringUtility.isNullString(cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Hamlet")))) {
                oldHamletForTransferAnimal = cursorTransferAnimal.getString(cursorTransferAnimal.getColumnIndex("Hamlet"));
            }
        }

        return true;
    }


    /**
     * Looks up the price and remark for one movement by tag, type and date. Only non-empty values
     * overwrite price and remark, and the method returns true whatever the lookup finds.
     */
    private boolean FetchPriceReciptDetail(String tagNumber, String Movement_Type, String Movement_Date ){
        Cursor cursorPriceRemark = null;

        cursorPriceRemark = dbUtilObj.getAPriceRemarkTransAnimal(tagNumber,Movement_Type,Movement_Date);

        if (cursorPriceRemark != null && cursorPriceRemark.getCount() > 0) {
            if (!StringUtility.isNullString(cursorPriceRemark.getString(cursorPriceRemark.getColumnIndex("Price")))) {
                price = cursorPriceRemark.getString(cursorPriceRemark.getColumnIndex("Price"));
            }
            if (!StringUtility.isNullString(cursorPriceRemark.getString(cursorPriceRemark.getColumnIndex("Remark")))) {
                remark = cursorPriceRemark.getString(cursorPriceRemark.getColumnIndex("Remark"));
            }
        }


        return true;
    }

    /**
     * Function to perform modify button click operation.
     */
    private void onClickModifyButton() {

        // The picked date becomes dtPicMovementDate; ModifyAnimalMovement2 later takes the
        // movement date from it.
        this.dtPicMovementDate = DateUtility.getFormatedDate(
                (Calendar) tvMovementDate.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");

        if (StringUtility.isNullString(et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter Tag Number First.");
            return;
        }


        // Check Valid tag number for operation
        if (!checkValidTagNumberForOperation(sSearchedTagId,
                et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            return;
        }

        Calendar cal = Calendar.getInstance();

        long diffDays = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(cal,
                DateUtility.getCalendar(dtPicMovementDate));

        if (diffDays < 0) {
            ErrorHandler.showErrorDialog(this,
                    "The date of transaction cannot be greater than the present Date");
            return;

        }
        if (DateUtility.dateComparisonPT(dtPicMovementDate, formatRegistrationDate(registrationDt))) {
            ErrorHandler.showErrorDialog(this,
                    "Movement date cannot be less than animal registration date.");
            return;
        }
        if (StringUtility.isNullString(tvMovementType.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory");
            return;
        } else if (tvMovementType.getText().toString().equalsIgnoreCase("Transfer")){
            if (StringUtility.isNullString(tvCustomer.getText().toString()) ||
                    StringUtility.isNullString(tvSubCentre_Customer.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter the Customer details");
                return;
            }
        } else if (!tvMovementType.getText().toString().equalsIgnoreCase("Died") &&
                !tvMovementType.getText().toString().equalsIgnoreCase("Transfer")){
            if (StringUtility.isNullString(etOwnerName.getText().toString()) || StringUtility.isNullString(tvState_Owner.getText().toString())
                    || StringUtility.isNullString(tvDistrict_Owner.getText().toString()) || StringUtility.isNullString(tvTehsil_Owner.getText().toString())
                    || StringUtility.isNullString(tvVillage_Owner.getText().toString()) || StringUtility.isNullString(tvHalmet_Owner.getText().toString())) {
                ErrorHandler.showErrorDialog(this, "Enter the owner details");
                return;
            }
        }

        if (!tvMovementType.getText().toString().equalsIgnoreCase("Died") &&
                !tvMovementType.getText().toString().equalsIgnoreCase("Transfer")) {
            if (!SaveOwnerInfo()) {
                return;
            }
        }else
        if (tvMovementType.getText().toString().equalsIgnoreCase("Transfer")) {
            if (!SaveCustomerInfo()) {
                return;
            }
        }

        boolean success = checkTagNoBefore();

        if (!success) {
            ErrorHandler.showErrorDialog(this, errorMessage);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Male_Calf_Procurement_Activity.this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ModifyAnimalMovement1();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
   }

    /**
     * On success it shows the result message. On failure, an empty or Alive status shows
     * errorMessage. Any other status shows the movement instead: Cull gives "The Animal has been
     * Culled on " plus LastMovementDate, and Sold gives "The Animal has been Sold on " plus that
     * date. The form is reset either way.
     */
    private void ModifyAnimalMovement1() {
        if (ModifyAnimalMovement2()) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            onClickResetButton();
            invalidateOptionsMenu();
        } else {

            if (StringUtility.isNullString(animalStatus)
                    || animalStatus.equalsIgnoreCase("Alive")) {
                ErrorHandler.showErrorDialog(this,
                        errorMessage);
            } else {
                if (animalStatus.equalsIgnoreCase("Cull")) {
                    ErrorHandler.showErrorDialog(this,
                            "The Animal has been " + animalStatus + "ed on "
                                    + this.LastMovementDate.toString());
                } else
                    ErrorHandler.showErrorDialog(this,
                            "The Animal has been " + animalStatus + " on "
                                    + this.LastMovementDate.toString());
            }
            onClickResetButton();
            invalidateOptionsMenu();
        }
    }


    /**
     * For cull, sold, transfer and other: when an earlier tracing row exists, the last tracking row
     * is deleted, the transfer mapping written, a new tracking row inserted and the sire's last
     * tracking updated. Without one, the same is done except the delete. For "Died", the tracking row is
     * updated, or without an earlier row updateMoveDamInfo is used. Transaction dates and messages
     * follow for every type.
     */
    private boolean ModifyAnimalMovement2() {
        boolean result = true;
        // Set when an earlier tracing record exists for the animal
        boolean isTracingFound = false;
        Cursor cursor = null;
        Cursor cursorTracing = null;
        Cursor cursorAnimalStatus = null;
        Cursor cursorMoveType = null;
        String strAnimalStatus = "";

        // The movement date comes from the value onClickModifyButton formatted, not straight from
        // the date view.
        movementDtCal = DateUtility.getCalendar(this.dtPicMovementDate);
        this.movementDt = dtPicMovementDate;

        movementType = tvMovementType.getText().toString();

        MovementTypeID = dbUtilObj.getMovementTypeID(movementType);
        // Setting price to "0" here makes the no-tracing Died path fall back to "0" when the
        // object carries no price.
        price = "0";

        // A Transfer checks for tracing twice, here and in the list below. A hit in either query
        // marks tracing as found.
        if (movementType.equalsIgnoreCase(MOVETYPE_SEMENSTATION)) {
            cursorTracing = dbUtilObj.checkAnimalTracingInfo(
                    sireID, movementType);
            if (DatabaseHelper.checkCursor(cursorTracing)) {

                result = PopulateAnimalTracingDetails(cursorTracing);
                if (!result) {
                    return false;
                }
                isTracingFound = true;
            }
        }

        if (movementType.equalsIgnoreCase("cull")
                || movementType.equalsIgnoreCase("sold")
                || movementType.equalsIgnoreCase("transfer")
                || movementType.equalsIgnoreCase("other")) {
            cursorTracing = dbUtilObj.checkAnimalTracingInfo_ExceptDied(
                    sireID, movementType);
            if (DatabaseHelper.checkCursor(cursorTracing)) {

                isTracingFound = PopulateAnimalTracingDetails(cursorTracing);
            }
            // With earlier tracing, the last tracking row is deleted and the returned rows kept
            // for a delete message. The station mapping is written for Transfer, then a new
            // tracking row is inserted and the sire's last tracking is updated.
            if (isTracingFound) {
                cursorMoveType = dbUtilObj.getMoveTypeMoveDate_Synch(sireID);

                if (dbUtilObj.checkMeleCalfRecord(sireID) == 0) {
                    delete_AnimalTraking = dbUtilObj.deleteLastTracking(sireID);
                } else {
                    delete_AnimalTraking = dbUtilObj.deleteLastTracking(sireID);
                }

                if (movementType.equalsIgnoreCase(    MOVETYPE_SEMENSTATION)) {


                    cursor = dbUtilObj
                            .checkAnimalinMaleCalfSemenStationMapping(sireID);


                    if (!DatabaseHelper.checkCursor(cursor)) {
                        result = dbUtilObj.insertMaleCalfSemenStationDetails(sireID,
                                objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                                personnelID,
                                villageID_Populate, hamletID_Populate);
                    } else {


                        result = dbUtilObj.updateAnimalMaleCalfSemenStation(sireID,
                                objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                                personnelID, personnelID);

                    }

                    if (!result) {
                        errorMessage = ErrorHandler
                                .getErrorMessage(1187);
                        return false;
                    }
                }

                // The destination owner is the toownerName field from the earlier tracking row,
                // and the destination place comes from the object built before confirmation.
                result = dbUtilObj.insertAnimalTracking(sireID, movementDt,
                        movementType, StringUtility
                                .isNullString(objSaveMaleCalf.getPrice()) ? "0" : objSaveMaleCalf.getPrice(), ownerName,
                        state + ';' + district
                                + ';' + tehsil + ';' + village + ';'
                                + hamlet, toownerName,
                        objSaveMaleCalf.getToState() + ';' +
                                objSaveMaleCalf.getToDistrict() + ';' +
                                objSaveMaleCalf.getToTehsil() + ';' +
                                objSaveMaleCalf.getToVillage() + ';' +
                                objSaveMaleCalf.getToHamlet(), personnelID, "",
                        objSaveMaleCalf.getRemark(),
                        villageID_Populate, hamletID_Populate, personnelID,
                        personnelID, personnelID, personnelID, "", "");


                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1077);
                    return false;
                }
                // Also stores the new date, type and price as the sire's last tracking; failure
                // gives 1077.
                result = dbUtilObj.updateSireLastTracking(sireID, movementDt, movementType, StringUtility
                                .isNullString(objSaveMaleCalf.getPrice()) ? "0" : objSaveMaleCalf.getPrice(),
                        personnelID
                );

                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1077);
                    return false;
                }
            } else {
                // Without earlier tracing the same writes run, but nothing is deleted.
                if (movementType.equalsIgnoreCase(MOVETYPE_SEMENSTATION)) {


                cursor = dbUtilObj
                        .checkAnimalinMaleCalfSemenStationMapping(sireID);


                if (!DatabaseHelper.checkCursor(cursor)) {
                    result = dbUtilObj.insertMaleCalfSemenStationDetails(sireID,
                            objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                            personnelID,
                            villageID_Populate, hamletID_Populate);
                } else {


                    result = dbUtilObj.updateAnimalMaleCalfSemenStation(sireID,
                            objSaveMaleCalf.getToCustID(), semenOrgType, objSaveMaleCalf.getTosubCentreID(),
                            personnelID, personnelID);

                }

                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1187);
                    return false;
                }
                }
                result = dbUtilObj.insertAnimalTracking(sireID, movementDt,
                        movementType, StringUtility
                                .isNullString(objSaveMaleCalf.getPrice()) ? "0" : objSaveMaleCalf.getPrice(), ownerName,
                        state + ';' + district
                                + ';' + tehsil + ';' + village + ';'
                                + hamlet, toownerName,
                        objSaveMaleCalf.getToState() + ';' +
                                objSaveMaleCalf.getToDistrict() + ';' +
                                objSaveMaleCalf.getToTehsil() + ';' +
                                objSaveMaleCalf.getToVillage() + ';' +
                                objSaveMaleCalf.getToHamlet(), personnelID, "",
                        objSaveMaleCalf.getRemark(),
                        villageID_Populate, hamletID_Populate, personnelID,
                        personnelID, personnelID, personnelID, "", "");


                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1077);
                    return false;
                }
                result = dbUtilObj.updateSireLastTracking(sireID, movementDt, movementType, StringUtility
                                .isNullString(objSaveMaleCalf.getPrice()) ? "0" : objSaveMaleCalf.getPrice(),
                        personnelID
                );

                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1077);
                    return false;
                }
            }

        }


        if (movementType.equalsIgnoreCase("died")) {
            // Died gets a new object with nothing set, so any price or destination read from it
            // below is unset and the price falls back to "0".
            objSaveMaleCalf = new MaleCalfFunctionality_Customer();
            cursorTracing = dbUtilObj.checkAnimalTracingInfo_ExceptDied(
                    sireID, movementType);
            if (DatabaseHelper.checkCursor(cursorTracing)) {

                result = PopulateAnimalTracingDetails(cursorTracing);
                if (!result) {
                    return false;
                }
                isTracingFound = true;
            }
            if (isTracingFound) {

                String currentLoc = "";
                String toLocation = "";
                currentLoc =state + ';' + district
                        + ';' + tehsil + ';' + village + ';'
                        + hamlet;

                toLocation =
                        objSaveMaleCalf.getToState() + ';' +
                                objSaveMaleCalf.getToDistrict() + ';' +
                                objSaveMaleCalf.getToTehsil() + ';' +
                                objSaveMaleCalf.getToVillage() + ';' +
                                objSaveMaleCalf.getToHamlet();
                // Five unset parts that join to the text "null;null;null;null;null" are stored as
                // an empty destination.
                if (toLocation.equalsIgnoreCase("null;null;null;null;null"))
                    toLocation = "";

                // The row to change is found through previousMovementDate, the date loaded by
                // search. The returned rows become the UPD_MaleCalf message payload.
                delete_Update_Query = dbUtilObj.updateAnimalTracking(sireID,
                        movementDt, movementType,
                        !StringUtility.isNullString(objSaveMaleCalf.getPrice()) ? objSaveMaleCalf.getPrice() : "0", this.ownerName, currentLoc, toownerName,
                        toLocation, personnelID, "", remark,
                        villageID_Populate, hamletID_Populate, personnelID,
                        personnelID, personnelID, personnelID, "", "", previousMovementDate);


                // If the animal's stored status now reads Died, the last tracking row is also
                // deleted and a delete message queued later.
                cursorAnimalStatus = dbUtilObj.getAnimalStatus(sireID);

                if (DatabaseHelper.checkCursor(cursorAnimalStatus)) {
                    strAnimalStatus = cursorAnimalStatus.getString(cursorAnimalStatus
                            .getColumnIndex("statusdesc"));
                }


                if (strAnimalStatus
                        .equalsIgnoreCase("Died")) {
                    cursorMoveType = dbUtilObj
                            .getMoveTypeMoveDate_Synch(sireID);

                    if (dbUtilObj.checkMeleCalfRecord(sireID) == 0) {
                        delete_AnimalTraking = dbUtilObj
                                .deleteLastTracking(sireID);
                    } else {
                        delete_AnimalTraking = dbUtilObj
                                .deleteLastTracking(sireID);
                    }

                }
            } else {
                // This local price hides the field. It takes the object's price, or the field,
                // which was set to "0" at the start.
                String price = "";
                if (!StringUtility.isNullString(objSaveMaleCalf.getPrice())) {
                    price = objSaveMaleCalf.getPrice();
                } else {
                    price = this.price;
                }
                result = dbUtilObj.updateMoveDamInfo(sireID, movementType,
                        movementDt, StringUtility.isNullString(price) ? "0" : price,
                        personnelID, personnelID);

                if (!result) {
                    errorMessage = ErrorHandler
                            .getErrorMessage(1078);
                    return false;

                }
            }
        }

        // Same forward-only rule as in save, except a failed update on this path reports 2017
        // instead of 1704.
        String lastTransactionDate = dbUtilObj
                .getLastTransactionDate(sireID);

        if (!DateUtility.isDefaultDate(lastTransactionDate)) {
            long fDtDiffInDays = DateUtility.getDateDifferenceInDays(
                    movementDt, lastTransactionDate);
            if (fDtDiffInDays >= 0) {
                result = dbUtilObj.updateTransactionDate(movementDt, sireID,
                        personnelID, personnelID);

            } else {
                // The last transaction date is kept when the movement date is earlier
                result = true;

            }

            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(2017);
                return false;

            }

        } else {
            result = dbUtilObj.updateTransactionDate(movementDt, sireID,
                    personnelID, personnelID);
            if (!result) {
                errorMessage = ErrorHandler
                        .getErrorMessage(1704);
                return false;

            }
        }
        // The sire's last transaction date is set to the modified movement date.
        dbUtilObj.updateLastTransactionDate(movementDt, sireID);

        // Payload messages go out only when the update or delete returned rows. The plain
        // UPD_MaleCalf message after them is queued on every successful modify.
        if (delete_Update_Query != null && delete_Update_Query.length > 0) {
            new GenerateMessage("UPD_MaleCalf", et_tagNumber.getText().toString().trim(), delete_Update_Query[0],
                    delete_Update_Query[1], true, this)
                    .execute();
        }

        if (delete_AnimalTraking != null && delete_AnimalTraking.length > 0) {
            new GenerateMessage("DEL_MaleCalfUpdate", et_tagNumber.getText().toString().trim(),
                    delete_AnimalTraking[0],
                    delete_AnimalTraking[1], true, this)
                    .execute();
        }

        new GenerateMessage("UPD_MaleCalf", et_tagNumber.getText().toString().trim(), null,
                null, false, this)
                .execute();

        errorMessage = ErrorHandler.getErrorMessage(3002);

        return true;
    }









    /**
     * On click delete button.
     */
    private void onClickDeleteButton() {
        if (StringUtility.isNullString(et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter Tag Number First.");
            return;
        }


        // Check Valid tag number for operation
        if (!checkValidTagNumberForOperation(sSearchedTagId,
                et_tagNumber.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    errorMessage);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(Male_Calf_Procurement_Activity.this);
        builder.setMessage("Are you sure to delete the selected item? The date will be removed permanently");
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                DeleteMovementDetails1();
            }
        });
        builder.setNegativeButton("NO", null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Once DeleteMovementDetails2 returns, shows a completion message and resets the form.
     */
    private void DeleteMovementDetails1() {
        if (!DeleteMovementDetails2()) {
            ErrorHandler.showErrorDialog(this,
                    "Record delete sucessfully");
            onClickResetButton();
            invalidateOptionsMenu();

        } else {
            ErrorHandler.showErrorDialog(this,
                    "Record delete sucessfully");
            onClickResetButton();
            invalidateOptionsMenu();
        }
    }
    /**
     * Deletes the movement found by tag, the loaded movementDt and the type on screen, then
     * recalculates the last transaction date from the tag. It queues one DEL_MaleCalf message
     * carrying the two returned rows, then a second without payload.
     */
    private boolean DeleteMovementDetails2() {
        boolean result = true;

        // movementDt still holds the date loaded by search, since only save and modify overwrite
        // it.
        dtPicMovementDate = movementDt;
        movementType = tvMovementType.getText().toString();



        String[][] delete = dbUtilObj.deleteMovementDetails(
                et_tagNumber.getText().toString(), movementDt, movementType);

        dbUtilObj.updateLastTransactionDate(et_tagNumber.getText().toString().trim());

        new GenerateMessage("DEL_MaleCalf", et_tagNumber.getText().toString().trim(),
                delete[0],
                delete[1], true, this)
                .execute();

        new GenerateMessage("DEL_MaleCalf", et_tagNumber.getText().toString().trim(),
                null,
                null, false, this)
                .execute();

        result = true;
        errorMessage = ErrorHandler.getErrorMessage(3002);

        return result;
    }

    /**
     * Validate movement date.
     */
    private void validateMovementDate() {
        try {
            if (tvMovementDate.getTag() == null
                    || StringUtility.isNullString(tvMovementDate.getText()
                    .toString()))
                return;

            StringBuilder errMsg = new StringBuilder();

            if (DateUtility.isDefaultDate(this.movementDt)) {
                if (!Populate.validateReRegistrationDate(dbUtilObj, sireID,
                        DateUtility.getFormatedDate(
                                (Calendar) tvMovementDate.getTag(),
                                "yyyy-MM-dd HH:mm:ss.SSS"), DateUtility
                                .getFormatedDate((Calendar) tvMovementDate.getTag(),
                                        "yyyy-MM-dd HH:mm:ss.SSS"),
                        "Sold", "Male Calf Procurement",
                        errMsg

                )) {

                    ErrorHandler.showErrorDialog(this,
                            errMsg.toString());
                    return;
                }
            } else {
                    if (!Populate
                            .validateReRegistrationDate(dbUtilObj, sireID,
                                    this.movementDt, DateUtility
                                            .getFormatedDate((Calendar) tvMovementDate.getTag(),
                                                    "yyyy-MM-dd HH:mm:ss.SSS"
                                            ), "Sold", "Male Calf Procurement",
                                    errMsg)) {

                        ErrorHandler.showErrorDialog(this,
                                errMsg.toString());
                        return;
                    }

            }

        } catch (Exception ex) {
            // Any exception during validation is only logged; the user sees no message.
            Log.e("Error", "Error", ex);
        }
    }

    /**
     * On click barcode scanner.
     *
     * @param v the View
     */
    public void onClickBarcodeScanner(View v) {
        CommonFunctions.hideKeyboard(this);

        try {
            // Call for Qr-Code scanner
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            et_tagNumber.setText("");
        }
    }

    /**
     * parseActivityResult returns null for results not from the scanner, which are ignored. A
     * cancelled scan gives null contents and clears the box. A scanned tag only fills the box; the
     * user still has to run the search.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Getting the QR code Scanned value from third party component
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(
                    requestCode, resultCode, data);
            // If Scanner result is not null then set text in the tag_edittext
            if (scanningResult != null) {
                if (scanningResult.getContents() == null) {
                    et_tagNumber.setText("");
                } else {
                    et_tagNumber.setText(scanningResult.getContents().toString());
                }
            }
        } catch (Exception e) {
            et_tagNumber.setText("");
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        // The shared database data is cleared through CommonUIUtility before the activity is
        // destroyed.
        new CommonUIUtility(Male_Calf_Procurement_Activity.this).clearData(dbUtilObj);
        super.onDestroy();

    }


}
