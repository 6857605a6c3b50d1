package coop.nddb.health;

import android.database.Cursor;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.ModifyFollowup;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

/**
 * Screen for recording a follow-up treatment. The animal is found by tag number, or by picking a
 * village first. Once a search succeeds, the search inputs are locked and the case controls are
 * enabled.
 */
public class FollowupAnimalTreatmentActivity extends Activity {

    private Button btnAddDisease;

    private Button btnAddMedicine;

    private Button btnAddSample;

    private Button btnAddSymptoms;

    private Button btnTotalAmount;

    private Button btnViewCaseDetails;

    private Button btnViewDisease;

    private Button btnViewMedicine;

    private Button btnViewSample;

    private Button btnViewSymptoms;

    private DatabaseHelper dbUtilObj;

    private EditText etPulseMin;

    private EditText etRespirationMin;

    private EditText etRumenMotilityMin;

    private EditText etTagNumber;

    private EditText etTemperature;

    private ImageView ivBarcodeScanner;

    private ImageView ivSeachTagNumber;

    private LinearLayout llCaseStatus;

    private LinearLayout llFollowupTreatmentDate;

    private LinearLayout llLaboratoryName;

    private LinearLayout llModifyVisitDt;

    private LinearLayout llOpenCaseID;

    private LinearLayout llSampleCollectedDate;

    private LinearLayout llSampleDetailsEnable;

    private LinearLayout llSelectDiagnosedDisease;

    private LinearLayout llSelectVillage;

    private ListView lvSlideMenuList;

    private ScrollView scrollview;

    private Switch swSampleCollected;

    private TextView tvFollowupTreatmentDate;

    private TextView tvSampleCollectionDate;

    private TextView tvVillage;

    private String mUsername;

    private ArrayList<String> arrycaseIDs;

    private String speciesname = "";

    private String ownerName = "";

    private String villageName = "";

    private String taluka = "";

    private String district = "";

    private String sex = "";

    private String pregnancyStatus = "";

    private String milkingStatus = "";

    private String personnelID;

    private String tagID = "";

    private StringBuilder refErrorMessage;

    private ArrayAdapter<String> adapterVillage;

    private ArrayList<LocationVO> listVillage;

    private Populate populate = new Populate(this);

    private String villageID = "";

    /**
     * Samples gathered for insertion. It is replaced with an empty list whenever the
     * sample-collected switch changes.
     */
    private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<>();

    /**
     * Every view here shares the single "click" listener. A new clickable control has to be
     * registered here as well as handled there.
     */
    private void onClickListner() {
        ivSeachTagNumber.setOnClickListener(click);
        llSelectVillage.setOnClickListener(click);
        llOpenCaseID.setOnClickListener(click);
        btnViewCaseDetails.setOnClickListener(click);
        llCaseStatus.setOnClickListener(click);
        llFollowupTreatmentDate.setOnClickListener(click);
        btnAddSymptoms.setOnClickListener(click);
        btnViewSymptoms.setOnClickListener(click);
        llSampleCollectedDate.setOnClickListener(click);
        btnAddDisease.setOnClickListener(click);
        btnViewDisease.setOnClickListener(click);
        btnAddSample.setOnClickListener(click);
        btnViewSample.setOnClickListener(click);
        btnAddMedicine.setOnClickListener(click);
        btnViewMedicine.setOnClickListener(click);
        llSelectDiagnosedDisease.setOnClickListener(click);
        llLaboratoryName.setOnClickListener(click);
        btnTotalAmount.setOnClickListener(click);
    }

