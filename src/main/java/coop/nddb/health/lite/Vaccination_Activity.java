/*
 * Records, edits and deletes individual animal vaccinations from one Android screen, backed by a
 * local database reached through DatabaseHelper and DatabaseHelper_I. A tag is typed, picked from
 * a search dialog or scanned with ZXing. search() then validates the animal, opens the entry form
 * and shows its past vaccinations in LastVaccinationDetails_Fragment, while disease, vaccine, form
 * and route are picked from one shared slide-in list. Save and edit each run a chain of checks on
 * mandatory fields, date order, round dates, booster windows, age and vaccination intervals. They
 * then queue all SQL statements in one list, execute them together, close any call-center ticket
 * and generate an outgoing message through GenerateMessage. Animal and form state lives in
 * instance fields, so search() must run before save, and modifyDetails() must run before edit or
 * delete; lite mode fills vaccine defaults per disease and hides optional rows behind a toggle.
 */
package coop.nddb.health.lite;

import android.app.ActionBar;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.dto.defulatValueDisease;
import coop.nddb.health.LastVaccinationDetails_Fragment;
import coop.nddb.health.VO.LastVaccineDetailsVO;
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
import java.util.HashMap;

/**
 * Keeps all form, animal and edit state in instance fields, so the save, edit and delete paths
 * depend on search() or modifyDetails() having filled them first. getSupportFragmentManager() is
 * called on this class, so the base Activity it extends must provide fragment support.
 */
public class Vaccination_Activity extends Activity {

    /**
     * Written from the BirthDate column of every history or animal row built in search(). Because
     * it is public and static it outlives this screen. Unlike lastBoostrDate, resetAllVariables()
     * does not clear it, so it keeps the last searched animal's value until the next search
     * overwrites it.
     */
    public static String animalBirthDate = "";

    /**
     * Scratch string shared by the booster, round-date and age checks. Each of them fetches a date
     * from the database, reformats it (yyyy-MM-dd for day arithmetic, dd-MM-yyyy for a message)
     * and overwrites this field. resetAllVariables() sets it back to an empty string.
     */
    public static String lastBoostrDate = "";

    /**
     * String flag, "true" or "false", that checkAge() sets either directly or from its Yes/NO
     * dialog buttons and then returns. setNewOptionLast() compares that return value with "true"
     * before it accepts a Booster choice for FMD.
     */
    public static String returnValue = "false";

    private View ivSeachTagNumber;
    private EditText etTagNumber;
    private TextView tvVaccinationDate;
    private TextView tvVaccinationFor;
    private TextView tvVaccineType;
    private TextView tvVaccineSubType;
    private TextView tvForm;
    private TextView tvRoute;
    private EditText etManufracturer;
    private EditText etDosage;
    private EditText etVaccinationCharge;
    private EditText etBatchNumber;
    private EditText etPaymentID;

    private LinearLayout llLastVaccinationDetails, llVaccinationFillDetails,
            llVaccinationDate, llVaccinationFor, llVaccineType,
            llVaccineSubType, llForm, llRoute, llVaccinationOption, llEligibleForVaccine, ll_ReasonForNotVaccinated, llReasonForNotVaccinated;

    private EditText etReceiptNumber;

    /**
     * Raw VisitDt text of the record opened in modifyDetails(). onClickEdit() uses it to find the
     * neighbouring visit and to check the primo entry. UpdateDetails() passes it to
     * deleteVaccination() so the old row is removed in the same batch that inserts the edited one.
     */
    private String VaccinationDate_ModifyString;

    private ScrollView svFillVaccination;

    /**
     * Main database helper, created in initDatabaseHelper() and recreated on every full reset.
     * Almost every lookup, check and insert on this screen goes through it; dbUtilObj1 serves only
     * the history grid, the vaccination-type list and the repeat reasons.
     */
    private DatabaseHelper dbUtilObj;

    private String mUsername;

    /**
     * Loaded by getBasicDetails(). It is passed as creator and modifier on every insert and
     * update, and it is also given to the location check, history query, same-day check and ticket
     * lookups.
     */
    private String personnelID;

    /**
     * Column 0 of the animal-details cursor, copied in PopulateAnimalInfo(). The Brucellosis path
     * of saveDetails() queries with it, and the transaction ID built in saveDetails() starts from
     * it.
     */
    private String animalID;

    private String modAnimalID;

    /**
     * Column 1 of the animal-details cursor; Validate() rejects the values Died, Cull and Sold,
     * compared without regard to case.
     */
    private String animalStatus;

    /**
     * These three flags only decide whether Save, Edit and Delete are enabled in
     * onPrepareOptionsMenu(). Code that changes them must call invalidateOptionsMenu() for the
     * menu to reflect the change, as search() and modifyDetails() do.
     */
    private boolean isBtnSaveEnabled = false;

    private boolean isBtnModifyEnabled = false;

    private boolean isBtnDeleteEnabled = false;

    private String locationID;

    private String gender;

    private String dateOfBirthString;

    private String registereddateString;

    private String lastVaccinationDateString;

    private String diseaseVaccinated;

    /**
     * Tag text copied from etTagNumber by search() and again at save time. Every FetchDetails()
     * branch validates it, so it must be set before any fetch; resetAllVariables() sets it to
     * null.
     */
    private String TagID;

    private String lastVisitDate;

    private Calendar registereddate;

    private Calendar dateOfBirth;

    /**
     * Latest vaccination date of the animal, set in search() from getMaxDateForVaccination_Last(),
     * but only when history rows exist. onClickSave() requires the chosen date to be strictly
     * later than this value. It is null after a reset.
     */
    private Calendar lastVaccinationDate;

    /**
     * Last date the animal received the vaccine for the currently chosen disease.
     * checkVaccinationDetails() fills it from a query, and checkVaccinationDetailsEdit() fills it
     * from the date its caller passes in. A blank stored value is parsed from a fixed early date
     * string, so the later isDefaultDate() tests always receive a Calendar.
     */
    private Calendar LastVaccinationDate_Disease;

    private LinearLayout sideNavigationMenu;

    private ActionBar mActionBar;

    private View outsideView;

    private EditText etSlideMenuSearch;

    private ListView lvSlideMenuList;

    private View vwDivider;

    private DatabaseHelper_I dbUtilObj1;

    /**
     * Calendar taken from tvVaccinationDate's tag once the form passes its first checks. The
     * frequency checks, saveDetails() and UpdateDetails() all use this copy rather than reading
     * the view again.
     */
    private Calendar VaccinationDate;

    /**
     * FormName through Dosage, plus AnimalID, are snapshots of the form taken just before the
     * frequency checks. Blank optional text fields become empty strings, Amount becomes "0.00"
     * when the charge is blank, and AnimalID is always set equal to TagID.
     */
    private String FormName;

    private String Route;

    private String VaccinationSubType;

    private String VaccinationType;

    private String Disease;

    private String RecieptNo;

    private String Amount;

    private String BatchNumber;

    private String Manufacturer;

    private String AnimalID;

    private String Dosage;

    /**
     * Single cursor shared by every FetchDetails() branch. Each fetch replaces it, so callers must
     * read what they need before the next fetch, as search() does between its three calls.
     */
    private Cursor curVaccination;

    /**
     * Species name returned by the species lookup in search(). It selects the species-specific
     * frequency rows and gates the FMD combination checks, which apply only to "cattle" and
     * "Buffalo". It stays empty until a search returns rows.
     */
    private String SpeciesName = "";

    /**
     * Set to "bypass" by both booster checks when a booster falls 1 to 20 days after the primo
     * date, which makes onClickSave() ask for confirmation. checkAge() also stores the raw result
     * of checkAgeForBoosterDose() here. Both booster checks clear it first.
     */
    String boosters = "";

    String val = "";

    public boolean bypass = false;
    /**
     * Result of the latest booster check; both checkForBoosterDose methods assign it on their
     * branches and return it.
     */
    public boolean booster = true;
    /**
     * Defaults to true, but onCreate() overwrites it from Constants.isLiteModeActivated before
     * init() runs. The action-bar title, the lite rows, the defaults and the history panel all
     * branch on this value.
     */
    private boolean isLite = true;

    private String ticketID = "";

    private String lastVaccinationDate_DiseaseString;

    /**
     * ZXing scanner launcher built in bindView(). onClickBarcodeScanner() starts it, and
     * onActivityResult() receives the scanned code.
     */
    private IntentIntegrator qrScan;

    /**
     * Calendar of the record opened in modifyDetails(), kept alongside its raw string form.
     */
    private Calendar VaccinationDate_Modify;

    /**
     * Set to true by the frequency checks when a vaccination breaks an age or interval rule. The
     * save and edit paths then show the rule's message in an OK-only dialog instead of the error
     * dialog. Only resetAllVariables() sets it back to false.
     */
    private boolean isFreq;
    /**
     * Shared handler for the tappable rows. It hides the soft keyboard before each action so the
     * keyboard does not cover the slide-in list or the date picker, then dispatches on the view
     * ID.
     */
    private View.OnClickListener click = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(Vaccination_Activity.this);
            switch (v.getId()) {
                case R.id.ivSeachTagNumber:
                    onClickSearchTagNumber();
                    break;
                case R.id.llVaccinationDate:
                    onClickVaccinationDate();
                    break;
                case R.id.llReasonForRepeatVaccination:
                    onClickReasonForRepeatVaccinated();
                    break;
                case R.id.llVaccinationFor:
                    onClickVaccinationFor();
                    break;
                case R.id.llVaccineType:
                    onClickVaccineType();
                    break;
                case R.id.llVaccineSubType:
                    onClickVaccineSubType();
                    break;
                case R.id.llForm:
                    onClickForm();
                    break;
                case R.id.llRoute:
                    onClickRoute();
                    break;
                case R.id.llVaccinationOption:
                    onClickVaccinationOption();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Callback from the tag search dialog. It puts the chosen tag in the field and runs search();
     * in lite mode it then hides the history panel that search() may have just shown, leaving only
     * the entry form.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
        @Override
        public void onSelect(String tagNo) {
            etTagNumber.setText(tagNo);
            search();

            if (isLite) llLastVaccinationDetails.setVisibility(View.GONE);
        }
    };
    /**
     * Visit date of the record being edited, formatted yyyy-MM-dd HH:mm:ss.SSS.
     * deleteVaccination() passes it to identify the row to delete.
     */
    private String UpdateDateString;
    /**
     * History row opened through modifyDetails(). deleteVaccination() and onClickEdit() read its
     * animal, payment and code fields, so it is null until a row has been opened for editing.
     */
    private LastVaccineDetailsVO lastVaccinDetails;
    private Calendar UpdateDate;
    private String Vaccine_Type;
    private String Disease_Type;
    private String paymentID;
    private String OldPaymentID;

    /**
     * Village and hamlet IDs are set to 0 on every save and edit, and are written into the payment
     * record as text.
     */
    private int VillageID = 0;
    private int HamletID = 0;

    private Button btnEditLite;

    private LinearLayout ll_MoreFields;

    private ImageView ivToggleMoreDetails;

    private TextView tvToggleMoreDetails;

    private LinearLayout ll_VaccineType, ll_VaccineSubType, ll_Form, ll_Route, ll_VaccinationCharge, ll_ReceiptNumber;

    /**
     * Fragment currently showing the history list. Each displayLastVaccinationDetails() call
     * recreates it, and onClickEditLite() uses it to open the newest record.
     */
    private LastVaccinationDetails_Fragment fragmentLastVaccinationDetails;

    private TextView tvReasonForRepeatVaccination;

    private CheckedTextView chkEligibleForVaccine;

    /**
     * Reads lite mode before init(), because the action-bar title and the visibility of the lite
     * rows are decided inside init(). The ticket extra is applied afterwards, since etTicketNumber
     * is only bound during init().
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_vaccination);

        isLite = Constants.isLiteModeActivated;
        init();

        // Ticket ID from call center.
        Intent mIntent = getIntent();
        // A call-center launch can pass a "ticket" extra. It pre-fills the ticket field, and
        // saveDetails() and UpdateDetails() later use that field to close the ticket.
        Bundle bundle = mIntent.getExtras();
        if (bundle != null && mIntent.hasExtra("ticket")) {
            String value = bundle.getString("ticket");
            etTicketNumber.setText(value);
        }
    }

    /**
     * Order matters here. Views are bound before resetAll() clears them, and resetAll() runs
     * before setCurrentDate() because it blanks the date text. The database helpers must exist
     * before getBasicDetails() queries the user.
     */
    private void init() {
        initActionbar();
        bindView();
        bindSlideMenu();
        resetAll();
        setCurrentDate();
        initDatabaseHelper();
        getBasicDetails();
    }

    private void initDatabaseHelper() {
        // Both helpers take this activity as context; onClickReset() calls this method again,
        // replacing the previous instances.
        dbUtilObj = new DatabaseHelper(this);
        dbUtilObj1 = new DatabaseHelper_I(this);
    }

    /**
     * Takes UserName and the personnel ID from the stored user when "currentUserName" is saved,
     * and otherwise from the default basic-details row. The two queries spell the ID column
     * differently: personnelID and PersonnelID. The cursor is read without being moved, so each
     * helper must return it positioned on its first row. It is closed once both values are copied.
     */
    private void getBasicDetails() {
        Cursor _curBasics;

        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName"))) {
            _curBasics = dbUtilObj.getBasicDetails();
            mUsername = _curBasics.getString(_curBasics
                    .getColumnIndex("UserName"));
            personnelID = _curBasics.getString(_curBasics
                    .getColumnIndex("personnelID"));
        } else {
            _curBasics = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName"));

            mUsername = _curBasics.getString(_curBasics
                    .getColumnIndex("UserName"));
            personnelID = _curBasics.getString(_curBasics
                    .getColumnIndex("PersonnelID"));
        }
        _curBasics.close();
    }

    /**
     * The date is kept twice on tvVaccinationDate: dd-MM-yyyy text for the user, and the Calendar
     * in the view's tag, which the save, edit and booster checks read. Both must be updated
     * together.
     */
    private void setCurrentDate() {
        Calendar cal = Calendar.getInstance();
        String curDate = DateUtility.getFormatedDate(cal, "dd-MM-yyyy");
        tvVaccinationDate.setText(curDate);
        tvVaccinationDate.setTag(cal);
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
        // Lite mode replaces the action-bar title; full mode keeps the title from the layout.
        if (isLite) mActionBar.setTitle(R.string.btn_Vaccination_Lite);
    }

    private void bindView() {

        // Unlocking the orientation lets the ZXing capture screen rotate with the device.
        qrScan = new IntentIntegrator(this);
        qrScan.setOrientationLocked(false);

        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        ivSeachTagNumber = findViewById(R.id.ivSeachTagNumber);
        svFillVaccination = (ScrollView) findViewById(R.id.svFillVaccination);
        llLastVaccinationDetails = (LinearLayout) findViewById(R.id.llLastVaccinationDetails);
        llVaccinationFillDetails = (LinearLayout) findViewById(R.id.llVaccinationFillDetails);
        llVaccinationDate = (LinearLayout) findViewById(R.id.llVaccinationDate);
        tvVaccinationDate = (TextView) findViewById(R.id.tvVaccinationDate);
        llVaccinationFor = (LinearLayout) findViewById(R.id.llVaccinationFor);
        tvVaccinationFor = (TextView) findViewById(R.id.tvVaccinationFor);
        llVaccineType = (LinearLayout) findViewById(R.id.llVaccineType);
        tvVaccineType = (TextView) findViewById(R.id.tvVaccineType);
        llVaccineSubType = (LinearLayout) findViewById(R.id.llVaccineSubType);
        tvVaccineSubType = (TextView) findViewById(R.id.tvVaccineSubType);
        llForm = (LinearLayout) findViewById(R.id.llForm);
        tvForm = (TextView) findViewById(R.id.tvForm);
        llRoute = (LinearLayout) findViewById(R.id.llRoute);
        tvRoute = (TextView) findViewById(R.id.tvRoute);
        etManufracturer = (EditText) findViewById(R.id.etManufracturer);
        etDosage = (EditText) findViewById(R.id.etDosage);
        etVaccinationCharge = (EditText) findViewById(R.id.etVaccinationCharge);
        etBatchNumber = (EditText) findViewById(R.id.etBatchNumber);
        etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
        etPaymentID = (EditText) findViewById(R.id.etPaymentID);

        llEligibleForVaccine = (LinearLayout) findViewById(R.id.llEligibleForVaccine);
        chkEligibleForVaccine = (CheckedTextView) findViewById(R.id.chkEligibleForVaccine);
        // The eligibility row and its check box are bound here but always hidden, as is the
        // not-vaccinated reason row below.
        llEligibleForVaccine.setVisibility(View.GONE);

        llVaccineDetails = (LinearLayout) findViewById(R.id.llVaccineDetails);

        llVaccineDetails.setVisibility(View.VISIBLE);


        ll_ReasonForNotVaccinated = (LinearLayout) findViewById(R.id.ll_ReasonForNotVaccinated);
        llReasonForNotVaccinated = (LinearLayout) findViewById(R.id.llReasonForNotVaccinated);
        tvReasonForNotVaccinated = (TextView) findViewById(R.id.tvReasonForNotVaccinated);
        ll_ReasonForNotVaccinated.setVisibility(View.GONE);


        llReasonForRepeatVaccination = (LinearLayout) findViewById(R.id.llReasonForRepeatVaccination);
        llVaccinationOption = (LinearLayout) findViewById(R.id.llVaccinationOption);
        tvVaccinationType = (TextView) findViewById(R.id.tvVaccinationType);
        tvVaccinationType = (TextView) findViewById(R.id.tvVaccinationType);
        tvReasonForRepeatVaccination = (TextView) findViewById(R.id.tvReasonForRepeatVaccination);
        etTicketNumber = (EditText) findViewById(R.id.etTicketNumber);

        // bindViewLite() must run before setLiteViewVisibility(), because that method reads the
        // lite rows bindViewLite() binds. Click and editor listeners are attached last, once every
        // view exists.
        bindViewLite();
        setLiteViewVisibility();
        registerClick();
        registerForEditorAction();
        // Primo/Regular is the starting vaccination category. The booster, reason and frequency
        // checks compare against this exact text.
        tvVaccinationType.setText("Primo/Regular");

    }

    /**
     * Lets the keyboard's search key start the same tag search as the search icon. Returning true
     * consumes the action; any other action is left to default handling.
     */
    private void registerForEditorAction() {
        etTagNumber.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId,
                                          KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(Vaccination_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * Holds the vaccination category: Primo/Regular, Booster, Repeat vaccination or
     * Ring-vaccination on outbreak. Booster windows, the reason requirement, the frequency rules
     * and the three flags stored with the record are all decided from this text, compared without
     * regard to case.
     */
    private TextView tvVaccinationType;
    private LinearLayout llReasonForRepeatVaccination;
    private LinearLayout llVaccineDetails;
    private TextView tvReasonForNotVaccinated;
    private EditText etTicketNumber;

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llVaccinationDate.setOnClickListener(click);
        llVaccinationFor.setOnClickListener(click);
        llVaccineType.setOnClickListener(click);
        llVaccineSubType.setOnClickListener(click);
        llForm.setOnClickListener(click);
        llRoute.setOnClickListener(click);
        llReasonForRepeatVaccination.setOnClickListener(click);
        llVaccinationOption.setOnClickListener(click);
    }

    /**
     * Opens only once a disease is chosen. The options come from GetVaccinationTypes() for the
     * species and disease, so before a search has run SpeciesName is empty and the list may
     * differ.
     */
    private void onClickVaccinationOption() {
        if (!StringUtility.isNullString(tvVaccinationFor
                .getText().toString().trim())) {
            lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, dbUtilObj1.GetVaccinationTypesName(dbUtilObj1.GetVaccinationTypes(SpeciesName, tvVaccinationFor.getText().toString().trim()))));
            lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {
                    String str = ((TextView) view).getText().toString();
                    selectVaccinatedOption(str);
                    hideSlideMenu();
                }
            });
            toggleMenu();
        }
    }

    /**
     * Primo/Regular and Ring-vaccination are accepted at once and clear the repeat reason. Booster
     * and Repeat vaccination go through setNewOptionLast(), which checks the animal's history
     * before changing the category. Any other text, or an empty disease, changes nothing.
     */
    private void selectVaccinatedOption(String str) {
        if (!StringUtility
                .isNullString(tvVaccinationFor.getText().toString().trim())
                && !StringUtility.isNullString(str)) {
            if (str.equalsIgnoreCase("Primo/Regular")) {
                tvVaccinationType.setText(str);
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
            } else if (str.equalsIgnoreCase("Booster")) {
                setNewOptionLast(TagID, tvVaccinationFor.getText().toString().trim(), "0", str);

            } else if (str.equalsIgnoreCase("Repeat vaccination")) {
                setNewOptionLast(TagID, tvVaccinationFor.getText().toString().trim(), "0", str);
            } else if (str.equalsIgnoreCase("Ring-vaccination on outbreak")) {
                tvVaccinationType.setText(str);
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
            }
        }

    }


    /**
     * Fails only for Repeat vaccination with no reason; every other category passes. For example,
     * category "Repeat vaccination" with an empty reason returns false, and save or edit then
     * stops with "please select valid reason".
     */
    private boolean checkReason() {
        if ((tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination"))) {
            if ((tvReasonForRepeatVaccination.getText().toString().trim().length() > 0)) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Opens the shared date picker on tvVaccinationDate. Save and edit read the date back from the
     * view's tag, not from its text.
     */
    private void onClickVaccinationDate() {
        DateUtility.showDatePickerDialog(Vaccination_Activity.this,
                tvVaccinationDate);
    }

    /**
     * The reason list opens only when the category is Repeat vaccination; for Booster and every
     * other category a tap does nothing.
     */
    private void onClickReasonForRepeatVaccinated() {
        if (!tvVaccinationType.getText().toString().trim().equalsIgnoreCase("booster")) {
            if (tvVaccinationType.getText().toString().trim().equalsIgnoreCase("repeat vaccination")) {
                lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                        R.layout.component_side_view, dbUtilObj1
                        .GetReasonForRepeatVaccination()));
                lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String str = ((TextView) view).getText().toString();
                        selectReasonForRepeatVaccinated(str);
                        hideSlideMenu();
                    }
                });
                toggleMenu();
            }
        }
    }

    private void selectReasonForRepeatVaccinated(String str) {
        if (!StringUtility.isNullString(str)) {
            tvReasonForRepeatVaccination.setText(str);
        }
    }

    /**
     * Lists the diseases allowed for this tag, falling back to the full vaccination disease list
     * when the filtered list is empty. In lite mode the pick also loads a default vaccine type,
     * sub-type, form and route. That happens after selectVaccinationFor(), which clears type and
     * sub-type, so the clearing does not wipe the defaults.
     */
    private void onClickVaccinationFor() {
        ArrayList<String> disease = CommonFunctions.GetDiseaseList(dbUtilObj, "Vaccination", etTagNumber.getText().toString().trim());
        if (disease.size() > 0 && disease != null) {
            lvSlideMenuList.setAdapter(new ArrayAdapter<String>(Vaccination_Activity.this, R.layout.component_side_view, disease));
        } else {
            lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                    R.layout.component_side_view, CommonFunctions.GetDiseaseList(dbUtilObj, "Vaccination")));
        }

        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String str = ((TextView) view).getText().toString();
                selectVaccinationFor(str);
                hideSlideMenu();
                if (isLite)
                    setVaccType_subType_form_route(str);
            }
        });
        toggleMenu();


    }

    /**
     * Uses only the first default row for the disease. An empty result throws on get(0); the
     * exception is caught and printed, leaving type and sub-type cleared and form and route
     * unchanged.
     */
    private void setVaccType_subType_form_route(String vaccType) {
        try {

            ArrayList<defulatValueDisease> dt = dbUtilObj.getDefualtValueForDisease(vaccType);

            tvVaccineType.setText(dt.get(0).getVaccineType());
            tvVaccineSubType.setText(dt.get(0).getVaccineSubType());
            tvForm.setText(dt.get(0).getForm());
            tvRoute.setText(dt.get(0).getRoute());

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * For FMD and the FMD/HS/BQ combinations, setNewOption() re-checks whether a repeat reason may
     * be given. Any other disease disables the reason and disease rows and blanks the category
     * text. In every case type and sub-type are cleared, because their lists depend on the
     * disease.
     */
    private void selectVaccinationFor(String str) {
        if (!StringUtility.isNullString(str)) {
            tvVaccinationFor.setText(str);

            if (str.toLowerCase().equalsIgnoreCase("fmd")) {
                setNewOption(TagID, str, "0");

            } else if (str.toLowerCase().equalsIgnoreCase("FMD+HS") || (str.toLowerCase().equalsIgnoreCase("HS+BQ")) || (str.toLowerCase().equalsIgnoreCase("FMD+HS+BQ"))) {

                setNewOption(TagID, str, "0");
            } else {
                llReasonForRepeatVaccination.setEnabled(false);
                llVaccinationFor.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
                tvVaccinationType.setText("");
            }
            tvVaccineType.setText("");
            tvVaccineSubType.setText("");


        }
    }

    /**
     * Vaccine types are listed for the disease text currently shown. Choosing a type clears the
     * sub-type, whose list depends on the type.
     */
    private void onClickVaccineType() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, dbUtilObj
                .getVaccineDesc_App(tvVaccinationFor.getText().toString())));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String str = ((TextView) view).getText().toString();
                selectVaccineType(str);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVaccineType(String str) {
        if (!StringUtility.isNullString(str)) {
            tvVaccineType.setText(str);
            tvVaccineSubType.setText("");
        }
    }

    /**
     * Sub-types are listed for the current vaccine type and disease together, so the type should
     * be chosen first.
     */
    private void onClickVaccineSubType() {
        lvSlideMenuList
                .setAdapter(new ArrayAdapter<String>(this,
                        R.layout.component_side_view, dbUtilObj
                        .getDiseaseVaccinations_VaccineTypeDesc_ForHealth(
                                tvVaccineType.getText().toString(),
                                tvVaccinationFor.getText().toString())));
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        String str = ((TextView) view).getText().toString();
                        selectVaccineSubType(str);
                        hideSlideMenu();
                    }
                });
        toggleMenu();
    }

    private void selectVaccineSubType(String str) {
        if (!StringUtility.isNullString(str)) {
            tvVaccineSubType.setText(str);
        }
    }

    private void onClickForm() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, dbUtilObj
                .getCNCMedicineFormName()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String str = ((TextView) view).getText().toString();
                selectForm(str);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Changing the form clears the route, because onClickRoute() lists routes for whichever form
     * is currently shown.
     */
    private void selectForm(String str) {
        if (!StringUtility.isNullString(str)) {
            tvForm.setText(str);
            tvRoute.setText("");
        }
    }

    private void onClickRoute() {
        lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this, R.layout.component_side_view, dbUtilObj.getCNCFormRouteName(tvForm.getText().toString())));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                String str = ((TextView) view).getText().toString();
                selectRoute(str);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectRoute(String str) {
        if (!StringUtility.isNullString(str)) {
            tvRoute.setText(str);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // One menu layout serves save, modify, delete and reset; onPrepareOptionsMenu() decides
        // which items appear and which are enabled.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility comes from the user's module privileges, read from the lite or the full
     * vaccination entry. Enabled state comes from the three flags. An item the user is allowed to
     * use therefore stays greyed out until search() or modifyDetails() enables it.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {

        if (isLite) {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getVaccination_Lite().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getVaccination_Lite().isModify());
            menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getVaccination_Lite().isDelete());
        } else {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getVaccination().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getVaccination().isModify());
            menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getVaccination().isDelete());
        }

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        // Each action's handler runs first and the menu is invalidated afterwards, so flag changes
        // made inside the handler appear on the next menu pass. Home behaves as back.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;

            case R.id.action_save:
                onClickSave();

                invalidateOptionsMenu();
                return true;

            case R.id.action_delete:
                onClickDelete();

                invalidateOptionsMenu();
                return true;

            case R.id.action_edit:
                onClickEdit();

                invalidateOptionsMenu();
                return true;

            case R.id.action_reset:
                onClickReset();

                invalidateOptionsMenu();
                return true;

            default:
                return false;
        }
    }

    /**
     * The slide-in panel is used here as a plain pick list, so its search box and divider are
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

    /**
     * Every list opener fills the adapter first and then toggles. Because hideSlideMenu() empties
     * the list, toggling while the panel is open simply closes it.
     */
    private void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    private void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        // Tapping the dimmed area outside the panel closes it through toggleMenu().
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right));
    }

    private boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * The adapter and item listener are removed on close, so a handler left from one list cannot
     * act on a later tap. The fade and slide-out animations run as the views are set to GONE.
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
     * Clears the previous animal's state and form while keeping the typed tag. It then refreshes
     * the menu so Save, Edit and Delete turn off, and opens the tag search dialog, whose choice
     * comes back through onSelect.
     */
    private void onClickSearchTagNumber() {
        resetBeforeSearch();
        invalidateOptionsMenu();
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.All,
                onSelect);
    }

    /**
     * Runs after a tag is chosen. It validates the tag, rejects animals outside the user's area,
     * and loads and validates the animal through the default FetchDetails() branch. It then opens
     * the entry form with today's date and fills the history panel. If the animal check fails, it
     * shows the message and resets the whole screen.
     */
    private void search() {
        StringBuilder message = new StringBuilder();
        String strtagNumber = etTagNumber.getText().toString();
        if (StringUtility.isNullString(strtagNumber)) {
            ErrorHandler.showErrorDialog(this, "Enter Tag Number First");
            etTagNumber.requestFocus();
            return;
        } else if (!Validations.ChecktagNo(strtagNumber, message)) {
            ErrorHandler.showErrorDialog(this, message.toString());
            etTagNumber.requestFocus();
            return;
        }
        TagID = etTagNumber.getText().toString();

        String isAnimalLocExists = dbUtilObj.checkAnimalLocation(strtagNumber, personnelID);

        // The area check answers with text. "false" or "0", in any case, means the animal is not
        // in the user's area, and the search stops with the tag field focused.
        if (isAnimalLocExists.equalsIgnoreCase("false") || isAnimalLocExists.equalsIgnoreCase("0")) {
            ErrorHandler.showErrorDialog(this, "Searched animal is not available in your area of operation.");
            etTagNumber.requestFocus();
        } else {
            // A null procedure name selects FetchDetails()'s default branch. That branch loads the
            // animal details, checks the tag status, and fills animalID, status, birth date and
            // registration date.
            if (FetchDetails(null, null, message)) {

                if (DateUtility.isDefaultDate(lastVaccinationDate) && StringUtility.isNullString(diseaseVaccinated)) {
                    llVaccinationFillDetails.setVisibility(View.VISIBLE);
                    setCurrentDate();
                    isBtnSaveEnabled = true;
                }
                // The form opens and Save is enabled whether or not history exists; Modify stays
                // off until a history row is opened.
                llVaccinationFillDetails.setVisibility(View.VISIBLE);
                setCurrentDate();
                isBtnSaveEnabled = true;
                isBtnModifyEnabled = false;
                // History rows come from the grid query with flush days "0". When it returns none,
                // the plain animal details are shown instead, so the panel still identifies the
                // animal.
                if (FetchDetails("NDDB_SP_getAnimalDetails_GridBind", null, message)) {
                    int _count = 0;
                    if (DatabaseHelper.checkCursor(curVaccination)) {
                        _count = curVaccination.getCount();
                    }
                    if (_count == 0) {
                        if (FetchDetails("NDDB_SP_getAnimalDetailsNew", null, message)) {
                            if (DatabaseHelper.checkCursor(curVaccination)) {
                                int count = curVaccination.getCount();
                                ArrayList<LastVaccineDetailsVO> _details = new ArrayList<LastVaccineDetailsVO>();
                                curVaccination.moveToFirst();
                                for (int i = 0; i < count; i++) {
                                    LastVaccineDetailsVO _vo = new LastVaccineDetailsVO();
                                    _vo.AnimalID = curVaccination.getString(curVaccination.getColumnIndex("AnimalID"));
                                    _vo.Sex = curVaccination.getString(curVaccination.getColumnIndex("Sex"));
                                    // The Specie column holds a code, which a raw SQL lookup built
                                    // by Query.getSpeciesQury() turns into a name. SpeciesName is
                                    // overwritten on every row, so the last row's species wins.
                                    _vo.Specie = dbUtilObj.ExecuteRawSql(Query.getSpeciesQury(curVaccination.getString(curVaccination.getColumnIndex("Specie")))).getString(0);
                                    SpeciesName = _vo.Specie;
                                    String _dob = curVaccination.getString(curVaccination.getColumnIndex("BirthDate"));
                                    animalBirthDate = curVaccination.getString(curVaccination.getColumnIndex("BirthDate"));
                                    Age _age = DateUtility.calculateAge(_dob);
                                    // Age is shown as years, a dot, then months: 3 years 7 months
                                    // gives "3.7" and 3 years 11 months gives "3.11". The part
                                    // after the dot is a month count, not a decimal fraction.
                                    _vo.Age = _age.getYears() + "." + _age.getMonths();
                                    _vo.owner = curVaccination.getString(curVaccination.getColumnIndex("owner"));
                                    _vo.Village = curVaccination.getString(curVaccination.getColumnIndex("Village"));
                                    _vo.Hamlet = curVaccination.getString(curVaccination.getColumnIndex("Hamlet"));
                                    // Animal-only rows carry no vaccination data, so they are
                                    // marked not editable and given an empty ticket ID.
                                    _vo.visibility_Edit = false;
                                    _vo.ticketID = "";

                                    _details.add(_vo);

                                    curVaccination.moveToNext();
                                }
                                displayLastVaccinationDetails(_details);
                            }
                        }

                    } else {
                        ArrayList<LastVaccineDetailsVO> _details = new ArrayList<LastVaccineDetailsVO>();
                        curVaccination.moveToFirst();
                        for (int i = 0; i < _count; i++) {
                            LastVaccineDetailsVO _vo = new LastVaccineDetailsVO();
                            // Each history row keeps the vaccine, disease and vaccine-type codes,
                            // the payment ID and the ticket ID, which are needed later to fetch
                            // and delete that exact record.
                            _vo.AnimalID = curVaccination.getString(curVaccination.getColumnIndex("AnimalID"));
                            _vo.VaccineCd = curVaccination.getString(curVaccination.getColumnIndex("VaccineCD"));
                            _vo.PaymentID = curVaccination.getString(curVaccination.getColumnIndex("PaymentID"));
                            _vo.Sex = curVaccination.getString(curVaccination.getColumnIndex("Sex"));
                            _vo.Specie = dbUtilObj.ExecuteRawSql(Query.getSpeciesQury(curVaccination.getString(curVaccination.getColumnIndex("Specie")))).getString(0);
                            SpeciesName = _vo.Specie;
                            String _dob = curVaccination.getString(curVaccination.getColumnIndex("BirthDate"));
                            animalBirthDate = curVaccination.getString(curVaccination.getColumnIndex("BirthDate"));
                            Age _age = DateUtility.calculateAge(_dob);
                            _vo.Age = _age.getYears() + "." + _age.getMonths();
                            _vo.owner = curVaccination.getString(curVaccination.getColumnIndex("owner"));
                            _vo.Village = curVaccination.getString(curVaccination.getColumnIndex("Village"));
                            _vo.Hamlet = curVaccination.getString(curVaccination.getColumnIndex("Hamlet"));
                            // LastVaccinationDate is reformatted for display, while VisitDt keeps
                            // the raw database text. modifyDetails() later parses VisitDt and
                            // sends it back to the edit query.
                            _vo.LastVaccinationDate = DateUtility.getFormatedDate(curVaccination.getString(curVaccination.getColumnIndex("LastVaccinationDt")), "dd-MM-yyyy");
                            _vo.VisitDt = curVaccination.getString(curVaccination.getColumnIndex("LastVaccinationDt"));
                            _vo.VaccinationFor = curVaccination.getString(curVaccination.getColumnIndex("DiseaseVaccinatedFor"));
                            _vo.VaccineTypeCD = curVaccination.getString(curVaccination.getColumnIndex("VaccineTypeCD"));
                            _vo.DiseaseCd = curVaccination.getString(curVaccination.getColumnIndex("DiseaseCD"));
                            _vo.ticketID = curVaccination.getString(curVaccination.getColumnIndex("ticketID"));
                            // Real history rows are marked editable so they can be opened for
                            // change.
                            _vo.visibility_Edit = true;
                            _details.add(_vo);

                            curVaccination.moveToNext();
                        }

                        if (_details.size() > 0) {
                            // The latest vaccination date, with flush days "0", becomes the lower
                            // bound that onClickSave() checks the new date against.
                            lastVaccinationDateString = dbUtilObj.getMaxDateForVaccination_Last(TagID, "0");
                            lastVaccinationDate = DateUtility.getCalendar(lastVaccinationDateString);
                        }
                        displayLastVaccinationDetails(_details);
                    }
                }

                // resetBeforeSearch() blanked the disease before the dialog opened, so here
                // setNewOption() normally receives an empty disease and just disables the
                // repeat-reason row.
                if (!StringUtility.isNullString(TagID)) {
                    setNewOption(TagID, tvVaccinationFor.getText().toString().trim(), "0");
                }
                invalidateOptionsMenu();

            } else {
                // The message built by FetchDetails() explains the failure; onClickReset() then
                // clears the tag and all animal state.
                ErrorHandler.showErrorDialog(this, message.toString());
                etTagNumber.requestFocus();
                onClickReset();
            }
        }
    }

    /**
     * Unlike resetAll(), this keeps the tag number text, the vaccination category and the reason
     * text.
     */
    private void resetBeforeSearch() {
        resetAllVariables();
        resetAllViewsSearch();
    }


    /**
     * Enables the repeat-reason row for FMD and the FMD/HS/BQ combinations only when
     * check_vaccination_entry() reports an earlier entry; both answers from checkForBooster() lead
     * to the same enabled row. An empty disease or any other disease disables the row and clears
     * the reason. Database errors are printed and leave the row as it was.
     */
    private void setNewOption(String TagID, String VaccinationFor, String FlushDays) {

        try {
            if (StringUtility.isNullString(VaccinationFor)) {
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
            } else if (VaccinationFor.toLowerCase().equals("fmd")) {
                if (dbUtilObj.check_vaccination_entry(TagID, FlushDays).toLowerCase().trim().equals("false")) {
                    llReasonForRepeatVaccination.setEnabled(false);
                    tvReasonForRepeatVaccination.setText("");
                    llReasonForRepeatVaccination.setClickable(false);
                } else {
                    if (dbUtilObj.checkForBooster(TagID, VaccinationFor, FlushDays).toLowerCase().trim().equals("true")) {
                        llReasonForRepeatVaccination.setEnabled(true);
                        llReasonForRepeatVaccination.setClickable(true);

                    } else {
                        llReasonForRepeatVaccination.setEnabled(true);
                        llReasonForRepeatVaccination.setClickable(true);
                    }
                }
            } else if (((VaccinationFor.toLowerCase().equalsIgnoreCase("fmd+hs") || (VaccinationFor.toLowerCase().equalsIgnoreCase("HS+BQ")) || (VaccinationFor.toLowerCase().equalsIgnoreCase("FMD+HS+BQ"))))) {

                if (dbUtilObj.check_vaccination_entry(TagID, FlushDays).toLowerCase().trim().equals("false")) {
                    llReasonForRepeatVaccination.setEnabled(false);
                    tvReasonForRepeatVaccination.setText("");
                    llReasonForRepeatVaccination.setClickable(false);
                } else {
                    if (dbUtilObj.checkForBooster(TagID, VaccinationFor, FlushDays).toLowerCase().trim().equals("true")) {
                        llReasonForRepeatVaccination.setEnabled(true);
                        llReasonForRepeatVaccination.setClickable(true);

                    } else {
                        llReasonForRepeatVaccination.setEnabled(true);
                        llReasonForRepeatVaccination.setClickable(true);
                    }
                }

            } else {
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
                llReasonForRepeatVaccination.setClickable(false);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }


    /**
     * Does nothing for a null or empty list, so the panel stays hidden. The list is passed to a
     * new fragment as a Serializable under "lastVaccineDetails", and replace() swaps out any
     * fragment an earlier search left in contentFrame. commit() is applied later, not immediately,
     * which is why onClickEditLite() waits before using the fragment.
     */
    private void displayLastVaccinationDetails(
            ArrayList<LastVaccineDetailsVO> _details) {
        if (_details != null && _details.size() > 0) {
            llLastVaccinationDetails.setVisibility(View.VISIBLE);
            Bundle _b = new Bundle();
            _b.putSerializable("lastVaccineDetails", _details);
            fragmentLastVaccinationDetails = new LastVaccinationDetails_Fragment();
            fragmentLastVaccinationDetails.setArguments(_b);
            FragmentTransaction ft = getSupportFragmentManager()
                    .beginTransaction();
            ft.replace(R.id.contentFrame, fragmentLastVaccinationDetails);
            ft.commit();
        }
    }

    /**
     * Dispatches on a procedure-style name, ignoring case, and leaves the result in
     * curVaccination. Every branch first validates TagID and returns false, with the reason in
     * message, when that fails. The CheckLastVaccinationDate branch needs four args and the
     * EditIndVaccination branch needs six. A null or unknown name takes the default branch.
     */
    private boolean FetchDetails(String StoredProcedureName,
                                 String[] args, StringBuilder message) {
        if (!StringUtility.isNullString(StoredProcedureName)
                && StoredProcedureName
                .equalsIgnoreCase("NDDB_SP_CheckLastVaccinationDate")) {
            if (!CommonFunctions.validateTagNumber(TagID, message)) {
                return false;
            }
            curVaccination = dbUtilObj.CheckLastVaccinationDate(
                    args[0], args[1], args[2], args[3]);
            DatabaseHelper.checkCursor(curVaccination);
            return true;
        } else if (!StringUtility.isNullString(StoredProcedureName)
                && StoredProcedureName
                .equalsIgnoreCase("NDDB_SP_getAnimalDetailsNew")) {
            if (!CommonFunctions.validateTagNumber(TagID, message)) {
                return false;
            }
            curVaccination = dbUtilObj.getAnimalDetailsNew(
                    TagID, personnelID);
            DatabaseHelper.checkCursor(curVaccination);
            return true;
        } else if (!StringUtility.isNullString(StoredProcedureName)
                && StoredProcedureName
                .equalsIgnoreCase("NDDB_SP_getAnimalDetails_GridBind")) {
            if (!CommonFunctions.validateTagNumber(TagID, message)) {
                return false;
            }
            curVaccination = dbUtilObj1.getAnimalDetails_GridBind(
                    TagID, personnelID, "0");
            DatabaseHelper.checkCursor(curVaccination);
            return true;
        } else if (!StringUtility.isNullString(StoredProcedureName)
                && StoredProcedureName
                .equalsIgnoreCase("NDDB_SP_EditIndVaccination")) {
            if (!CommonFunctions.validateTagNumber(TagID, message)) {
                return false;
            }
            curVaccination = dbUtilObj.EditIndVaccination(args[0],
                    args[1], args[2], args[3], args[4], args[5]);

            return true;
        } else {
            // Default branch: loads the animal's details, then requires a tag-status row. A
            // missing row appends error message 1043. A status that Validations.checkTagStatus()
            // flags returns false with that method's message. Otherwise PopulateAnimalInfo()
            // copies the animal fields and the fetch reports success.
            if (!CommonFunctions.validateTagNumber(TagID, message)) {
                return false;
            }
            curVaccination = dbUtilObj.getAnimalDetails_FirstAid(
                    TagID, personnelID);
            DatabaseHelper.checkCursor(curVaccination);
            Cursor _tagStatus = dbUtilObj.checkForTagNumberStatusTagID(TagID);
            if (!DatabaseHelper.checkCursor(_tagStatus)) {
                message.append(ErrorHandler.getErrorMessage(1043));
                return false;
            } else {
                if (Validations.checkTagStatus(_tagStatus, message)) {
                    return false;
                } else {
                    PopulateAnimalInfo(curVaccination, message);
                    return true;
                }
            }
        }
    }

    /**
     * Reads columns by position: 0 animal ID, 1 status, 3 birth date, 4 gender, 5 location, 7
     * registration date. Dates are parsed only when present and valid, so a bad birth date leaves
     * dateOfBirth unchanged. Validate() runs before the registration date is read, so a rejected
     * animal keeps the previous registereddate.
     */
    private Boolean PopulateAnimalInfo(Cursor _c, StringBuilder message) {
        if (DatabaseHelper.checkCursor(_c)) {

            animalID = _c.getString(0);
            modAnimalID = _c.getString(0);
            animalStatus = _c.getString(1);
            dateOfBirthString = _c.getString(3);

            if (!StringUtility.isNullString(dateOfBirthString)
                    && DateUtility.isDate(dateOfBirthString)) {
                dateOfBirth = DateUtility.getCalendar(dateOfBirthString);
            }
            gender = _c.getString(4);
            locationID = _c.getString(5);
            if (!Validate(message)) {
                return false;
            }
            registereddateString = _c.getString(7);
            if (!StringUtility.isNullString(registereddateString)
                    && DateUtility.isDate(registereddateString)) {
                registereddate = DateUtility
                        .getCalendar(registereddateString);
            }
            return true;
        }
        return false;
    }

    /**
     * Rejects Died, Cull and Sold animals with error 1013. It then requires at least 22 days from
     * lastVaccinationDate to today: a gap of 21 days appends message 1055 and returns false, and
     * 22 days passes.
     */
    private Boolean Validate(StringBuilder message) {
        if (animalStatus.equalsIgnoreCase("Died")
                || animalStatus.equalsIgnoreCase("Cull")
                || animalStatus.equalsIgnoreCase("Sold")) {
            message.append(ErrorHandler.getErrorMessage(1013));
            return false;
        }

        long diff = DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), lastVaccinationDate);
        if (diff < 22) {
            message.append(ErrorHandler.getErrorMessage(1055));
            return false;
        }
        return true;
    }

    private boolean PopulateVaccinationDetails(Cursor _c) {
        if (_c != null && _c.getCount() > 0) {
            lastVaccinationDateString = _c.getString(0);
            if (!StringUtility.isNullString(lastVaccinationDateString)) {
                lastVaccinationDate = DateUtility
                        .getCalendar(lastVaccinationDateString);
            }

            diseaseVaccinated = _c.getString(1);
        }
        return true;
    }

    /**
     * Full reset: clears state and views, restores today's date, rebuilds both database helpers
     * and reloads the user, then refreshes the menu.
     */
    private void onClickReset() {
        resetAll();
        setCurrentDate();
        initDatabaseHelper();
        getBasicDetails();
        invalidateOptionsMenu();
    }

    private void resetAll() {
        resetAllVariables();
        resetAllViews();
    }

    /**
     * Clears per-animal and per-save state, the frequency flag and the booster results, and turns
     * all three menu flags off; callers refresh the menu.
     */
    private void resetAllVariables() {
        SpeciesName = "";
        TagID = null;
        curVaccination = null;
        locationID = null;
        gender = null;
        animalStatus = null;
        modAnimalID = null;
        animalID = null;
        registereddateString = null;
        dateOfBirthString = null;
        registereddate = null;
        dateOfBirth = null;
        lastVaccinationDate = null;
        lastVaccinationDateString = null;
        diseaseVaccinated = null;
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        VaccinationDate = null;
        FormName = null;
        Route = null;
        VaccinationSubType = null;
        VaccinationType = null;
        Disease = null;
        RecieptNo = null;
        Amount = null;
        BatchNumber = null;
        Manufacturer = null;
        Dosage = null;
        AnimalID = null;
        HamletID = 0;
        VillageID = 0;

        lastVaccinationDate_DiseaseString = null;
        LastVaccinationDate_Disease = null;
        isFreq = false;
        boosters = "";
        lastBoostrDate = "";
    }

    /**
     * Clears the tag, the date and every entry field, hides both panels and clears the reason. It
     * restores Primo/Regular with the category and disease rows enabled again, undoing what
     * selectVaccinationFor() may have disabled. The date tag keeps its old Calendar until
     * setCurrentDate() replaces it.
     */
    private void resetAllViews() {
        etTagNumber.setText("");
        tvVaccinationDate.setText("");
        tvVaccinationFor.setText("");
        tvVaccineType.setText("");
        tvVaccineSubType.setText("");
        tvForm.setText("");
        tvRoute.setText("");
        etManufracturer.setText("");
        etDosage.setText("");
        etVaccinationCharge.setText("");
        etBatchNumber.setText("");
        etReceiptNumber.setText("");
        llLastVaccinationDetails.setVisibility(View.GONE);
        llVaccinationFillDetails.setVisibility(View.GONE);
        tvReasonForRepeatVaccination.setText("");

        llVaccinationOption.setEnabled(true);
        llVaccinationOption.setClickable(true);
        tvVaccinationType.setText("Primo/Regular");
        llVaccinationFor.setEnabled(true);
        llVaccinationFor.setClickable(true);
    }

    /**
     * Used before a new search: blanks the form and hides both panels, but keeps the tag text,
     * category and reason.
     */
    private void resetAllViewsSearch() {
        tvVaccinationDate.setText("");
        tvVaccinationFor.setText("");
        tvVaccineType.setText("");
        tvVaccineSubType.setText("");
        tvForm.setText("");
        tvRoute.setText("");
        etManufracturer.setText("");
        etDosage.setText("");
        etVaccinationCharge.setText("");
        etBatchNumber.setText("");
        etReceiptNumber.setText("");
        llLastVaccinationDetails.setVisibility(View.GONE);
        llVaccinationFillDetails.setVisibility(View.GONE);
    }

    /**
     * Returns true to block the save. The effective date is sent as yyyy-MM-dd and the status text
     * is compared ignoring case. "animal not found" shows that message. "regular/primo found"
     * looks up the matching primo date and shows it as dd-MM-yyyy. Any other status lets the save
     * continue.
     */
    private boolean checkForRoundDate(String TagID, String Disease,
                                      Calendar Effectivedate, String vaccinationType) {
        boolean pStatus = false;

        String status = dbUtilObj.checkForVaccinationEntryRoundDate(TagID,
                Disease, DateUtility.getFormatedDate(Effectivedate,
                        "yyyy-MM-dd"), vaccinationType);

        if (status.equalsIgnoreCase("animal not found")) {
            ErrorHandler.showErrorDialog(this, "Animal Not Found");
            return true;
        } else if (status.equalsIgnoreCase("regular/primo found")) {
            lastBoostrDate = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber
                    .getText().toString(), DateUtility.getFormatedDate(
                    Effectivedate, "yyyy-MM-dd"));
            lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate,
                    "dd-MM-yyyy");
            ErrorHandler.showErrorDialog(this,
                    "Regular/Primo Vaccination recorded on date : "
                            + lastBoostrDate);
            return true;
        }
        return pStatus;
    }


    private void onClickSave() {

        // Lite defaults are filled first so that the mandatory-field check sees them.
        if (isLite) setDefaultsValuesLite();

        StringBuilder message = new StringBuilder();

        // Tag, disease, type, sub-type, form and route are mandatory; dosage, manufacturer, batch,
        // charge and receipt are optional.
        if (StringUtility.isNullString(etTagNumber.getText().toString()) || StringUtility.isNullString(tvVaccinationFor.getText().toString()) || StringUtility.isNullString(tvVaccineType.getText().toString()) || StringUtility.isNullString(tvVaccineSubType.getText().toString()) || StringUtility.isNullString(tvForm.getText().toString()) || StringUtility.isNullString(tvRoute.getText().toString())) {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
            return;
        }
        // The new date must be strictly after lastVaccinationDate. The same day gives 0 and is
        // rejected here, an earlier day is rejected just below, and the following day gives 1 and
        // passes.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvVaccinationDate.getTag(), lastVaccinationDate) == 0) {
            ErrorHandler
                    .showErrorDialog(this,
                            "Date of vaccination should be greater than last vaccination date.");
            return;
        }
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                (Calendar) tvVaccinationDate.getTag(), lastVaccinationDate) < 0) {
            ErrorHandler
                    .showErrorDialog(this,
                            "Date of vaccination should be greater than last vaccination date.");
            return;
        }
        // The date may be today but not later: a date one day ahead makes today minus that date
        // equal -1, which is rejected.
        if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                Calendar.getInstance(), (Calendar) tvVaccinationDate.getTag()) < 0) {
            ErrorHandler
                    .showErrorDialog(this,
                            "Date of vaccination should be less than or equal to current date.");
            return;
        }
        // Round-date rules run with the date, disease and category; checkForRoundDate() shows its
        // own message whenever it blocks.
        if (checkForRoundDate(etTagNumber.getText().toString(),
                tvVaccinationFor.getText().toString(),
                (Calendar) tvVaccinationDate.getTag(), tvVaccinationType
                        .getText().toString())) {
            return;
        }

        // The charge is optional, so each charge check runs only when text is present. The format
        // length is checked first, then AmountValidation() rejects a negative value, then the
        // float length is checked.
        if (!StringUtility.isNullString(etVaccinationCharge.getText().toString())
                && !Validations.decimalLengthCheck(etVaccinationCharge.getText().toString(), message, 7, 2)) {
            ErrorHandler.showErrorDialog(this, message.toString());
            return;
        }

        if (!AmountValidation()) {
            return;
        }
        if (!StringUtility.isNullString(etVaccinationCharge.getText().toString())
                && !Validations.floatLengthCheck(etVaccinationCharge.getText().toString(), message, 11)) {
            ErrorHandler.showErrorDialog(this, message.toString());
            return;
        }
        // The booster check shows its own error before returning false, so the save simply stops
        // here. The check may also set boosters to "bypass", which triggers the confirmation
        // further down.
        if (!checkForBoosterDose(tvVaccinationFor.getText().toString().toLowerCase(), etTagNumber.getText().toString(), (Calendar) tvVaccinationDate.getTag())) {
            return;
        } else {
            if (checkReason() == false) {
                ErrorHandler.showErrorDialog(this, "please select valid reason");
                return;
            }

            // The form is copied into fields only after every check above passes; saveDetails()
            // reads these copies.
            TagID = etTagNumber.getText().toString();
            VaccinationDate = (Calendar) tvVaccinationDate.getTag();
            Disease = tvVaccinationFor.getText().toString();
            VaccinationType = tvVaccineType.getText().toString();
            VaccinationSubType = tvVaccineSubType.getText().toString();
            Route = tvRoute.getText().toString();
            FormName = tvForm.getText().toString();
            if (!StringUtility.isNullString(etDosage.getText().toString())) {
                Dosage = etDosage.getText().toString();
            } else {
                Dosage = "";
            }
            if (!StringUtility.isNullString(etManufracturer.getText().toString())) {
                Manufacturer = etManufracturer.getText().toString();
            } else {
                Manufacturer = "";
            }
            if (!StringUtility.isNullString(etBatchNumber.getText().toString())) {
                BatchNumber = etBatchNumber.getText().toString();
            } else {
                BatchNumber = "";
            }
            if (!StringUtility.isNullString(etVaccinationCharge.getText().toString())) {
                Amount = etVaccinationCharge.getText().toString();
            } else {
                Amount = "0.00";
            }

            AnimalID = TagID;
            VillageID = 0;
            HamletID = 0;

            if (!StringUtility.isNullString(etReceiptNumber.getText().toString())) {
                RecieptNo = etReceiptNumber.getText().toString();
            } else {
                RecieptNo = "";
            }

            // A frequency failure always stops the save. With isFreq set, the rule's message goes
            // to an OK-only dialog; otherwise it goes to the error dialog.
            boolean _freq = false;
            if (!checkVaccinationDetails(message)) {
                if (isFreq) {
                    _freq = false;
                } else {
                    ErrorHandler.showErrorDialog(this, message.toString());
                    return;
                }
            } else {
                _freq = true;
            }
            if (!_freq) {
                ShowFreqDialogForSave1(message.toString());
                return;
            }

            // A booster 1 to 20 days after primo needs an explicit Yes before saveProcess1() runs.
            // NO only closes the dialog and leaves the form as it is.
            if (boosters.equals("bypass")) {
                try {
                    AlertDialog.Builder alert = new AlertDialog.Builder(this);
                    alert.setMessage("Booster dose vaccination prior to 21 days of primo vaccination date not recommended. Press Yes to Continue");
                    alert.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            saveProcess1();
                        }
                    });

                    alert.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            dialog.dismiss();
                        }
                    });
                    alert.setCancelable(false);
                    alert.show();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } else {
                saveProcess1();
            }
        }

    }

    /**
     * Queries the database only for FMD with b true; other diseases, or b false, set Primo/Regular
     * and "false". Result "Animal Not Found" gives Primo/Regular. "FMD ENTRY NOT FOUND", "0" or
     * any unlisted value keep the requested category with "false". "150" shows the last primo date
     * in a Yes/NO dialog whose Yes button sets the requested category and "true".
     */
    private String checkAge(boolean b, String vaccinationType) {

        try {

            if (tvVaccinationFor.getText().toString().toLowerCase().equals("fmd")) {

                if (b) {
                    boosters = dbUtilObj.checkAgeForBoosterDose(etTagNumber
                            .getText().toString(), tvVaccinationFor.getText()
                            .toString().toLowerCase(), (Calendar) tvVaccinationDate.getTag(), "0");

                    if (boosters.equals("Animal Not Found")) {
                        returnValue = "false";
                        tvVaccinationType.setText("Primo/Regular");
                    } else {
                        if (boosters.equals("FMD ENTRY NOT FOUND")) {
                            returnValue = "false";
                            tvVaccinationType.setText(vaccinationType);
                        } else if (boosters.equals("0")) {
                            returnValue = "false";
                            tvVaccinationType.setText(vaccinationType);
                        } else {
                            if (boosters.equals("150")) {

                                lastBoostrDate = dbUtilObj
                                        .getMaxDateForPrimoFMD(etTagNumber
                                                .getText().toString(), "0");
                                lastBoostrDate = DateUtility.getFormatedDate(
                                        lastBoostrDate, "dd-MM-yyyy");

                                AlertDialog.Builder alert = new AlertDialog.Builder(
                                        Vaccination_Activity.this);
                                alert.setMessage("Animal is greater than 5 months of age on primo vaccination date "
                                        + lastBoostrDate
                                        + ". Do you want to record booster dose vaccination ? Press \u2018Yes\u2019 to continue\u2026");
                                alert.setPositiveButton(
                                        "Yes",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {

                                                tvVaccinationType
                                                        .setText(vaccinationType);
                                                returnValue = "true";

                                            }
                                        });

                                alert.setNegativeButton(
                                        "NO",
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int whichButton) {

                                                returnValue = "false";
                                                tvVaccinationType
                                                        .setText("Primo/Regular");

                                            }
                                        });

                                alert.setCancelable(false);
                                alert.show();

                            } else {
                                returnValue = "false";
                                tvVaccinationType.setText(vaccinationType);
                            }
                        }
                    }
                } else {
                    returnValue = "false";
                    tvVaccinationType.setText("Primo/Regular");
                }

            } else {
                returnValue = "false";
                tvVaccinationType.setText("Primo/Regular");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return returnValue;
    }

    /**
     * Applies only when the category is Booster; other categories pass. For FMD and the FMD+HS,
     * HS+BQ, FMD+HS+BQ and HS diseases, a primo entry must exist, and a message of "2" from the
     * primo check also counts as none. An existing booster blocks another. Otherwise the day gap i
     * from the last primo to the vaccination date decides: below 0 or above 35 fails, 21 to 35
     * passes, 1 to 20 passes with "bypass", and 0 passes.
     */
    private boolean checkForBoosterDose(String vaccFor, String tagNumber,
                                        Calendar vaccinationDate) {

        StringBuilder message = new StringBuilder();

        boosters = "";
        try {

            if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("booster")) {
                if (vaccFor.equals("fmd")) {
                    if (dbUtilObj.
                            _checkPrimoEntry(TagID, vaccFor, "0", message).toLowerCase().trim()
                            .equalsIgnoreCase("true")) {
                        // The primo check reports a code through message; a value of "2" is
                        // treated the same as a missing primo entry.
                        if (Integer.parseInt(message.toString()) == 2) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            "Primo Vaccination not available against the disease. Booster dose not possible.");
                            booster = false;
                        } else if (dbUtilObj._checkBoosterEntry(TagID, vaccFor,
                                "0").toLowerCase().trim()
                                .equalsIgnoreCase("true")) {
                            booster = false;
                            lastBoostrDate = dbUtilObj.getMaxDateForBooster(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "dd-MM-yyyy");
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Booster dose already recorded on "
                                                    + lastBoostrDate
                                                    + ". Another dose not acceptable",
                                            this);
                        } else {
                            lastBoostrDate = dbUtilObj.getMaxDateForPrimo(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "yyyy-MM-dd");
                            // Worked example: primo on day 0 and booster on day 14 gives i = 14,
                            // so the booster passes with "bypass". Day 25 gives 25 and passes
                            // plainly, and day 36 gives 36 and is rejected. A gap of exactly 21
                            // reaches the 21-to-35 branch first, so it needs no confirmation.
                            long i = DateUtility
                                    .getDateDifferenceInDaysWithoutRespectOfTime(
                                            DateUtility.getFormatedDate(
                                                    vaccinationDate, "yyyy-MM-dd"),
                                            lastBoostrDate);
                            if (i < 0) {
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Vaccination date is must be greater then last vaccination date.");
                                booster = false;
                            } else if (i > 35) {
                                lastBoostrDate = dbUtilObj
                                        .getMaxDateForBooster(tagNumber, vaccFor);
                                lastBoostrDate = DateUtility
                                        .getFormatedDate(lastBoostrDate,
                                                "dd-MM-yyyy");
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Booster dose vaccination being attempted after 35 days of primo vaccination "
                                                        + lastBoostrDate
                                                        + ". Not acceptable");
                                booster = false;
                            } else if (i >= 21 && i <= 35) {
                                booster = true;
                            } else if (i >= 1 && i <= 21) {
                                booster = true;
                                boosters = "bypass";
                            } else {
                                booster = true;
                            }

                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "Primo Vaccination not available against the disease. Booster dose not possible.");
                        booster = false;
                    }
                } else if (vaccFor.equalsIgnoreCase("FMD+HS")
                        || (vaccFor.equalsIgnoreCase("HS+BQ"))
                        || (vaccFor.equalsIgnoreCase("FMD+HS+BQ"))
                        || (vaccFor.equalsIgnoreCase("HS"))) {
                    if (dbUtilObj.
                            _checkPrimoEntry(TagID, vaccFor, "0", message).toLowerCase().trim()
                            .equalsIgnoreCase("true")) {
                        if (Integer.parseInt(message.toString()) == 2) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            "Primo Vaccination not available against the disease. Booster dose not possible.");
                            booster = false;
                        } else if (dbUtilObj._checkBoosterEntry(TagID, vaccFor,
                                "0").toLowerCase().trim()
                                .equalsIgnoreCase("true")) {
                            booster = false;
                            lastBoostrDate = dbUtilObj.getMaxDateForBooster(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "dd-MM-yyyy");
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Booster dose already recorded on "
                                                    + lastBoostrDate
                                                    + ". Another dose not acceptable",
                                            this);
                        } else {
                            lastBoostrDate = dbUtilObj.getMaxDateForPrimo(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "yyyy-MM-dd");
                            long i = DateUtility
                                    .getDateDifferenceInDaysWithoutRespectOfTime(
                                            DateUtility.getFormatedDate(
                                                    (Calendar) tvVaccinationDate
                                                            .getTag(),
                                                    "yyyy-MM-dd"), lastBoostrDate);
                            if (i < 0) {
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Vaccination date is must be greater then last vaccination date.");
                                booster = false;
                            } else if (i > 35) {
                                lastBoostrDate = dbUtilObj
                                        .getMaxDateForBooster(tagNumber, vaccFor);
                                lastBoostrDate = DateUtility
                                        .getFormatedDate(lastBoostrDate,
                                                "dd-MM-yyyy");
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Booster dose vaccination being attempted after 35 days of primo vaccination "
                                                        + lastBoostrDate
                                                        + ". Not acceptable");
                                booster = false;
                            } else if (i >= 21 && i <= 35) {
                                booster = true;
                            } else if (i >= 1 && i <= 21) {
                                booster = true;
                                boosters = "bypass";
                            } else {
                                booster = true;
                            }

                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "Primo Vaccination not available against the disease. Booster dose not possible.");
                        booster = false;

                    }
                } else {
                    booster = true;

                }
            } else {
                booster = true;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return booster;

    }

    /**
     * Applies the same rules as checkForBoosterDose(), but without the already-recorded-booster
     * check, since the record being edited may itself be that booster. The over-35-days message
     * shows the supplied disease date instead of a fresh lookup.
     */
    private boolean checkForBoosterDoseEdit(String vaccFor, String tagNumber,
                                            Calendar vaccinationDate, String previousVacc_Date, String lastVaccinationDate_Disease) {

        StringBuilder message = new StringBuilder();

        boosters = "";
        try {

            if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("booster")) {
                if (vaccFor.equals("fmd")) {
                    if (dbUtilObj.
                            _checkPrimoEntry(TagID, vaccFor, "0", message).toLowerCase().trim()
                            .equalsIgnoreCase("true")) {
                        if (Integer.parseInt(message.toString()) == 2) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            "Primo Vaccination not available against the disease. Booster dose not possible.");
                            booster = false;
                        } else {
                            lastBoostrDate = dbUtilObj.getMaxDateForPrimo(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "yyyy-MM-dd");
                            long i = DateUtility
                                    .getDateDifferenceInDaysWithoutRespectOfTime(
                                            DateUtility.getFormatedDate(
                                                    vaccinationDate, "yyyy-MM-dd"),
                                            lastBoostrDate);
                            if (i < 0) {
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Vaccination date is must be greater then last vaccination date.");
                                booster = false;
                            } else if (i > 35) {
                                lastBoostrDate = DateUtility.getFormatedDate(lastVaccinationDate_Disease,
                                        "dd-MM-yyyy");
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Booster dose vaccination being attempted after 35 days of primo vaccination "
                                                        + lastBoostrDate
                                                        + ". Not acceptable");
                                booster = false;
                            } else if (i >= 21 && i <= 35) {
                                booster = true;
                            } else if (i >= 1 && i <= 21) {
                                booster = true;
                                boosters = "bypass";
                            } else {
                                booster = true;
                            }

                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "Primo Vaccination not available against the disease. Booster dose not possible.");
                        booster = false;
                    }
                } else if (vaccFor.equalsIgnoreCase("FMD+HS")
                        || (vaccFor.equalsIgnoreCase("HS+BQ"))
                        || (vaccFor.equalsIgnoreCase("FMD+HS+BQ"))
                        || (vaccFor.equalsIgnoreCase("HS"))) {
                    if (dbUtilObj.
                            _checkPrimoEntry(TagID, vaccFor, "0", message).toLowerCase().trim()
                            .equalsIgnoreCase("true")) {
                        if (Integer.parseInt(message.toString()) == 2) {
                            ErrorHandler
                                    .showErrorDialog(
                                            this,
                                            "Primo Vaccination not available against the disease. Booster dose not possible.");
                            booster = false;
                        } else {
                            lastBoostrDate = dbUtilObj.getMaxDateForPrimo(
                                    etTagNumber.getText().toString().trim(),
                                    vaccFor);
                            lastBoostrDate = DateUtility.getFormatedDate(
                                    lastBoostrDate, "yyyy-MM-dd");
                            long i = DateUtility
                                    .getDateDifferenceInDaysWithoutRespectOfTime(
                                            DateUtility.getFormatedDate(
                                                    (Calendar) tvVaccinationDate
                                                            .getTag(),
                                                    "yyyy-MM-dd"), lastBoostrDate);
                            if (i < 0) {
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Vaccination date is must be greater then last vaccination date.");
                                booster = false;
                            } else if (i > 35) {
                                lastBoostrDate = DateUtility.getFormatedDate(lastVaccinationDate_Disease,
                                        "dd-MM-yyyy");
                                ErrorHandler
                                        .showErrorDialog(
                                                this,
                                                "Booster dose vaccination being attempted after 35 days of primo vaccination "
                                                        + lastBoostrDate
                                                        + ". Not acceptable");
                                booster = false;
                            } else if (i >= 21 && i <= 35) {
                                booster = true;
                            } else if (i >= 1 && i <= 21) {
                                booster = true;
                                boosters = "bypass";
                            } else {
                                booster = true;
                            }
                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "Primo Vaccination not available against the disease. Booster dose not possible.");
                        booster = false;

                    }
                } else {
                    booster = true;

                }
            } else {
                booster = true;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return booster;

    }

    /**
     * OK-only and not cancellable. It ends the flow, so the user must change the form and save
     * again.
     */
    private void ShowFreqDialogForSave1(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        builder.setCancelable(false);
        builder.show();

    }

    /**
     * Looks for any vaccination of this tag on the chosen day, from 00:00:00.000 to 23:59:59.999.
     * No match gives the normal confirmation; one or more asks whether to continue anyway. Both
     * Yes buttons call saveProcess(), and a failed fetch shows nothing.
     */
    private void saveProcess1() {

        StringBuilder message = new StringBuilder();
        String vdate = DateUtility.getFormatedDate(
                (Calendar) tvVaccinationDate.getTag(),
                "yyyy/MM/dd 00:00:00.000");
        String vdate1 = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy/MM/dd 23:59:59.999");

        if (FetchDetails("NDDB_SP_CheckLastVaccinationDate", new String[]{
                TagID, personnelID, vdate, vdate1}, message)) {
            int count = 0;
            if (DatabaseHelper.checkCursor(curVaccination)) {
                count = curVaccination.getCount();
            }
            if (count == 0) {
                showSaveConfirmDialog();
            } else {
                ShowVaccinationAlreadyDoneDialogForSave();
            }
        }
    }

    private void ShowFreqDialogForSave(String message) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveProcess1();
                    }
                });
        builder.setNegativeButton("No",
                null);
        builder.setCancelable(false);
        builder.show();

    }


    /**
     * Returns false with a message, and sets isFreq, when the date breaks an age or interval rule.
     * It first reads the last date for this disease. Brucellosis checks only a species minimum
     * age. Other diseases use the species-and-disease row, or else the disease-only row: column 0
     * is the minimum age and column 1 the interval, both in days. With no row at all, the check
     * passes.
     */
    private boolean checkVaccinationDetails(StringBuilder message) {
        Cursor freqDiseas = dbUtilObj.
                getFrequencyForIndVacc_Disease(AnimalID, Disease);

        if (DatabaseHelper.checkCursor(freqDiseas)) {
            lastVaccinationDate_DiseaseString = freqDiseas.getString(0);
            if (!StringUtility.isNullString(lastVaccinationDate_DiseaseString)) {
                LastVaccinationDate_Disease = DateUtility
                        .getCalendar(lastVaccinationDate_DiseaseString);
            } else
                LastVaccinationDate_Disease = DateUtility
                        .getCalendar("1900-01-01 00:00:00");
        }
        closeCursor(freqDiseas);
        if (Disease.equalsIgnoreCase("Brucellosis")) {
            String ageValue = "";
            int minAge = 0;
            Cursor c = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
            if (DatabaseHelper.checkCursor(c)) {
                ageValue = c.getString(0);
                if (!StringUtility.isNullString(ageValue)) {
                    minAge = Integer.parseInt(ageValue);
                }
                closeCursor(c);

                // An animal is too young when fewer than minAge days separate birth and
                // vaccination. With minAge 120, an animal 100 days old fails with message 1058
                // unless the category is Repeat vaccination.
                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) < minAge) {
                    if (!tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("repeat vaccination")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(1058));
                        return false;
                    }
                }
            }
            closeCursor(c);
            return true;
        } else {
            String ageValue = "";
            String frequencyValue = "";
            int minAge = 0;
            int minAgeDiseasewise = 0;

            // Both the species-specific row and the disease-only row are fetched; whichever branch
            // reads one of them closes both.
            Cursor c = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
            Cursor c1 = dbUtilObj.getFrequencyForIndVacc(Disease);
            if (DatabaseHelper.checkCursor(c)) {
                ageValue = c.getString(0); // minAge
                if (!StringUtility.isNullString(ageValue)) {
                    minAge = Integer.parseInt(ageValue);
                }
                frequencyValue = c.getString(1);
                if (!StringUtility.isNullString(frequencyValue)) {
                    minAgeDiseasewise = Integer.parseInt(frequencyValue);
                }
                closeCursor(c);
                closeCursor(c1);

                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) < minAge) {
                    if (!tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("repeat vaccination")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(1163));
                        return false;
                    }
                }
                // Only Primo/Regular is held to the interval rule. With an interval of 180 and the
                // last dose 120 days earlier, Primo/Regular fails with message 1163, while Booster
                // or Repeat passes.
                if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {
                    if (DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    VaccinationDate,
                                    LastVaccinationDate_Disease) < minAgeDiseasewise) {
                        if (tvVaccinationType.getText().toString()
                                .equalsIgnoreCase("Primo/Regular")) {
                            isFreq = true;
                            message.append(ErrorHandler.getErrorMessage(1163));
                            return false;
                        }
                    }
                }
                // The FMD combination check, which applies to cattle and Buffalo only, runs only
                // when a species-specific row exists, and again it blocks only Primo/Regular.
                boolean a = checkFMDCombinationDays(Disease, SpeciesName,
                        AnimalID, VaccinationDate, frequencyValue);

                if (a && tvVaccinationType.getText().toString()
                        .equalsIgnoreCase("Primo/Regular")) {
                    isFreq = true;
                    message.append(ErrorHandler.getErrorMessage(1163));
                    return false;
                }

            } else if (DatabaseHelper.checkCursor(c1)) {
                ageValue = c1.getString(0); // minAge
                if (!StringUtility.isNullString(ageValue)) {
                    minAge = Integer.parseInt(ageValue);
                }
                frequencyValue = c1.getString(1);
                if (!StringUtility.isNullString(frequencyValue)) {
                    minAgeDiseasewise = Integer.parseInt(frequencyValue);
                }
                closeCursor(c1);
                closeCursor(c);

                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) < minAge) {
                    if (!tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("repeat vaccination")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(1163));
                        return false;
                    }
                }

                if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {

                    if (DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    VaccinationDate,
                                    LastVaccinationDate_Disease) < minAgeDiseasewise) {
                        if (tvVaccinationType.getText().toString()
                                .equalsIgnoreCase("Primo/Regular")) {
                            isFreq = true;
                            message.append(ErrorHandler.getErrorMessage(1163));
                            return false;
                        }
                    }
                }

            } else {
                closeCursor(c);
                closeCursor(c1);
                return true;
            }

        }
        return true;
    }

    /**
     * Skips null and already-closed cursors, so the checks above may close the same cursor more
     * than once.
     */
    private void closeCursor(Cursor c) {
        if (c != null && !c.isClosed()) {
            c.close();
        }
    }

    /**
     * Edit variant: the last disease date comes from the caller instead of a query. Brucellosis
     * uses fixed bounds of 120 to 240 days of age and fails outside them with message 1058,
     * whatever the category. For other diseases the rules match checkVaccinationDetails(), except
     * that the combination check needs LastDate and reports message 6003.
     */
    private boolean checkVaccinationDetailsEdit(StringBuilder message, String LastDate) {
        LastVaccinationDate_Disease = DateUtility
                .getCalendar(LastDate);

        if (Disease.equalsIgnoreCase("Brucellosis")) {
            Cursor c = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
            if (DatabaseHelper.checkCursor(c)) {
                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) < 120) {
                    isFreq = true;
                    message.append(ErrorHandler.getErrorMessage(1058));
                    return false;
                } else if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) > 240) {
                    isFreq = true;
                    message.append(ErrorHandler.getErrorMessage(1058));
                    return false;
                }
            }
            return true;
        } else {
            String ageValue = "";
            String frequencyValue = "";
            int minAge = 0;
            int minAgeDiseasewise = 0;

            Cursor c = dbUtilObj.getFrequencyForIndVacc(Disease, SpeciesName);
            Cursor c1 = dbUtilObj.getFrequencyForIndVacc(Disease);
            if (DatabaseHelper.checkCursor(c)) {
                ageValue = c.getString(0); // minAge
                if (!StringUtility.isNullString(ageValue)) {
                    minAge = Integer.parseInt(ageValue);
                }
                frequencyValue = c.getString(1);
                if (!StringUtility.isNullString(frequencyValue)) {
                    minAgeDiseasewise = Integer.parseInt(frequencyValue);
                }

                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                (Calendar) tvVaccinationDate.getTag(), dateOfBirth) < minAge) {
                    if (!tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("repeat vaccination")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(1163));
                        return false;
                    }
                }
                if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {
                    if (DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    VaccinationDate,
                                    LastVaccinationDate_Disease) < minAgeDiseasewise) {
                        if (tvVaccinationType.getText().toString()
                                .equalsIgnoreCase("Primo/Regular")) {
                            isFreq = true;
                            message.append(ErrorHandler.getErrorMessage(1163));
                            return false;
                        }
                    }
                }

                if (!StringUtility.isNullString(LastDate)) {
                    boolean a = checkFMDCombinationDays_Edit(Disease, SpeciesName,
                            AnimalID, VaccinationDate, frequencyValue, LastDate);

                    if (a && tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("Primo/Regular")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(6003));
                        return false;
                    }
                }


            } else if (DatabaseHelper.checkCursor(c1)) {
                ageValue = c1.getString(0); // minAge
                if (!StringUtility.isNullString(ageValue)) {
                    minAge = Integer.parseInt(ageValue);
                }
                frequencyValue = c1.getString(1);
                if (!StringUtility.isNullString(frequencyValue)) {
                    minAgeDiseasewise = Integer.parseInt(frequencyValue);
                }

                if (DateUtility
                        .getDateDifferenceInDaysWithoutRespectOfTime(
                                VaccinationDate, dateOfBirth) < minAge) {
                    if (!tvVaccinationType.getText().toString()
                            .equalsIgnoreCase("repeat vaccination")) {
                        isFreq = true;
                        message.append(ErrorHandler.getErrorMessage(1163));
                        return false;
                    }
                }

                if (!DateUtility.isDefaultDate(LastVaccinationDate_Disease)) {

                    if (DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    VaccinationDate,
                                    LastVaccinationDate_Disease) < minAgeDiseasewise) {
                        if (tvVaccinationType.getText().toString()
                                .equalsIgnoreCase("Primo/Regular")) {
                            isFreq = true;
                            message.append(ErrorHandler.getErrorMessage(1163));
                            return false;
                        }
                    }
                }

            } else {
                return true;
            }

        }
        return true;
    }

    /**
     * A blank charge is allowed; only a charge that CommonFunctions.getFloat() reads as below zero
     * is rejected.
     */
    private boolean AmountValidation() {
        if (!StringUtility.isNullString(etVaccinationCharge
                .getText().toString())
                && CommonFunctions.getFloat(etVaccinationCharge.getText().toString()) < 0) {

            ErrorHandler.showErrorDialog(this,
                    "Amount cannot be a Negative Value");

            return false;
        }
        return true;
    }

    /**
     * Shown when saveProcess1() finds a vaccination already recorded that day. Yes saves anyway,
     * and NO has no listener and just closes.
     */
    private void ShowVaccinationAlreadyDoneDialogForSave() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Vaccination already done. Do you want to continue?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveProcess();
                    }
                });

        builder.setNegativeButton("NO",
                null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Normal confirmation before saving. Yes calls saveProcess(), and NO simply closes the dialog.
     */
    private void showSaveConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        saveProcess();
                    }
                });

        builder.setNegativeButton("NO",
                null);
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * On success the message is shown and the whole form is reset; on failure the form is kept so
     * the user can correct it.
     */
    private void saveProcess() {
        StringBuilder message = new StringBuilder();
        if (saveDetails(message)) {
            ErrorHandler.showErrorDialog(this, message.toString());
            resetAll();
        } else {
            ErrorHandler.showErrorDialog(this, message.toString());
        }
    }

    /**
     * Runs the final checks, then one batched write. The vaccination date may not precede the
     * registration date (message 2012). Statements for the payment, the vaccination, the animal
     * update and the transaction date are collected in query and run by a single ExecuteSql()
     * call.
     */
    private boolean saveDetails(StringBuilder message) {

        try {
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    VaccinationDate, registereddate) < 0) {
                message.append(ErrorHandler.getErrorMessage(2012));
                return false;
            }
            if (Disease.equalsIgnoreCase("Brucellosis")) {

                // Brucellosis refuses males with message 1057 before any query runs.
                if (Disease.equalsIgnoreCase("Brucellosis")
                        && gender.equalsIgnoreCase("M")) {
                    message.append(ErrorHandler.getErrorMessage(1057));
                    return false;

                }

                Cursor c = dbUtilObj.CheckVaccinationDoneForBrucellosis(
                        animalID, Disease);
                if (!DatabaseHelper.checkCursor(c)) {
                    message.append(ErrorHandler.getErrorMessage(1108));
                    return false;
                }

                // When the prior-vaccination cursor shows an earlier dose and the species'
                // lifetime flag is "Y", a second dose is refused.
                if (!PopulateBrucella(c)) {
                    Cursor c2 = dbUtilObj
                            .CheckVaccinationLifeTimeFlag_speciesWise(
                                    Disease, SpeciesName);
                    if (DatabaseHelper.checkCursor(c2)) {
                        String flag = c2.getString(0);
                        if (!StringUtility.isNullString(flag)
                                && flag.equalsIgnoreCase("Y")) {
                            message.append(ErrorHandler
                                    .getErrorMessage(1109));
                            return false;
                        }
                    }

                }

                // The age in days between birth and vaccination must be 120 to 240: 100 days or
                // 250 days fails with message 1058.
                if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                        VaccinationDate, dateOfBirth) < 120) {
                    message.append(ErrorHandler.getErrorMessage(1058));
                    return false;
                }
                if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                        VaccinationDate, dateOfBirth) > 240) {
                    message.append(ErrorHandler.getErrorMessage(1058));
                    return false;
                }

            } else {
                // Other diseases apply the same once-in-a-lifetime rule, looked up with AnimalID,
                // and word the error with the disease name.
                Cursor c = dbUtilObj.CheckVaccinationDoneForBrucellosis(
                        AnimalID, Disease);
                if (!DatabaseHelper.checkCursor(c)) {
                    message.append(ErrorHandler.getErrorMessage(1108));
                    return false;
                }

                if (!PopulateBrucella(c)) {
                    Cursor c2 = dbUtilObj
                            .CheckVaccinationLifeTimeFlag_speciesWise(
                                    Disease, SpeciesName);
                    if (DatabaseHelper.checkCursor(c2)) {
                        String flag = c2.getString(0);
                        if (!StringUtility.isNullString(flag)
                                && flag.equalsIgnoreCase("Y")) {
                            message.append(Disease
                                    + " can be given once in a lifetime.");
                            return false;
                        }
                    }

                }

                Age _age = DateUtility.calculateAge(dateOfBirth);
                if (_age.getYears() < 4 && _age.getYears() > 12) {
                    message.append(ErrorHandler.getErrorMessage(1058));
                    return false;
                }
            }

            // 8-character animal IDs get a trailing "3" for the transaction date update
            String transactionAnimalID = animalID;
            if (animalID.length() == 8) {
                if (!animalID.substring(7).equalsIgnoreCase("3")) {
                    transactionAnimalID = animalID + "3";
                }
            }

            // A new payment ID with vaccine type 4 is generated for every save, so each record
            // gets its own payment row.
            String paymentID = generatePaymentID(TagID, 4);

            ArrayList<String> query = new ArrayList<String>();
            dbUtilObj.insertPaymentInformation(paymentID, Amount, RecieptNo,
                    String.valueOf(VillageID), String.valueOf(HamletID),
                    personnelID, personnelID, personnelID, personnelID, query);

            // A reason ID is stored only for Repeat vaccination; every other category stores an
            // empty string.
            if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("repeat vaccination")) {
                val = dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination
                        .getText().toString());
            } else {
                val = "";
            }

            Boolean Booster_Dose = false;
            Boolean isRepeatVacc = false;
            Boolean isRingVacc = false;

            // At most one of the three flags is set, chosen from the category text; Primo/Regular
            // leaves all three false.
            if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("Booster")) {
                Booster_Dose = true;
                isRepeatVacc = false;
                isRingVacc = false;
            } else if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("repeat vaccination")) {
                isRepeatVacc = true;
                Booster_Dose = false;
                isRingVacc = false;
            } else if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("Ring-vaccination on outbreak")) {
                isRingVacc = true;
                isRepeatVacc = false;
                Booster_Dose = false;
            } else {
                Booster_Dose = false;
                isRepeatVacc = false;
                isRingVacc = false;
            }

            // Seconds precision plus a literal ".000" gives the millisecond text used as the visit
            // timestamp in all three statements.
            String createdDate = DateUtility.getFormatedDate(VaccinationDate, "yyyy-MM-dd HH:mm:ss") + ".000";

            dbUtilObj.insertVaccinationDetails(TagID, createdDate, Dosage,
                    BatchNumber, paymentID, Route, VaccinationSubType,
                    VaccinationType, Disease, Manufacturer, personnelID,
                    FormName, personnelID, personnelID, personnelID,
                    personnelID, Booster_Dose, isRepeatVacc, val, isRingVacc, query, etTicketNumber.getText().toString().trim());
            dbUtilObj.updateAnimalInformation_IndVacc(
                    createdDate, TagID, personnelID, personnelID, query);
            dbUtilObj.updateTransactionDate(createdDate, transactionAnimalID,
                    personnelID, personnelID, query);
            // An empty or null status means every queued statement ran; any other text is an error
            // that is shown to the user.
            String status = dbUtilObj.ExecuteSql(query,
                    "Execute Vaccination-Save");
            if (StringUtility.isNullString(status)) {

                if (etTicketNumber.getText().toString().trim().length() > 0) {
                    // Single quotes are doubled so the ticket text stays inside the SQL string
                    // literal. The matching ticket gets status 3, a closed date and its update and
                    // sync flags set to 1; every other ticket has those flags set to NULL. With no
                    // ticket, all tickets get NULL flags.
                    String safeTicket = etTicketNumber.getText().toString().trim().replace("'", "''");

                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + safeTicket + "' ");
                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + safeTicket + "' ");

                } else {
                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

                }
                // A message with code INST_IndividualVaccination_7 for the tag is generated
                // through GenerateMessage, then the ticket field is cleared.
                new GenerateMessage("INST_IndividualVaccination_7", etTagNumber.getText().toString(), null, null, false, this).execute();
                clearTicket();
                message.append(ErrorHandler.getErrorMessage(3002));
                return true;
            } else {
                message.append("Please Contact to admin.\n" + status);
                return false;
            }

        } catch (Exception e) {
            Log.e("Error", "Error", e);
            message.append("Please Contact to admin.\nVaccinationIndividual - Save Details Error");
            return false;
        }
    }


    /**
     * Returns true only when column 0 is 0; callers check the lifetime flag only when this returns
     * false.
     */
    private Boolean PopulateBrucella(Cursor _c) {
        if (_c.getInt(0) == 0) {
            return true;
        } else
            return false;

    }


    /**
     * The ID is the tag, then VaccineType, then the current time as ddMMyyyyHHmmss. For example,
     * tag "T" with type 4 gives "T4" followed by 14 digits.
     */
    private String generatePaymentID(String TagId, int VaccineType) {
        return TagId + VaccineType
                + (DateUtility.getFormatedDate(Calendar.getInstance(),
                "ddMMyyyyHHmmss"));
    }

    private void onClickDelete() {
        // Delete always asks first; only Yes goes on to deleteVaccination().
        showDeleteConfirmDialog();
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder _builder = new AlertDialog.Builder(this);

        _builder.setMessage("Do you want to delete the transaction?");

        _builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteVaccination();
            }
        });

        _builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                return;
            }
        });
        _builder.setCancelable(false);
        _builder.show();
    }

    private void deleteVaccination() {
        // Needs a record opened through modifyDetails(), since it reads lastVaccinDetails and
        // UpdateDateString. The delete statements are collected and run together. On success the
        // last transaction date is recalculated and two DEL_IndividualVaccinations messages are
        // generated, the first carrying the two parameter arrays that deleteVaccination()
        // returned.
        Vaccine_Type = lastVaccinDetails.VaccineCd;
        Disease_Type = lastVaccinDetails.DiseaseCd;
        paymentID = etPaymentID.getText().toString();

        String[][] params = null;
        ArrayList<String> query = new ArrayList<String>();
        params = dbUtilObj.deleteVaccination(
                lastVaccinDetails.AnimalID, personnelID,
                lastVaccinDetails.PaymentID, UpdateDateString, query);
        String status = dbUtilObj.ExecuteSql(query,
                "Execute Vaccination-Delete");
        if (StringUtility.isNullString(status)) {
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());
            new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), params[0], params[1], true, this).execute();
            new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), null, null, false, this).execute();
            ErrorHandler.showErrorDialog(this,
                    "Record deleted successfully.");
            resetAll();
        } else {
            ErrorHandler.showErrorDialog(this,
                    "Please Contact to admin.\n" + status);
        }


    }

    public void setPopup() {
        // modifyDetails() calls this for a record with a non-zero CampNo and stops loading the
        // form.
        CommonUIUtility.showAlertWithOkButtonStatic("You can not edit campagion entry", this);
    }

    /**
     * Opens a history record for change. It enables Modify and Delete, sets the date from VisitDt,
     * then loads the full record through the edit fetch. A record with a non-zero CampNo stops
     * with a popup; otherwise the form fields, ticket, reason text and category are filled from
     * the cursor.
     */
    public void modifyDetails(LastVaccineDetailsVO _details) {

        StringBuilder message = new StringBuilder();
        lastVaccinDetails = _details;

        isBtnSaveEnabled = false;
        isBtnModifyEnabled = true;
        isBtnDeleteEnabled = true;

        // VisitDt is parsed into a Calendar that becomes the date tag and the source of two key
        // strings: dd-MM-yyyy for display and second-last lookups, and yyyy-MM-dd HH:mm:ss.SSS for
        // delete.
        Calendar lastVisitDateCal = DateUtility.getCalendar(_details.VisitDt);
        lastVisitDate = DateUtility.getFormatedDate(lastVisitDateCal,
                "dd-MM-yyyy");
        tvVaccinationDate.setText(lastVisitDate);
        tvVaccinationDate.setTag(lastVisitDateCal);
        lastVisitDate = DateUtility.getFormatedDate(lastVisitDateCal,
                "dd-MM-yyyy");

        UpdateDateString = DateUtility.getFormatedDate(lastVisitDateCal,
                "yyyy-MM-dd HH:mm:ss.SSS");
        UpdateDate = lastVisitDateCal;
        VaccinationDate_Modify = lastVisitDateCal;
        VaccinationDate_ModifyString = _details.VisitDt;

        // Load the selected record into the screen for editing
        if (FetchDetails("NDDB_SP_EditIndVaccination", new String[]{
                _details.AnimalID, _details.DiseaseCd, _details.VaccineCd,
                _details.VaccineTypeCD, personnelID, UpdateDateString},
                message)) {

            if (!DatabaseHelper.checkCursor(curVaccination)) {
                return;
            }
            String _campNo = curVaccination.getString(curVaccination
                    .getColumnIndex("CampNo"));
            if (!StringUtility.isNullString(_campNo)
                    && !_campNo.equalsIgnoreCase("0")) {
                setPopup();
                return;
            }
            String _vactFor = "";

            _vactFor = curVaccination.getString(curVaccination
                    .getColumnIndex("VisitDt"));

            // The edit row's own VisitDt then replaces the date shown on screen and its tag.
            tvVaccinationDate.setTag(DateUtility.getCalendar(_vactFor));
            tvVaccinationDate.setText(DateUtility.getFormatedDate(_vactFor,
                    "dd-MM-yyyy"));
            tvVaccinationFor.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("DetailedDesc")));
            etDosage.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("DosageQty")));
            tvVaccineType.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("VaccineDesc")));
            tvVaccineSubType.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("VaccineTypeDesc")));
            etManufracturer.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("Manufacturer")));
            etBatchNumber.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("BatchNo")));
            etVaccinationCharge.setText(curVaccination
                    .getString(curVaccination.getColumnIndex("ChargeAmt")));
            etReceiptNumber.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("ReceiptNo")));
            etPaymentID.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("PaymentID")));
            tvForm.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("FormName")));
            tvRoute.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("RouteName")));

            String _boosterDose = curVaccination.getString(curVaccination
                    .getColumnIndex("Booster_Dose"));
            String reason_id = curVaccination.getString(curVaccination
                    .getColumnIndex("Repeat_Vacc_Reason_id"));
            String _Repeat_vaccination = curVaccination.getString(curVaccination
                    .getColumnIndex("Repeat_vaccination"));
            String _Ring_Vacc = curVaccination.getString(curVaccination
                    .getColumnIndex("Ring_Vacc"));

            etTicketNumber.setText(curVaccination.getString(curVaccination
                    .getColumnIndex("ticketID")));
            if (!StringUtility.isNullString(reason_id)) {

                tvReasonForRepeatVaccination.setText(dbUtilObj.getVaccinationReason_Name(reason_id));
            } else {
                tvReasonForRepeatVaccination.setText("");
            }

            // Category flags accept "1" or "true". Repeat takes precedence over Booster, which
            // takes precedence over Ring. When at least one flag has a value but none is set, the
            // category becomes Primo/Regular; when all three are blank the category text is left
            // unchanged.
            if (!StringUtility.isNullString(_Repeat_vaccination)
                    || !StringUtility.isNullString(_boosterDose) || !StringUtility.isNullString(_Ring_Vacc)) {
                if ("1".equalsIgnoreCase(_Repeat_vaccination) || "true".equalsIgnoreCase(_Repeat_vaccination)) {
                    tvVaccinationType.setText("Repeat vaccination");
                    llReasonForRepeatVaccination.setClickable(true);
                } else if ("1".equalsIgnoreCase(_boosterDose) || "true".equalsIgnoreCase(_boosterDose)) {
                    tvVaccinationType.setText("Booster");
                    llReasonForRepeatVaccination.setClickable(false);
                } else if ("1".equalsIgnoreCase(_Ring_Vacc) || "true".equalsIgnoreCase(_Ring_Vacc)) {
                    tvVaccinationType.setText("Ring-vaccination on outbreak");
                    llReasonForRepeatVaccination.setClickable(false);
                } else {
                    tvVaccinationType.setText("Primo/Regular");
                    llReasonForRepeatVaccination.setClickable(false);
                }
            }
            llVaccinationOption.setClickable(true);
            llVaccinationFor.setClickable(true);
        }

        invalidateOptionsMenu();
    }


    /**
     * Edit version of checkForRoundDate(): it also passes the record's neighbouring date, and "do
     * entry" or "round not found" let the edit continue, like any other unlisted status.
     */
    private boolean checkForRoundDate1(String TagID, String Disease, Calendar Effectivedate, String vaccinationType, String LastDate) {
        String status = dbUtilObj.checkForVaccinationEntryRoundDate_Edit(TagID, Disease, DateUtility.getFormatedDate(Effectivedate, "yyyy-MM-dd"), vaccinationType, LastDate);

        if (status.equalsIgnoreCase("animal not found")) {
            ErrorHandler.showErrorDialog(this, "Animal Not Found");
            return true;
        } else if (status.equalsIgnoreCase("regular/primo found")) {
            lastBoostrDate = dbUtilObj.getMaxDateForPrimoFMD_1(etTagNumber.getText().toString(), DateUtility.getFormatedDate(Effectivedate, "yyyy-MM-dd"));
            lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate, "dd-MM-yyyy");
            ErrorHandler.showErrorDialog(this, "Regular/Primo Vaccination recorded on date : " + lastBoostrDate);
            return true;
        } else if (status.equalsIgnoreCase("do entry")) {
            return false;
        } else if (status.equalsIgnoreCase("round not found")) {
            return false;
        }

        return false;
    }

    /**
     * Edit flow: finds the visit before the one being edited (LastDate) and the previous visit for
     * the disease (LastDate2). It then runs the date, round, charge, booster, reason, primo and
     * frequency checks before capturing the form and asking for confirmation. UpdateDetails() then
     * replaces the old record.
     */
    private void onClickEdit() {

        StringBuilder message = new StringBuilder();

        if (isLite) setDefaultsValuesLite();


        StringBuilder remarkScheduledVaccination = new StringBuilder();

        // getSecondLast() keys on the record's dd-MM-yyyy display date, while getSecondLast1()
        // keys on the raw visit text and the disease.
        String LastDate = dbUtilObj.getSecondLast(etTagNumber.getText().toString(), lastVisitDate);
        String LastDate2 = dbUtilObj.getSecondLast1(etTagNumber.getText().toString(), VaccinationDate_ModifyString, tvVaccinationFor.getText().toString());


        // With no earlier visit, the edited date itself is used, so checkAIDate() yields 0 days
        // and the earlier-date checks pass.
        if (StringUtility.isNullString(LastDate)) {
            LastDate = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd");
        }

        Cursor checkDate = dbUtilObj.checkAIDate(DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd"), DateUtility.getFormatedDate(LastDate, "yyyy-MM-dd"));
        // checkAIDate() returns the day gap as text in its "days" column; a negative value means
        // the new date falls before the earlier visit.
        String diff = checkDate.getString(checkDate.getColumnIndex("days"));

        if ((StringUtility.isNullString(etTagNumber.getText().toString())) || StringUtility.isNullString(tvVaccinationFor.getText().toString()) || StringUtility.isNullString(tvVaccineType.getText().toString()) || StringUtility.isNullString(tvVaccineSubType.getText().toString()) || StringUtility.isNullString(tvForm.getText().toString()) || StringUtility.isNullString(tvRoute.getText().toString())) {
            ErrorHandler.showErrorDialog(this,
                    "All Fields marked with (*) are Mandatory.");
            return;
        } else {

            String v = dbUtilObj.checkVaccEntries(etTagNumber.getText().toString(), DateUtility.getFormatedDate(lastVaccinationDate, "yyyy-MM-dd"), DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy-MM-dd"));
            if (v == "found") {
                ErrorHandler
                        .showErrorDialog(this,
                                "Date of vaccination all ready exist.");
                return;
            }

            if (Integer.parseInt(diff) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Date of vaccination should be greater than last vaccination date.");
                return;
            }
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar) tvVaccinationDate.getTag(), LastDate) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Date of vaccination should be greater than last vaccination date.");
                return;
            }
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    Calendar.getInstance(), (Calendar) tvVaccinationDate.getTag()) < 0) {
                ErrorHandler
                        .showErrorDialog(this,
                                "Date of vaccination should be less than or equal to current date.");
                return;
            }


            // The round check runs only when an earlier visit for the same disease exists.
            if (!StringUtility.isNullString(LastDate2)) {

                if (checkForRoundDate1(etTagNumber.getText().toString(),
                        tvVaccinationFor.getText().toString(),
                        (Calendar) tvVaccinationDate.getTag(), tvVaccinationType
                                .getText().toString(), LastDate2)) {
                    return;
                }
            }


            if (!StringUtility.isNullString(etVaccinationCharge.getText().toString())
                    && !Validations.decimalLengthCheck(etVaccinationCharge.getText().toString(), remarkScheduledVaccination, 7, 2)) {
                ErrorHandler.showErrorDialog(this, remarkScheduledVaccination.toString());
                return;
            }

            if (!AmountValidation()) {
                return;
            }
            if (!StringUtility.isNullString(etVaccinationCharge.getText().toString())
                    && !Validations.floatLengthCheck(etVaccinationCharge.getText().toString(), remarkScheduledVaccination, 11)) {
                ErrorHandler.showErrorDialog(this, remarkScheduledVaccination.toString());
                return;
            }
            if (!checkForBoosterDoseEdit(tvVaccinationFor.getText().toString().toLowerCase(), etTagNumber.getText().toString(), (Calendar) tvVaccinationDate.getTag(), VaccinationDate_ModifyString, LastDate2)) {

                return;
            } else {

                if (checkReason() == false) {
                    ErrorHandler.showErrorDialog(this, "please select valid reason");
                    return;
                }


                // Booster and Repeat edits also need a primo entry. _checkPrimoEntryEdit() is
                // given the original visit date, and a "false" answer stops the edit with a
                // message naming the category.
                if ((tvVaccinationType.getText().toString().equalsIgnoreCase("repeat vaccination") || tvVaccinationType.getText().toString().equalsIgnoreCase("booster"))) {
                    if (!dbUtilObj._checkPrimoEntryEdit(TagID, tvVaccinationFor.getText().toString(), "0", message, VaccinationDate_ModifyString).toLowerCase().trim().equalsIgnoreCase("false")) {
                        TagID = etTagNumber.getText().toString();
                        VaccinationDate = (Calendar) tvVaccinationDate.getTag();
                        Disease = tvVaccinationFor.getText().toString();
                        VaccinationType = tvVaccineType.getText().toString();
                        VaccinationSubType = tvVaccineSubType.getText().toString();
                        Route = tvRoute.getText().toString();
                        FormName = tvForm.getText().toString();
                        if (!StringUtility
                                .isNullString(etDosage.getText().toString())) {
                            Dosage = etDosage.getText().toString();
                        } else {
                            Dosage = "";
                        }
                        if (!StringUtility.isNullString(etManufracturer
                                .getText().toString())) {
                            Manufacturer = etManufracturer.getText().toString();
                        } else {
                            Manufacturer = "";
                        }
                        if (!StringUtility.isNullString(etBatchNumber.getText()
                                .toString())) {
                            BatchNumber = etBatchNumber.getText().toString();
                        } else {
                            BatchNumber = "";
                        }
                        if (!StringUtility
                                .isNullString(etVaccinationCharge.getText().toString())) {
                            Amount = etVaccinationCharge.getText().toString();
                        } else {
                            Amount = "0.00";
                        }

                        AnimalID = TagID;
                        VillageID = 0;
                        HamletID = 0;
                        if (!StringUtility.isNullString(etReceiptNumber.getText()
                                .toString())) {
                            RecieptNo = etReceiptNumber.getText().toString();
                        } else {
                            RecieptNo = "";
                        }
                        boolean _freq = false;
                        if (!checkVaccinationDetailsEdit(remarkScheduledVaccination, LastDate2)) {
                            if (isFreq) {
                                _freq = false;
                            } else {
                                ErrorHandler.showErrorDialog(this, remarkScheduledVaccination.toString());
                                return;
                            }
                        } else {
                            _freq = true;
                        }
                        if (!_freq) {
                            ShowFreqDialogForSave1(remarkScheduledVaccination.toString());

                            return;
                        }
                        // Old and new payment IDs both start as the record's payment ID;
                        // UpdateDetails() deletes by OldPaymentID and generates a fresh ID for the
                        // inserted row.
                        Vaccine_Type = lastVaccinDetails.VaccineCd;
                        Disease_Type = lastVaccinDetails.DiseaseCd;
                        paymentID = etPaymentID.getText().toString();
                        OldPaymentID = etPaymentID.getText().toString();
                        String vdate = DateUtility.getFormatedDate(
                                (Calendar) tvVaccinationDate.getTag(),
                                "yyyy/MM/dd 00:00:00.000");
                        String vdate1 = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy/MM/dd 23:59:59.999");
                        if (FetchDetails("NDDB_SP_CheckLastVaccinationDate",
                                new String[]{TagID, personnelID, vdate, vdate1}, message)) {
                            int count = 0;
                            if (DatabaseHelper.checkCursor(curVaccination)) {
                                count = curVaccination.getCount();
                            }
                            // The same confirmation is shown whether or not another vaccination
                            // exists that day.
                            if (count == 0) {

                                showModifyConfirmDialog();
                            } else {
                                showModifyConfirmDialog();
                            }
                        }
                    } else {
                        ErrorHandler.showErrorDialog(this, "Primo Vaccination not available against the disease. " + tvVaccinationType.getText().toString() + " dose not possible.");
                        return;
                    }

                } else {
                    TagID = etTagNumber.getText().toString();
                    VaccinationDate = (Calendar) tvVaccinationDate.getTag();
                    Disease = tvVaccinationFor.getText().toString();
                    VaccinationType = tvVaccineType.getText().toString();
                    VaccinationSubType = tvVaccineSubType.getText().toString();
                    Route = tvRoute.getText().toString();
                    FormName = tvForm.getText().toString();
                    if (!StringUtility.isNullString(etDosage.getText().toString())) {
                        Dosage = etDosage.getText().toString();
                    } else {
                        Dosage = "";
                    }
                    if (!StringUtility.isNullString(etManufracturer.getText()
                            .toString())) {
                        Manufacturer = etManufracturer.getText().toString();
                    } else {
                        Manufacturer = "";
                    }
                    if (!StringUtility.isNullString(etBatchNumber.getText()
                            .toString())) {
                        BatchNumber = etBatchNumber.getText().toString();
                    } else {
                        BatchNumber = "";
                    }
                    if (!StringUtility.isNullString(etVaccinationCharge.getText()
                            .toString())) {
                        Amount = etVaccinationCharge.getText().toString();
                    } else {
                        Amount = "0.00";
                    }

                    AnimalID = TagID;
                    VillageID = 0;
                    HamletID = 0;
                    if (!StringUtility.isNullString(etReceiptNumber.getText()
                            .toString())) {
                        RecieptNo = etReceiptNumber.getText().toString();
                    } else {
                        RecieptNo = "";
                    }
                    boolean _freq = false;
                    if (!checkVaccinationDetailsEdit(remarkScheduledVaccination, LastDate2)) {
                        if (isFreq) {
                            _freq = false;
                        } else {
                            ErrorHandler.showErrorDialog(this, remarkScheduledVaccination.toString());
                            return;
                        }
                    } else {
                        _freq = true;
                    }
                    if (!_freq) {
                        ShowFreqDialogForSave1(remarkScheduledVaccination.toString());

                        return;
                    }

                    Vaccine_Type = lastVaccinDetails.VaccineCd;
                    Disease_Type = lastVaccinDetails.DiseaseCd;
                    paymentID = etPaymentID.getText().toString();
                    OldPaymentID = etPaymentID.getText().toString();
                    String vdate = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy/MM/dd 00:00:00.000");
                    String vdate1 = DateUtility.getFormatedDate((Calendar) tvVaccinationDate.getTag(), "yyyy/MM/dd 23:59:59.999");
                    if (FetchDetails("NDDB_SP_CheckLastVaccinationDate", new String[]{TagID, personnelID, vdate, vdate1}, message)) {
                        int count = 0;
                        if (DatabaseHelper.checkCursor(curVaccination)) {
                            count = curVaccination.getCount();
                        }
                        if (count == 0) {

                            showModifyConfirmDialog();
                        } else {
                            showModifyConfirmDialog();
                        }
                    }
                }
            }
        }

    }

    private void showModifyConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("All the validations has been done. Do you want to save the transaction?");
        builder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ModifyProcess();
                    }
                });

        builder.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        return;
                    }
                });
        builder.setCancelable(false);
        builder.show();
    }

    private void ModifyProcess() {
        StringBuilder message = new StringBuilder();
        if (UpdateDetails(message)) {
            ErrorHandler.showErrorDialog(this, message.toString());
            resetAll();
        } else {
            ErrorHandler.showErrorDialog(this, message.toString());
        }
    }

    /**
     * Replaces the record within one batch: deletes the old row by OldPaymentID and the original
     * visit date, inserts a new payment row and vaccination row under a fresh payment ID, and
     * updates the animal. The vaccination date may not precede the registration date.
     */
    private boolean UpdateDetails(StringBuilder message) {
        try {
            if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
                    VaccinationDate, registereddate) < 0) {
                message.append(ErrorHandler.getErrorMessage(2012));
                return false;
            }

            Boolean Booster_Dose = false;
            Boolean isRepeatVacc = false;
            Boolean isRingVacc = false;

            if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("Booster")) {
                Booster_Dose = true;
            } else if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("repeat vaccination")) {
                isRepeatVacc = true;
            } else if (tvVaccinationType.getText().toString().trim()
                    .equalsIgnoreCase("Ring-vaccination on outbreak")) {
                isRingVacc = true;
            } else {
                Booster_Dose = false;
                isRepeatVacc = false;
                isRingVacc = false;
            }

            String createdDate1 = DateUtility.getFormatedDate(VaccinationDate,
                    "yyyy-MM-dd HH:mm:ss")
                    + ".000";
            String newPayment = generatePaymentID(TagID, 4);

            ArrayList<String> query = new ArrayList<String>();

            String[][] params = null;
            params = dbUtilObj.deleteVaccination(TagID, personnelID,
                    OldPaymentID, VaccinationDate_ModifyString, query);

            dbUtilObj.insertPaymentInformation(newPayment, Amount, RecieptNo,
                    String.valueOf(VillageID), String.valueOf(HamletID),
                    personnelID, personnelID, personnelID, personnelID, query);

            dbUtilObj.insertVaccinationDetails(TagID, createdDate1, Dosage,
                    BatchNumber, newPayment, Route, VaccinationSubType,
                    VaccinationType, Disease, Manufacturer, personnelID,
                    FormName, personnelID, personnelID, personnelID,
                    personnelID, Booster_Dose, isRepeatVacc, dbUtilObj.getVaccinationReason_Id(tvReasonForRepeatVaccination.getText().toString()), isRingVacc, query, etTicketNumber.getText().toString().trim());
            dbUtilObj.updateAnimalInformation_IndVacc(
                    createdDate1, TagID, personnelID, personnelID, query);

            String status = dbUtilObj.ExecuteSql(query,
                    "Execute Vaccination-Edit");

            // On success, a DEL message carrying the deleted rows' parameters is generated before
            // the UPD message. Tickets are updated as in saveDetails(), and the ticket field is
            // cleared.
            if (StringUtility.isNullString(status)) {
                new GenerateMessage("DEL_IndividualVaccinations", etTagNumber.getText().toString().trim(), params[0], params[1], true, this).execute();
                if (etTicketNumber.getText().toString().trim().length() > 0) {
                    String safeTicket = etTicketNumber.getText().toString().trim().replace("'", "''");
                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set ticketStatusID ='3',Is_Update = 1, IS_SYNC = 1,ClosedDate='" + DateUtility.getFormatedDate(Calendar.getInstance(), "yyyy-MM-dd HH:mm:ss.SSS") + "' where ticketID = '" + safeTicket + "' ");
                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL where ticketID <> '" + safeTicket + "' ");

                } else {
                    dbUtilObj.ExecuteSql("UPDATE callCenter_ticketBucket set Is_Update = NULL, IS_SYNC = NULL ");

                }
                new GenerateMessage("UPD_IndividualVaccination_7", etTagNumber.getText().toString(), null, null, false, this).execute();
                clearTicket();
                message.append(ErrorHandler.getErrorMessage(3002));
                return true;
            } else {
                message.append("Please Contact to admin.\n" + status);

                return false;
            }
        } catch (Exception e) {
            Log.e("Error", "Error", e);
            message.append("Please Contact to admin.\nVaccinationIndividual - Modify Details Error");
            return false;
        }

    }

    /**
     * Public, with a View argument, which is the signature Android requires for a layout onClick
     * handler. A failure to launch the scanner is printed and the tag field is cleared.
     */
    public void onClickBarcodeScanner(View v) {

        CommonFunctions.hideKeyboard(Vaccination_Activity.this);
        try {
            qrScan.initiateScan();
        } catch (Exception ex) {
            ex.printStackTrace();
            etTagNumber.setText("");
        }
    }


    /**
     * parseActivityResult() returns null for results that did not come from the scanner, and those
     * are ignored. A cancelled scan gives null contents and clears the tag field. A scanned code
     * is only placed in the field; the search is not started.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            IntentResult scanningResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
            if (scanningResult != null) {
                //getting the scanned code

                if (scanningResult.getContents() == null) {
                    etTagNumber.setText("");
                } else {
                    etTagNumber.setText(scanningResult.getContents().toString());
                }
            }
        } catch (Exception ex) {
            etTagNumber.setText("");
            ex.printStackTrace();
        }
    }

    /**
     * Binds the lite rows, then calls onClickMoreDetails() once. isForceLiteViewVisible starts
     * true and that toggle makes it false, so lite mode opens with the optional rows hidden and
     * the toggle reading "More Fields".
     */
    private void bindViewLite() {

        btnEditLite = (Button) findViewById(R.id.btnEditLite);

        ll_MoreFields = (LinearLayout) findViewById(R.id.ll_MoreFields);
        ivToggleMoreDetails = (ImageView) findViewById(R.id.ivToggleMoreDetails);
        tvToggleMoreDetails = (TextView) findViewById(R.id.tvToggleMoreDetails);

        ll_VaccineType = (LinearLayout) findViewById(R.id.ll_VaccineType);
        ll_VaccineSubType = (LinearLayout) findViewById(R.id.ll_VaccineSubType);
        ll_Form = (LinearLayout) findViewById(R.id.ll_Form);
        ll_Route = (LinearLayout) findViewById(R.id.ll_Route);
        ll_VaccinationCharge = (LinearLayout) findViewById(R.id.ll_VaccinationCharge);
        ll_ReceiptNumber = (LinearLayout) findViewById(R.id.ll_ReceiptNumber);

        onClickMoreDetails(); // Default
        registerLiteViewClickEvent();
    }

    private void registerLiteViewClickEvent() {
        ll_MoreFields.setOnClickListener(liteClick);
    }

    private View.OnClickListener liteClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.ll_MoreFields:
                    onClickMoreDetails();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Each tap flips the flag, reapplies visibility, then sets the icon and label for the next
     * action: "Less Fields" while the rows are visible.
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

    /**
     * Starts the tag search and, 75 ms later, asks the current history fragment, if one exists, to
     * open its newest record. In lite mode the history panel is hidden again afterwards.
     */
    public void onClickEditLite(View v) {
        onClickSearchTagNumber();

        // Trigger modify click of latest. Need to wait for lastVaccinationDetails_Fragment load.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (fragmentLastVaccinationDetails != null) {
                    fragmentLastVaccinationDetails.modifyLatest();
                    if (isLite)
                        llLastVaccinationDetails.setVisibility(View.GONE);
                }
            }
        }, 75);

    }

    private boolean isForceLiteViewVisible = true;

    private void setForceLiteViewVisible(boolean val) {
        isForceLiteViewVisible = val;
    }

    private void toggleForceLiteViewVisible() {
        isForceLiteViewVisible = !isForceLiteViewVisible;
    }

    /**
     * Full mode always shows the optional rows and hides the lite edit button and toggle. Lite
     * mode shows both, and hides the optional rows unless they are forced visible: isLite true
     * with the flag false gives GONE.
     */
    private void setLiteViewVisibility() {

        boolean isHidden;
        isHidden = isLite && !isForceLiteViewVisible;

        if (isLite) {
            btnEditLite.setVisibility(View.VISIBLE);
            ll_MoreFields.setVisibility(View.VISIBLE);
        } else {
            btnEditLite.setVisibility(View.GONE);
            ll_MoreFields.setVisibility(View.GONE);
        }

        if (isHidden)
            updateLiteViewVisibility(View.GONE);
        else
            updateLiteViewVisibility(View.VISIBLE);

    }

    /**
     * The vaccine type, sub-type, form, route, charge and receipt rows change visibility together;
     * the disease and date rows are not touched.
     */
    private void updateLiteViewVisibility(int visibility) {
        ll_VaccineType.setVisibility(visibility);
        ll_VaccineSubType.setVisibility(visibility);
        ll_Form.setVisibility(visibility);
        ll_Route.setVisibility(visibility);
        ll_VaccinationCharge.setVisibility(visibility);
        ll_ReceiptNumber.setVisibility(visibility);
    }

    /**
     * Plain holder for one disease's default vaccine type, sub-type, form and route in lite mode.
     */
    private class VaccineLiteDefaults {
        public String VaccinationFor, VaccineType, VaccineSubType, Form, Route;

        public VaccineLiteDefaults(String vaccinationFor, String vaccineType, String vaccineSubType, String form, String route) {
            VaccinationFor = vaccinationFor;
            VaccineType = vaccineType;
            VaccineSubType = vaccineSubType;
            Form = form;
            Route = route;
        }
    }

    /**
     * Keys must match the disease text exactly, case included, because HashMap.get() compares keys
     * with equals(); a disease missing from the table gets no defaults. The map is filled in the
     * initializer block of an anonymous subclass.
     */
    private final HashMap<String, VaccineLiteDefaults> LITE_DEFAULTS
            = new HashMap<String, VaccineLiteDefaults>() {
        {
            put("Anthrax", new VaccineLiteDefaults("Anthrax", "Live", "Spore", "Injection", "Intra-muscular"));
            put("Black Quarter", new VaccineLiteDefaults("Black Quarter", "Oil Adjuvant", "HS+BQ (OA)", "Injection", "Intra-muscular"));
            put("Brucellosis", new VaccineLiteDefaults("Brucellosis", "Live", "S 19", "Injection", "sub-cutaneous"));
            put("FMD", new VaccineLiteDefaults("FMD", "Oil Adjuvant", "Trivalent (O,A,Asia I)", "Injection", "Intra-muscular"));
            put("HS", new VaccineLiteDefaults("HS", "Oil Adjuvant", "HS+BQ (OA)", "Injection", "Intra-muscular"));
            put("IBR", new VaccineLiteDefaults("IBR", "Inactivated", "Marker(DIVA)", "Injection", "Intra-muscular"));
            put("Theileriosis", new VaccineLiteDefaults("Theileriosis", "Live", "Schizont", "Injection", "sub-cutaneous"));
        }
    };

    private VaccineLiteDefaults getVaccineLiteDefault(String value) {
        return LITE_DEFAULTS.get(value);
    }

    /**
     * Fills only blank fields, in the order type, sub-type, form, route, through the same select
     * methods the lists use. Those methods clear dependent fields: if the type is blank but a
     * sub-type was picked, selectVaccineType() clears the sub-type, and the next step then fills
     * the default one. Does nothing outside lite mode.
     */
    private void setDefaultsValuesLite() {
        if (!isLite) return;
        VaccineLiteDefaults vald = getVaccineLiteDefault(tvVaccinationFor.getText().toString());

        if (vald == null) return;

        if (StringUtility.isNullString(tvVaccineType.getText().toString()))
            selectVaccineType(vald.VaccineType);
        if (StringUtility.isNullString(tvVaccineSubType.getText().toString()))
            selectVaccineSubType(vald.VaccineSubType);
        if (StringUtility.isNullString(tvForm.getText().toString()))
            selectForm(vald.Form);
        if (StringUtility.isNullString(tvRoute.getText().toString()))
            selectRoute(vald.Route);
    }

    /**
     * Decides whether Booster or Repeat vaccination may be chosen. With no earlier entry
     * (check_vaccination_entry() returns "false"), the category falls back to Primo/Regular. For
     * FMD, Booster needs a primo entry, no earlier booster and a "true" from checkAge(); for the
     * combinations the age step is skipped. Repeat needs a primo entry. Other diseases take the
     * choice as given.
     */
    private void setNewOptionLast(String TagID, String VaccinationFor, String FlushDays, String str) {

        StringBuilder message = new StringBuilder();
        try {
            if (StringUtility.isNullString(VaccinationFor)) {
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
                tvVaccinationType.setText("Primo/Regular");
            } else if (dbUtilObj.check_vaccination_entry(TagID, "0").toLowerCase().trim().equals("false")) {
                tvVaccinationType.setText("Primo/Regular");
                llReasonForRepeatVaccination.setEnabled(false);
                tvReasonForRepeatVaccination.setText("");
            } else {
                if (VaccinationFor.equalsIgnoreCase("fmd")) {
                    if (dbUtilObj.check_vaccination_entry(TagID, "0").toLowerCase().trim().equals("false")) {
                        tvVaccinationType.setText("Primo/Regular");
                        llReasonForRepeatVaccination.setEnabled(false);
                        tvReasonForRepeatVaccination.setText("");
                    } else {
                        if (str.equalsIgnoreCase("Primo/Regular")) {
                            tvVaccinationType.setText(str);
                            llReasonForRepeatVaccination.setEnabled(false);
                            tvReasonForRepeatVaccination.setText("");
                        } else if (str.equalsIgnoreCase("booster")) {
                            if (dbUtilObj._checkPrimoEntry(TagID, VaccinationFor, "0", message).toLowerCase().trim().equalsIgnoreCase("true")) {
                                if (Integer.parseInt(message.toString()) == 2) {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Primo Vaccination not available against the disease. Booster dose not possible.",
                                                    this);
                                    tvVaccinationType.setText("Primo/Regular");
                                    llReasonForRepeatVaccination.setEnabled(false);
                                    tvReasonForRepeatVaccination.setText("");
                                } else if (dbUtilObj._checkBoosterEntry(TagID, VaccinationFor,
                                        "0").toLowerCase().trim()
                                        .equalsIgnoreCase("true")) {
                                    llReasonForRepeatVaccination
                                            .setEnabled(false);
                                    tvReasonForRepeatVaccination.setText("");
                                    lastBoostrDate = dbUtilObj.getMaxDateForBooster(
                                            etTagNumber.getText().toString().trim(),
                                            VaccinationFor);
                                    lastBoostrDate = DateUtility.getFormatedDate(lastBoostrDate, "dd-MM-yyyy");
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Booster dose already recorded on "
                                                            + lastBoostrDate + ". Another dose not acceptable",
                                                    this);

                                } else {
                                    // For FMD, the age check can raise its own Yes/NO dialog, and
                                    // its Yes button sets the category.
                                    if (checkAge(true, str) == "true") {
                                        tvVaccinationType.setText(str);
                                        if (str.equalsIgnoreCase("booster")) {
                                            llReasonForRepeatVaccination.setEnabled(false);
                                            tvReasonForRepeatVaccination.setText("");
                                        } else {
                                            llReasonForRepeatVaccination
                                                    .setEnabled(true);
                                        }
                                    } else {
                                        llReasonForRepeatVaccination
                                                .setEnabled(false);
                                        tvReasonForRepeatVaccination.setText("");
                                    }
                                }
                            } else {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Primo Vaccination not available against the disease. Booster dose not possible.",
                                                this);
                                tvVaccinationType.setText("Primo/Regular");
                                llReasonForRepeatVaccination.setEnabled(false);
                                tvReasonForRepeatVaccination.setText("");
                            }
                        } else if (str.equalsIgnoreCase("repeat vaccination")) {
                            if (dbUtilObj._checkPrimoEntry(TagID, VaccinationFor, "0", message).toLowerCase().trim().equalsIgnoreCase("true")) {
                                tvVaccinationType.setText(str);
                                llReasonForRepeatVaccination.setEnabled(true);
                                tvReasonForRepeatVaccination.setText("");
                            } else {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Primo Vaccination not available against the disease. Repeat not possible.",
                                                this);
                                tvVaccinationType.setText("Primo/Regular");
                                llReasonForRepeatVaccination.setEnabled(false);
                                tvReasonForRepeatVaccination.setText("");
                            }

                        } else if (str.equalsIgnoreCase("Ring-vaccination on outbreak")) {
                            tvVaccinationType.setText(str);
                            llReasonForRepeatVaccination.setEnabled(false);
                            tvReasonForRepeatVaccination.setText("");
                        } else {
                            tvVaccinationType.setText("Primo/Regular");
                            llReasonForRepeatVaccination.setEnabled(false);
                            tvReasonForRepeatVaccination.setText("");
                        }
                    }
                } else {
                    if (VaccinationFor.equalsIgnoreCase("FMD+HS") || (VaccinationFor.equalsIgnoreCase("HS+BQ")) || (VaccinationFor.equalsIgnoreCase("FMD+HS+BQ"))) {
                        if (dbUtilObj.check_vaccination_entry(TagID, "0").toLowerCase().trim().equals("false")) {
                            tvVaccinationType.setText("Primo/Regular");
                            llReasonForRepeatVaccination.setEnabled(false);
                            tvReasonForRepeatVaccination.setText("");
                        } else {
                            if (str.equalsIgnoreCase("Primo/Regular")) {
                                tvVaccinationType.setText(str);
                                llReasonForRepeatVaccination.setEnabled(false);
                                tvReasonForRepeatVaccination.setText("");
                            } else if (str.equalsIgnoreCase("booster")) {
                                if (dbUtilObj._checkPrimoEntry(TagID, VaccinationFor, "0", message).toLowerCase().trim().equalsIgnoreCase("true")) {
                                    if (Integer.parseInt(message.toString()) == 2) {
                                        CommonUIUtility.showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.", this);
                                        tvVaccinationType.setText("Primo/Regular");
                                        llReasonForRepeatVaccination.setEnabled(false);
                                        tvReasonForRepeatVaccination.setText("");
                                    } else if (dbUtilObj._checkBoosterEntry(TagID, VaccinationFor,
                                            "0").toLowerCase().trim()
                                            .equalsIgnoreCase("true")) {
                                        llReasonForRepeatVaccination.setEnabled(false);
                                        tvReasonForRepeatVaccination.setText("");
                                        lastBoostrDate = dbUtilObj.getMaxDateForBooster(
                                                etTagNumber.getText().toString().trim(),
                                                VaccinationFor);
                                        lastBoostrDate = DateUtility.getFormatedDate(
                                                lastBoostrDate, "dd-MM-yyyy");
                                        CommonUIUtility.showAlertWithOkButtonStatic("Booster dose already recorded on " + lastBoostrDate + ". Another dose not acceptable", this);

                                    } else {
                                        tvVaccinationType.setText(str);
                                        llReasonForRepeatVaccination.setEnabled(false);
                                        tvReasonForRepeatVaccination.setText("");
                                    }
                                } else {
                                    CommonUIUtility.showAlertWithOkButtonStatic("Primo Vaccination not available against the disease. Booster dose not possible.", this);
                                    tvVaccinationType.setText("Primo/Regular");
                                    llReasonForRepeatVaccination.setEnabled(false);
                                    tvReasonForRepeatVaccination.setText("");
                                }
                            } else if (str.equalsIgnoreCase("repeat vaccination")) {
                                if (dbUtilObj._checkPrimoEntry(TagID, VaccinationFor, "0", message).toLowerCase().
                                        trim().equalsIgnoreCase("true")) {
                                    tvVaccinationType.setText(str);
                                    llReasonForRepeatVaccination.setEnabled(true);
                                    tvReasonForRepeatVaccination.setText("");
                                } else {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Primo Vaccination not available against the disease. Repeat not possible.",
                                                    this);
                                    tvVaccinationType.setText("Primo/Regular");
                                    llReasonForRepeatVaccination.setEnabled(false);
                                    tvReasonForRepeatVaccination.setText("");
                                }
                            } else if (str.equalsIgnoreCase("Ring-vaccination on outbreak")) {
                                tvVaccinationType.setText(str);
                                llReasonForRepeatVaccination.setEnabled(false);
                                tvReasonForRepeatVaccination.setText("");
                            } else {
                                tvVaccinationType.setText("Primo/Regular");
                                llReasonForRepeatVaccination.setEnabled(false);
                                tvReasonForRepeatVaccination.setText("");
                            }
                        }
                    } else {
                        // Other diseases accept the chosen category as given. Only Repeat
                        // vaccination enables the reason row, and the reason text is always
                        // cleared.
                        tvVaccinationType.setText(str);

                        if (str.equalsIgnoreCase("repeat vaccination")) {
                            llReasonForRepeatVaccination.setEnabled(true);

                        } else {
                            llReasonForRepeatVaccination.setEnabled(false);
                        }

                        tvReasonForRepeatVaccination.setText("");

                    }

                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private boolean validateTicket(String strTicket) {

        if (strTicket.equalsIgnoreCase("")) {
            return true;
        } else {
            // TICKETS.
            String safeTicket = strTicket.replace("'", "''");
            Cursor getTicket = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='" + personnelID + "' AND ticketID = '" + safeTicket + "' ORDER BY ServiceName");
            if (DatabaseHelper.checkCursor(getTicket)) {
                getTicket.close();
                return true;
            } else
                return false;
        }
    }


    private boolean validateTicket(String strTicket, String serviceCode) {

        if (strTicket.equalsIgnoreCase("")) {
            return true;
        } else {
            // TICKETS.
            String safeTicket = strTicket.replace("'", "''");
            Cursor getTicket = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='" + personnelID + "' AND ticketID = '" + safeTicket + "' ");
            if (DatabaseHelper.checkCursor(getTicket)) {
                if (serviceCode.equalsIgnoreCase(getTicket.getString(0))) {
                    getTicket.close();
                    return true;
                } else {
                    getTicket.close();
                    return false;
                }
            } else
                return false;
        }
    }


    private void clearTicket() {
        // Called after a successful save or edit, so the next record is not tied to the same
        // call-center ticket.
        etTicketNumber.setText("");
        ticketID = "";
    }

    @Override
    protected void onDestroy() {
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();
    }


    /**
     * Returning true means the vaccination is too close to an earlier FMD-family dose, which
     * blocks Primo/Regular; this applies only to cattle and Buffalo. The latest related entry
     * gives its disease in column 1 and its date in column 0. Each disease accepts only related
     * earlier diseases; FMD accepts FMD, FMD+HS and FMD+HS+BQ. Example: interval 180, an FMD+HS
     * dose 150 days earlier and a new FMD dose gives 150 < 180, so true. Any exception gives
     * false.
     */
    private boolean checkFMDCombinationDays(String Disease, String _speciesName, String AnimalID,
                                            Calendar Vaccination_Date, String frequencyValue) {
        try {
            if (_speciesName.equalsIgnoreCase("cattle")
                    || _speciesName.equalsIgnoreCase("Buffalo")) {
                Cursor c = dbUtilObj.check_FMD_Interval(AnimalID, "FMD+HS");

                if (Disease.equalsIgnoreCase("fmd")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c.getString(1).equalsIgnoreCase("FMD+HS") || c
                            .getString(1).equalsIgnoreCase("FMD+HS+BQ"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0))
                            && DateUtility.isDate(c.getString(0))
                            && DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    Vaccination_Date,
                                    DateUtility.getCalendar(c.getString(0))) < Integer
                            .parseInt(frequencyValue)) {

                        return true;
                    }
                } else if (Disease.equalsIgnoreCase("FMD+HS")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c
                            .getString(1).equalsIgnoreCase("FMD+HS"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0))
                            && DateUtility.isDate(c.getString(0))
                            && DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    Vaccination_Date,
                                    DateUtility.getCalendar(c.getString(0))) < Integer
                            .parseInt(frequencyValue)) {
                        return true;
                    }
                } else if (Disease.equalsIgnoreCase("FMD+HS+BQ")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c
                            .getString(1).equalsIgnoreCase("FMD+HS+BQ"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0))
                            && DateUtility.isDate(c.getString(0))
                            && DateUtility
                            .getDateDifferenceInDaysWithoutRespectOfTime(
                                    Vaccination_Date,
                                    DateUtility.getCalendar(c.getString(0))) < Integer
                            .parseInt(frequencyValue)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    /**
     * Edit version: the earlier entry is looked up with the supplied FMD date instead of the fixed
     * "FMD+HS" argument. The disease pairs and the interval test match checkFMDCombinationDays().
     */
    private boolean checkFMDCombinationDays_Edit(String Disease, String _speciesName, String AnimalID,
                                                 Calendar Vaccination_Date, String frequencyValue, String LastVaccinationDate_FMD) {
        try {
            if (_speciesName.equalsIgnoreCase("cattle") || _speciesName.equalsIgnoreCase("Buffalo")) {
                Cursor c = dbUtilObj.check_FMD_IntervalEdit(AnimalID, LastVaccinationDate_FMD);

                if (Disease.equalsIgnoreCase("fmd")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c.getString(1).equalsIgnoreCase("FMD+HS") || c.getString(1).equalsIgnoreCase("FMD+HS+BQ"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0)) && DateUtility.isDate(c.getString(0))
                            && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Vaccination_Date,
                            DateUtility.getCalendar(c.getString(0))) < Integer.parseInt(frequencyValue)) {
                        return true;
                    }
                } else if (Disease.equalsIgnoreCase("FMD+HS")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c.getString(1).equalsIgnoreCase("FMD+HS"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0)) && DateUtility.isDate(c.getString(0))
                            && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Vaccination_Date,
                            DateUtility.getCalendar(c.getString(0))) < Integer.parseInt(frequencyValue)) {
                        return true;
                    }
                } else if (Disease.equalsIgnoreCase("FMD+HS+BQ")) {
                    if ((c == null || c.getCount() == 0)) {
                        return false;
                    }
                    if (!(c.getString(1).equalsIgnoreCase("fmd") || c.getString(1).equalsIgnoreCase("FMD+HS+BQ"))) {
                        return false;
                    }
                    if (!StringUtility.isNullString(c.getString(0)) && DateUtility.isDate(c.getString(0))
                            && DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Vaccination_Date,
                            DateUtility.getCalendar(c.getString(0))) < Integer.parseInt(frequencyValue)) {
                        return true;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

}