    /**
     * Lets the keyboard's search key run the same flow as the search icon.
     */
    private void registerForEditorAction() {
        etTagNumber
                .setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId,
                            KeyEvent event) {
                        // Only the search action is consumed. For any other action the method
                        // returns false, so the default editor behaviour still runs.
                        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                            CommonFunctions
                                    .hideKeyboard(FollowupAnimalTreatmentActivity.this);
                            onClickSearch();
                            return true;
                        }
                        return false;
                    }
                });
    }

    /**
     * Callback from the tag-number lookup dialog. It writes the chosen tag into the field and then
     * runs the search.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String value) {
            etTagNumber.setText(value);
            // Calls search() rather than onClickSearch(). With the village still empty,
            // onClickSearch() would open the lookup dialog again.
            search();
        }
    };

    /**
     * Range checks for the vital signs, plus the sample-collected toggle. Each check runs only
     * when its field loses focus. An empty field is skipped, so the values are optional at this
     * point.
     */
    private void onnFocusChangeListener() {
        etTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Checking on focus loss rather than per keystroke avoids rejecting partial input
                // such as "9" on the way to "98".
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etTemperature.getText()
                            .toString().trim())) {
                        try {
                            // The text is parsed as a whole number. A decimal such as "98.6"
                            // throws NumberFormatException, takes the "valid value" branch and is
                            // cleared.
                            float temperatureValue = Integer
                                    .parseInt(etTemperature.getText()
                                            .toString().trim());
                            // Both bounds are inclusive: 95 and 108 pass, while 94 or 109 are
                            // rejected and cleared.
                            if (!(temperatureValue >= 95 && temperatureValue <= 108)) {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Temperature range should be between 95 to 108.",
                                                FollowupAnimalTreatmentActivity.this);
                                // Clearing the field means an out-of-range value is never left
                                // behind for the save path to pick up.
                                etTemperature.setText("");
                                etTemperature.setFocusable(true);
                                etTemperature.setFocusableInTouchMode(true);
                            }
                        } catch (NumberFormatException nfe) {
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Please enter Valid value.Temperature range should be between 95 to 108.",
                                            FollowupAnimalTreatmentActivity.this);
                            etTemperature.setText("");
                            etTemperature.setFocusable(true);
                            etTemperature.setFocusableInTouchMode(true);
                        }
                    }
                }
            }
        });

        etPulseMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (!hasFocus) {
                    if (!StringUtility.isNullString(etPulseMin.getText()
                            .toString().trim())) {
                        try {
                            float pulseValue = Integer.parseInt(etPulseMin
                                    .getText().toString().trim());
                            // Inclusive bounds: 10 and 150 pass, 9 and 151 are cleared.
                            if (!(pulseValue >= 10 && pulseValue <= 150)) {
                                CommonUIUtility
                                        .showAlertWithOkButtonStatic(
                                                "Pulse range should be between 10 to 150.",
                                                FollowupAnimalTreatmentActivity.this);
                                etPulseMin.setText("");
                                etPulseMin.setFocusable(true);
                                etPulseMin.setFocusableInTouchMode(true);
                            }
                        } catch (NumberFormatException nfe) {
                            CommonUIUtility
                                    .showAlertWithOkButtonStatic(
                                            "Please enter Valid value.Pulse range should be between 10 to 150.",
                                            FollowupAnimalTreatmentActivity.this);
                            etPulseMin.setText("");
                            etPulseMin.setFocusable(true);
                            etPulseMin.setFocusableInTouchMode(true);
                        }
                    }
                }
            }
        });

        etRumenMotilityMin
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!StringUtility
                                    .isNullString(etRumenMotilityMin.getText()
                                            .toString().trim())) {
                                try {
                                    float rumenMotilityValue = Integer
                                            .parseInt(etRumenMotilityMin
                                                    .getText().toString()
                                                    .trim());
                                    // Zero is a valid motility reading here. The bounds are 0 to
                                    // 10 inclusive.
                                    if (!(rumenMotilityValue >= 0 && rumenMotilityValue <= 10)) {
                                        CommonUIUtility
                                                .showAlertWithOkButtonStatic(
                                                        "Motility range should be between 0 to 10.",
                                                        FollowupAnimalTreatmentActivity.this);
                                        etRumenMotilityMin.setText("");
                                        etRumenMotilityMin.setFocusable(true);
                                        etRumenMotilityMin
                                                .setFocusableInTouchMode(true);
                                    }
                                } catch (NumberFormatException nfe) {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Please enter Valid value.Motility range should be between 0 to 10.",
                                                    FollowupAnimalTreatmentActivity.this);
                                    etRumenMotilityMin.setText("");
                                    etRumenMotilityMin.setFocusable(true);
                                    etRumenMotilityMin
                                            .setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                });

        etRespirationMin
                .setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if (!hasFocus) {
                            if (!StringUtility
                                    .isNullString(etRespirationMin.getText()
                                            .toString().trim())) {
                                try {
                                    float respirationValue = Integer
                                            .parseInt(etRespirationMin
                                                    .getText().toString()
                                                    .trim());
                                    // Inclusive bounds: 10 and 100 pass, 9 and 101 are cleared.
                                    if (!(respirationValue >= 10 && respirationValue <= 100)) {
                                        CommonUIUtility
                                                .showAlertWithOkButtonStatic(
                                                        "Respiration range should be between 10 to 100.",
                                                        FollowupAnimalTreatmentActivity.this);
                                        etRespirationMin.setText("");
                                        etRespirationMin.setFocusable(true);
                                        etRespirationMin
                                                .setFocusableInTouchMode(true);
                                    }
                                } catch (NumberFormatException nfe) {
                                    CommonUIUtility
                                            .showAlertWithOkButtonStatic(
                                                    "Please enter Valid value.Respiration range should be between 10 to 100.",
                                                    FollowupAnimalTreatmentActivity.this);
                                    etRespirationMin.setText("");
                                    etRespirationMin.setFocusable(true);
                                    etRespirationMin
                                            .setFocusableInTouchMode(true);
                                }
                            }
                        }
                    }
                });

        swSampleCollected
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                            boolean isChecked) {
                        // The list is reset on every toggle, in both directions. Turning the
                        // switch off and on again discards any samples already added.
                        listSampleInsert = new ArrayList<>();
                        if (isChecked) {
                            llSampleDetailsEnable.setVisibility(View.VISIBLE);
                        } else {
                            llSampleDetailsEnable.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Fills the side menu with the villages this user may search. Veterinarians get their own
     * village query; every other role, including an unknown one, gets the general query.
     */
    private void bindVillage() {
        listVillage = new ArrayList<>();
        // The comparison ignores case. If no login row is found the role is "", so the
        // non-veterinarian list is used.
        if (getRoleDesc().equalsIgnoreCase("Veterinarian")) {
            listVillage = populate.getVillageNamesForVet(personnelID);
        } else {
            listVillage = populate.getVillageNames(personnelID);
        }
        ArrayList<String> list = Populate
                .getAllLocationNames(listVillage);
        adapterVillage = new ArrayAdapter<String>(
                FollowupAnimalTreatmentActivity.this,
                R.layout.component_sidemenu, list);

        lvSlideMenuList.setAdapter(adapterVillage);

        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
                        // The position indexes listVillage directly. This works because the
                        // adapter's names come from that same list in the same order.
                        tvVillage
                                .setText(listVillage.get(position)
                                        .getLocationName());
                        villageID = listVillage.get(position).getLocationID();
                        // A village and a tag are never used together. Clearing the tag keeps the
                        // screen consistent with the village search that follows.
                        if (!StringUtility.isNullString(etTagNumber.getText()
                                .toString().trim())) {
                            etTagNumber.setText("");
                        }
                        // tvVillage must be set before this call, because onClickSearch() and
                        // search() read the village from the text view.
                        onClickSearch();
                        toggleMenu();
                    }
                });

        // The menu opens straight away so the user can pick a village.
        showMenu();
    }

    /**
     * Returns the role description for the logged-in user, taken from column 1 of the login module
     * row. It returns "" when no row exists.
     */
    private String getRoleDesc() {
        String userName = "";
        Cursor cursor = dbUtilObj.getLoginModuleName(mUsername);
        if (DatabaseHelper.checkCursor(cursor)) {
            userName = cursor.getString(1);
        }
        return userName;

    }

    private void displayLastModifyVisitDt(ArrayList<ModifyFollowup> refCase) {

        // The container is shown only for a non-empty list. The fragment below is still replaced
        // on every call, even with null or an empty list.
        if (refCase != null && refCase.size() > 0) {
            llModifyVisitDt.setVisibility(View.VISIBLE);
        }
        Bundle args = new Bundle();
        // The list is passed as a Serializable. The fragment reads it back using this same key.
        args.putSerializable("FollowUpTreatementFragment", refCase);
        Fragment smsRecieveFragment = new FollowUP_Treatment_Modify_VisitDt_Fragment();
        smsRecieveFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        // replace() swaps out any earlier fragment in this container, so repeated searches do not
        // stack copies.
        fragmentTransaction.replace(R.id.contentFrameModifyVisitDt,
                smsRecieveFragment);
        // commit() is asynchronous, so the fragment attaches after this method returns. Calling it
        // after the activity state is saved throws IllegalStateException.
        fragmentTransaction.commit();
    }

    /**
     * Shows the animal's owner and location details in their panel. The argument keys must match
     * the ones the fragment reads.
     */
    private void fillFollowUpAnimalTreatmentDetails(String species,
            String owner, String village, String taluka, String district,
            String mSex, String pregnancyStatus, String milkingStatus) {
        Fragment fragment = new Followup_Animal_Treatment_Details_Fragment();
        Bundle args = new Bundle();
        args.putString("Species", species);
        args.putString("Owner", owner);
        args.putString("Village", village);
        args.putString("Taluka", taluka);
        args.putString("District", district);
        args.putString("Sex", mSex);
        args.putString("PregnancyStatus", pregnancyStatus);
        args.putString("MilkingStatus", milkingStatus);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        // The tag allows this fragment to be found later through findFragmentByTag.
        fragmentTransaction.replace(
                R.id.contentFrameFollowupAnimalTreatmentDetails, fragment,
                "fragmentFollowupAnimalTreatmentDetails");
        fragmentTransaction.commit();
    }

    /**
     * Shows the recorded vital signs. isEditable controls whether the fragment allows them to be
     * changed.
     */
    private void fillFollowUpAnimalTreatmentCaseHistory(boolean isEditable,
            String temperature, String pulse, String respiration,
            String rumenMotility) {
        Fragment fragment = new Followup_Animal_Treatment_Case_Hisoty_Details_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("Temperature", temperature);
        args.putString("Pulse", pulse);
        args.putString("Respiration", respiration);
        args.putString("RumenMotility", rumenMotility);
        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFrameFollowupAnimalTreatmentCaseHisoty, fragment,
                "fragmentFollowupAnimalTreatmentCaseHistory");
        fragmentTransaction.commit();
    }

    /**
     * Passes one sample's collection and examination details to the diagnosis panel. Note that the
     * parameter order differs from the order in which the keys are put.
     */
    private void fillFollowUpAnimalTreatmentDiagnosisResults(
            boolean isEditable, String collectionDate, String sampleID,
            String sampleType, String typeOfExam, String subType,
            String measurementUnit, String minRang, String maxRange,
            String TestingCharges, String resultOfExamination) {
        Fragment fragment = new Followup_Animal_Treatment_Diagnosis_Results_Fragment();
        Bundle args = new Bundle();
        args.putBoolean("isEditable", isEditable);
        args.putString("SampleCollectionDate", collectionDate);
        args.putString("SampleId", sampleID);
        args.putString("SampleType", sampleType);
        args.putString("TypeOfExamination", typeOfExam);
        args.putString("ExamSubType", subType);
        args.putString("MeasurementUnit", measurementUnit);
        args.putString("MinRange", minRang);
        args.putString("MaxRange", maxRange);
        args.putString("Result", resultOfExamination);
        args.putString("TestingCharges", TestingCharges);

        fragment.setArguments(args);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFrameDiagnosisResultsFragment, fragment,
                "fragmentFollowupAnimalTreatmentDiagnosisResults");
        fragmentTransaction.commit();
    }

    /**
     * Shows earlier treatments for the case. Unlike displayLastModifyVisitDt, the container's
     * visibility is not changed here.
     */
    private void displayPreviuosFollowUpAnimalTreatment(
            ArrayList<MedicineDetailsVO> refCase) {

        Bundle args = new Bundle();
        args.putSerializable("PreviousAnimalTreatmentFragment", refCase);
        Fragment smsRecieveFragment = new Followup_Animal_Treatment_Previuos_Treatment_Fragment();
        smsRecieveFragment.setArguments(args);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager
                .beginTransaction();
        fragmentTransaction.replace(
                R.id.contentFramePreviousTreatementFragment,
                smsRecieveFragment);
        fragmentTransaction.commit();
    }

    private void onClickDateOfFollowUpAnimalTreatmentDate() {
        DateUtility.showDatePickerDialog(FollowupAnimalTreatmentActivity.this,
                tvFollowupTreatmentDate);
    }

    private void onClickDateOfFollowUpSampleCollectionDate() {
        DateUtility.showDatePickerDialog(FollowupAnimalTreatmentActivity.this,
                tvSampleCollectionDate);
    }

    /**
     * Entry point for the search icon, the keyboard search key and village selection. A selected
     * village takes precedence over a typed tag.
     */
    private void onClickSearch() {
        // The single "&" evaluates both checks. Neither has side effects, so the result is the
        // same as with "&&".
        if (StringUtility.isNullString(tvVillage.getText().toString())
                & StringUtility
                        .isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter tag number or Select Village");
        } else {
            if (!StringUtility.isNullString(tvVillage.getText().toString()
                    .trim())) {
                search();
            } else {
                // With only a tag typed, a lookup dialog opens first. The onSelect callback then
                // runs search() with the chosen tag.
                CommonUIUtility.searchTagNumber(etTagNumber,
                        FollowupAnimalTreatmentActivity.this,
                        Query.AnimalType.All, onSelect);
            }
        }
    }

    /**
     * Runs the actual search and, on success, locks the search inputs. Every failure on the tag
     * path shows a dialog and returns before the lock, so the user can correct the input and try
     * again.
     */
    private void search() {
        // The list and the error buffer are recreated on each call, so messages from an earlier
        // attempt do not build up.
        arrycaseIDs = new ArrayList<>();
        refErrorMessage = new StringBuilder();

        if (StringUtility.isNullString(tvVillage.getText().toString()) & StringUtility
                .isNullString(etTagNumber.getText().toString().trim())) {
            ErrorHandler.showErrorDialog(this,
                    "Enter tag number or Select Village");
        } else {
            if (!StringUtility.isNullString(tvVillage.getText().toString()
                    .trim())) {
                scrollview.setVisibility(View.VISIBLE);
                // On the village path, the village name is taken from the selection rather than
                // looked up from an animal.
                villageName = tvVillage.getText().toString();
                fillCaseIDByVillage(personnelID, tvVillage.getText()
                        .toString());
            } else if (!StringUtility.isNullString(etTagNumber.getText()
                    .toString().trim())) {
                // The tag's format is checked before any database access. Errors from the
                // validation are appended to refErrorMessage.
                if (CommonFunctions.validateTagNumber(etTagNumber.getText()
                        .toString().trim(), refErrorMessage)) {
                    tagID = etTagNumber.getText().toString().trim();
                    String checkAvailibilty = dbUtilObj
                            .checkAnimalLocation(etTagNumber.getText()
                                    .toString().trim(), personnelID);
                    // The location check returns a string. Both "0" and "false", in any case, mean
                    // the animal is outside this user's area.
                    if (!(checkAvailibilty.equalsIgnoreCase("0") || checkAvailibilty
                            .equalsIgnoreCase("false"))) {
                        // The tag must exist and have a usable status before its case IDs are
                        // read.
                        if (fetchDetailsCheckTagStatus(refErrorMessage)) {
                            arrycaseIDs = getCaseIDsByTagID(refErrorMessage);
                            if (!(arrycaseIDs == null || arrycaseIDs.size() < 0)) {
                                scrollview.setVisibility(View.VISIBLE);
                                fillFollowUpAnimalTreatmentDetails(speciesname,
                                        ownerName, villageName, taluka,
                                        district, sex, pregnancyStatus,
                                        milkingStatus);
                            } else {
                                ErrorHandler.showErrorDialog(this,
                                        refErrorMessage.toString());
                                return;
                            }
                        } else {
                            ErrorHandler.showErrorDialog(this,
                                    refErrorMessage.toString());
                            return;
                        }
                    } else {
                        ErrorHandler
                                .showErrorDialog(
                                        this,
                                        "1708:Searched animal is not available in your area of operation.");
                        return;
                    }
                } else {
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString());
                    return;
                }
            }
            // Reached after a village search, or after a tag search that passed every check. From
            // here the search inputs stay disabled and the case controls are enabled.
            btnViewCaseDetails.setEnabled(true);
            etTagNumber.setEnabled(false);
            ivSeachTagNumber.setEnabled(false);
            ivBarcodeScanner.setEnabled(false);
            llSelectVillage.setEnabled(false);
            tvVillage.setEnabled(false);
            llOpenCaseID.setEnabled(true);
            // Rebuilds the options menu so that it reflects the new locked state.
            invalidateOptionsMenu();
        }
    }

    /**
     * Returns true only when a row exists for tagID and its status is usable. Otherwise the reason
     * is appended to refErrorMessage.
     */
    private boolean fetchDetailsCheckTagStatus(StringBuilder refErrorMessage) {
        boolean res = false;
        Cursor cur = dbUtilObj.checkForTagNumberStatusTagID(tagID);
        if (!DatabaseHelper.checkCursor(cur)) {
            // No row for the tag: error 1043 is appended and false is returned, without checking
            // the status.
            refErrorMessage.append(ErrorHandler.getErrorMessage(1043));
            return res;
        } else {
            // checkTagStatus returns true when the tag status is not usable
            res = !Validations.checkTagStatus(cur, refErrorMessage);
        }
        return res;
    }

}
