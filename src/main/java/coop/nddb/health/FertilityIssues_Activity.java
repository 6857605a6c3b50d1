/*
 * Records one animal's fertility examination. The user looks up a tag number and sees its earlier
 * fertility records. Symptoms and suspected diseases are built into lists in popup dialogs, and
 * the record is then saved, modified or deleted through DatabaseHelper. A search fills
 * objIndiFertilityDetail, turns each row into a LastFertilityIssuesVO and hands the list to a
 * fragment; modifyDetails loads one chosen record back into the form. The two lists, the dates and
 * the tag are shared fields that the dialogs fill and that save, modify and delete read once their
 * checks pass. Each change goes as one batch of SQL strings to ExecuteSql, and a GenerateMessage
 * is run on success.
 */
package coop.nddb.health;

import android.app.ActionBar;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.IndividualFertilityDetail;
import coop.nddb.health.VO.LastFertilityIssuesVO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.Age;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class use to Add fertility issues.
 * */
public class FertilityIssues_Activity extends Activity {
    /**
     * Enable flags for the Save, Modify and Delete menu items, which onPrepareOptionsMenu applies,
     * so each change must be followed by invalidateOptionsMenu. A successful search turns on Save
     * only, a loaded record turns on Modify and Delete only, and resetAllVariables clears all
     * three.
     */
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    private ActionBar mActionBar;

    // Data fill fields
    private EditText etTagNumber;
    private View ivSeachTagNumber;
    private LinearLayout llDateOfExamination, llVillage, llSymptom, llSuspectedDisease,
            llSymptomClassName, llDiseaseClassName;
    private TextView tvDateOfExamination, tvVillage, tvSymptom, tvSuspectedDisease,
            tvSymptomClassName, tvDiseaseClassName;
    private Button btnAddSymptom, btnViewSymptoms, btnAddDisease, btnViewDisease;
    private ScrollView svFillFertilityIssueDetails;
    private LinearLayout llLastFertilityIssueDetails, llFertilityIssueFillDetails;

    /**
     * Created in initDatabaseHelper after resetAll has already run, so the reset steps must not
     * use it; onDestroy hands it to clearData.
     */
    private DatabaseHelper dbUtilObj;
    /**
     * mUsername and personnelID come from getBasicDetails. personnelID scopes the village list and
     * the animal lookup, and it is passed for every user argument of the insert calls. TagID and
     * Village are copied from the form only after onClickSave or onClickEdit pass their checks.
     */
    private String mUsername, personnelID, TagID, Village;
    /**
     * FertiliytDt is taken from the date view's tag once the checks pass. RegistrationDate is set
     * from the last looked-up row with a non-empty registration date, and both save and modify
     * compare the examination date against it.
     */
    private Calendar FertiliytDt, RegistrationDate;
    /**
     * Stays false here; bindView applies it to the village row, and search disables that row again
     * once a record's village is shown.
     */
    private boolean isVillageEnabled = false;
    /**
     * Rebuilt on every onClickVillage; ArrVillages and ArrVillagesID hold the names and the codes
     * at matching indexes.
     */
    private ArrayList<LocationVO> VillageList;
    private ArrayList<String> ArrVillages, ArrVillagesID;

    private Button btnAddSymptomDialog, btnCancelSymptomDialog, btnAddDiseaseDialog, btnCancelDiseaseDialog;
    private EditText etSymptoms, etDisease;
    private View ivBarcodeScanner;
    private IntentIntegrator qrScan;
    /**
     * One entry per row of the animal lookup; a zero-length array means the lookup found no rows
     * but the search still counts as a success.
     */
    private IndividualFertilityDetail[] objIndiFertilityDetail;
    /**
     * Symptoms chosen for the record, in the order they were added. The add dialog or
     * modifyDetails fills it, SelectedSymptomsAdpt shows it, and save or modify writes it row by
     * row. resetAllVariables assigns a new empty list instead of clearing this one.
     */
    private ArrayList<Symptom> selectedSymptomsList = new ArrayList<Symptom>();
    /**
     * Suspected diseases, kept and reset in the same way as the symptom list.
     */
    private ArrayList<Disease> selectedDiseaseList = new ArrayList<Disease>();
    // Slide Menu design used here
    // used side_navigation_menu layout from Layout folder
    private LinearLayout sideNavigationMenu;
    // outsideView is used to click on outside area to hide side menu
    private View outsideView, vwDivider;
    private EditText etSlideMenuSearch;
    /**
     * The one picker list shared by the village, symptom class, symptom, disease class and disease
     * pickers. Whichever picker opens it installs its own adapter and item listener, and
     * hideSlideMenu removes both.
     */
    private ListView lvSlideMenuList;
    /**
     * Kept as fields so that an outside tap on the slide menu can show a hidden dialog again, and
     * so that the reset methods can dismiss them.
     */
    private Dialog dialogAddSymptom, dialogAddDisease;

    /**
     * Set by FetchDetailsModify and read by modifyDetails: the master row, the symptom rows and
     * the disease rows of the record being changed.
     */
    private Cursor curFertilityDetailsModify, curSymptomDetails, curDiseaseDetails;
    /**
     * LastFertilityDate holds the date from the last looked-up row that had one, and save refuses
     * an examination date that comes out before it. modDate and modDateString identify the record
     * loaded by modifyDetails.
     */
    private Calendar LastFertilityDate, modDate;
    /**
     * modAnimalID is the AnimalID text of the chosen row; together with modDateString it selects
     * the record to fetch, delete or replace.
     */
    private String modAnimalID, modDateString;
    private String LastFertilityDateString, RegistrationDateString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_health_fertility_issues);
        init();
    }

    /**
     * The order matters. bindView and bindSlideMenu must find the views before resetAll changes
     * them, and setCurrentDate runs after resetAll because the reset blanks the date text.
     * initDatabaseHelper must come before getBasicDetails, which reads the user from the database.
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
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * When no name is saved under currentUserName, the default basic-details row supplies the
     * user; otherwise the row for the saved name does. In both cases the cursor is read where the
     * helper left it and then closed.
     */
    private void getBasicDetails() {
        Cursor cursor;
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(FertilityIssues_Activity.this,
                "currentUserName"))) {
            cursor = dbUtilObj.getBasicDetails();
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("personnelID"));
        } else {
            cursor = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(
                    FertilityIssues_Activity.this, "currentUserName"));
            mUsername = cursor.getString(cursor.getColumnIndex("UserName"));
            personnelID = cursor.getString(cursor.getColumnIndex("PersonnelID"));
        }
        cursor.close();
    }

    /**
     * Writes today's date as dd-MM-yyyy text and keeps the Calendar itself in the view's tag. The
     * date checks, save and modify all read the tag, not the text.
     */
    private void setCurrentDate() {
		Calendar calendar = Calendar.getInstance();
		tvDateOfExamination.setText(DateUtility.getFormatedDate(calendar, "dd-MM-yyyy"));
		tvDateOfExamination.setTag(calendar);
	}

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    /**
     * The scanner is created here with orientation unlocked; onClickBarcodeScanner starts it and
     * onActivityResult reads its result. Listeners are registered only after every view below is
     * found, because registerClick sets them on these fields.
     */
    private void bindView() {
        qrScan = new IntentIntegrator(FertilityIssues_Activity.this);
        qrScan.setOrientationLocked(false);
        etTagNumber = (EditText) findViewById(R.id.etTagNumber);
        ivSeachTagNumber = (ImageView) findViewById(R.id.ivSeachTagNumber);
        ivBarcodeScanner = (ImageView) findViewById(R.id.ivBarcodeScanner);

        svFillFertilityIssueDetails = (ScrollView) findViewById(R.id.svFillFertilityIssueDetails);
        llLastFertilityIssueDetails = (LinearLayout) findViewById(R.id.llLastFertilityIssueDetails);
        llFertilityIssueFillDetails = (LinearLayout) findViewById(R.id.llFertilityIssueFillDetails);

        llDateOfExamination = (LinearLayout) findViewById(R.id.llDateOfExamination);
        tvDateOfExamination = (TextView) findViewById(R.id.tvDateOfExamination);

        llVillage = (LinearLayout) findViewById(R.id.llVillage);
        tvVillage = (TextView) findViewById(R.id.tvVillage);

        btnAddSymptom = (Button) findViewById(R.id.btnAddSymptom);
        btnViewSymptoms = (Button) findViewById(R.id.btnViewSymptoms);
        btnAddDisease = (Button) findViewById(R.id.btnAddDisease);
        btnViewDisease = (Button) findViewById(R.id.btnViewDisease);

        registerClick();
        registerForEditorAction();

        llVillage.setEnabled(isVillageEnabled);
    }

    /**
     * The keyboard's search action runs the same search as the magnifier icon. Returning true
     * consumes that action; any other action returns false and is handled as usual.
     */
    private void registerForEditorAction() {
        OnEditorActionListener editorActionListener = new OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
                    onClickSearchTagNumber();
                    return true;
                }
                return false;
            }
        };

        etTagNumber.setOnEditorActionListener(editorActionListener);
    }

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llDateOfExamination.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        btnAddSymptom.setOnClickListener(click);
        btnViewSymptoms.setOnClickListener(click);
        btnAddDisease.setOnClickListener(click);
        btnViewDisease.setOnClickListener(click);
    }

    /**
     * Shared click handler for the main form. It hides the keyboard first and then dispatches on
     * the view id; an unknown id does nothing.
     */
    private OnClickListener click = new OnClickListener() {

        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
            switch (v.getId()) {
                case R.id.ivSeachTagNumber:
                    onClickSearchTagNumber();
                    break;

                case R.id.llDateOfExamination:
                    onClickDateOfExamination();
                    break;

                case R.id.llVillage:
                    onClickVillage();
                    break;

                case R.id.btnAddSymptom:
                    onClickAddSymptom();
                    break;

                case R.id.btnViewSymptoms:
                    onClickViewSymptoms();
                    break;

                case R.id.btnAddDisease:
                    onClickAddDisease();
                    break;

                case R.id.btnViewDisease:
                    onClickViewDisease();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Save and modify read the date from this view's tag, so a picked date only counts if the
     * picker updates the tag as well as the text.
     */
    private void onClickDateOfExamination() {
		DateUtility.showDatePickerDialog(this, tvDateOfExamination);
	}

    /**
     * Reloads the villages for personnelID each time the picker opens, so the list matches the
     * database at that moment. The chosen village is stored by the name shown in the tapped row.
     */
    private void onClickVillage() {
        VillageList = new ArrayList<LocationVO>();
        ArrVillages = new ArrayList<String>();
        ArrVillagesID = new ArrayList<String>();
        getVillage(personnelID, VillageList, ArrVillages, ArrVillagesID);

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                R.layout.component_side_view, ArrVillages);
        lvSlideMenuList.setAdapter(arrayAdapter);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row layout is used as a TextView, so its text is the village name.
                String selectedItem = ((TextView) view).getText().toString();
                selectVillage(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void selectVillage(String selectedItem) {
        tvVillage.setText(selectedItem);
    }

    /**
     * For each row, column 1 is read as the village name and column 0 as its code, and all three
     * lists are appended at the same index. The loop reads the current row before calling
     * moveToNext, so it starts at whatever row the cursor stands on after checkCursor. The cursor
     * is closed whether or not it had rows.
     */
    private void getVillage(String personnelIDPara, ArrayList<LocationVO> villageList,
                            ArrayList<String> arrVillagesParam, ArrayList<String> arrVillagesIDParam) {
        Cursor curVillage = dbUtilObj.getVillagesOfAITech(personnelIDPara);
        if (DatabaseHelper.checkCursor(curVillage)) {
            for (int i = 0; i < curVillage.getCount(); i++) {
                String villageName = curVillage.getString(1);
                String villageCode = curVillage.getString(0);
                villageList.add(new LocationVO(villageName, villageCode));
                arrVillagesIDParam.add(villageCode);
                arrVillagesParam.add(villageName);
                curVillage.moveToNext();
            }
        }
        if (curVillage != null) {
            curVillage.close();
        }
    }

    /**
     * Builds a new dialog each time, so the class, symptom and text fields start empty. The window
     * is widened to the screen width with its height wrapping the content. The dialog cannot be
     * cancelled, so it closes only through its Add or Cancel button or a reset.
     */
    private void onClickAddSymptom() {
        dialogAddSymptom = new Dialog(FertilityIssues_Activity.this);
        dialogAddSymptom.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogAddSymptom.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddSymptom.setContentView(R.layout.activity_health_fertility_issues_add_symptom_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogAddSymptom.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;

        dialogAddSymptom.getWindow().setAttributes(layoutParams);
        // The dialog's views replace the earlier ones held in these fields, so the symptom pickers
        // and onClickAddSymptomDialog always work on the dialog opened last.
        llSymptomClassName = (LinearLayout) dialogAddSymptom.findViewById(R.id.llSymptomClassName);
        tvSymptomClassName = (TextView) dialogAddSymptom.findViewById(R.id.tvSymptomClassName);
        llSymptom = (LinearLayout) dialogAddSymptom.findViewById(R.id.llSymptom);
        tvSymptom = (TextView) dialogAddSymptom.findViewById(R.id.tvSymptom);
        etSymptoms = (EditText) dialogAddSymptom.findViewById(R.id.etSymptoms);
        btnAddSymptomDialog = (Button) dialogAddSymptom.findViewById(R.id.btnAddSymptomDialog);
        btnCancelSymptomDialog = (Button) dialogAddSymptom.findViewById(R.id.btnCancelSymptomDialog);

        llSymptomClassName.setOnClickListener(addSymptomDialogClick);
        llSymptom.setOnClickListener(addSymptomDialogClick);
        btnAddSymptomDialog.setOnClickListener(addSymptomDialogClick);
        btnCancelSymptomDialog.setOnClickListener(addSymptomDialogClick);

        dialogAddSymptom.setCancelable(false);
        dialogAddSymptom.show();
    }

    private OnClickListener addSymptomDialogClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
            switch (v.getId()) {
                case R.id.llSymptomClassName:
                    onClickSymptomClassName();
                    break;

                case R.id.llSymptom:
                    onClickSymptom();
                    break;

                case R.id.btnAddSymptomDialog:
                    onClickAddSymptomDialog();
                    break;

                case R.id.btnCancelSymptomDialog:
                    onClickCancelSymptomDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Hides the dialog instead of dismissing it, so its window and entered values survive while
     * the slide menu is open; picking a class shows it again. The class names are fetched again on
     * every open.
     */
    private void onClickSymptomClassName() {
        ArrayAdapter<String> arrayAdapter_SymptomClassName = new ArrayAdapter<String>(this,
                R.layout.component_side_view, CommonFunctions.getSymptomClassNames_Fertility(dbUtilObj));
        lvSlideMenuList.setAdapter(arrayAdapter_SymptomClassName);
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView) view).getText().toString();
                selectSymptomClassName(selectedItem);
                hideSlideMenu();
                dialogAddSymptom.show();
            }
        });

        dialogAddSymptom.hide();
        toggleMenu();
    }

    /**
     * Only the class named Other, in any letter case, enables the typed-symptom box; any other
     * non-empty class disables it. The first symptom name of the class is then preselected, so a
     * non-Other class can be added at once. If the class has no names, the symptom text keeps its
     * earlier value.
     */
    private void selectSymptomClassName(String selectedItem) {
        tvSymptomClassName.setText(selectedItem);
        if (!StringUtility.isNullString(selectedItem)) {
            if (selectedItem.equalsIgnoreCase("Other")) {
                etSymptoms.setEnabled(true);
                etSymptoms.setFocusable(true);
                etSymptoms.setFocusableInTouchMode(true);
            } else {
                etSymptoms.setEnabled(false);
                etSymptoms.setFocusable(false);
                etSymptoms.setFocusableInTouchMode(false);
            }
        }

        ArrayList<String> arrayList = dbUtilObj.getNDDB_SP_getSymptomNames(selectedItem);
        if (arrayList != null && arrayList.size() > 0) {
            selectSymptom(arrayList.get(0));
        }
    }

    /**
     * Lists the symptom names of the chosen class. With no class chosen the list has no adapter,
     * because hideSlideMenu cleared it, so the menu opens empty while the listener is still
     * installed.
     */
    private void onClickSymptom() {
        String IndSymptomClass = tvSymptomClassName.getText().toString();
        if (!StringUtility.isNullString(IndSymptomClass)) {
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this,
                    R.layout.component_side_view, dbUtilObj.getNDDB_SP_getSymptomNames(IndSymptomClass));
            lvSlideMenuList.setAdapter(arrayAdapter);
        }
        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView) view).getText().toString();
                selectSymptom(selectedItem);
                hideSlideMenu();
                dialogAddSymptom.show();
            }
        });

        dialogAddSymptom.hide();
        toggleMenu();
    }

    private void selectSymptom(String selectedItem) {
        tvSymptom.setText(selectedItem);
    }

    /**
     * Checks run in this order. The class and the picked symptom text must both be non-empty. A
     * non-Other class adds the picked name unless the same class and name pair is already listed.
     * The Other class needs typed text and adds that text instead, again only if the pair is new.
     * Comparisons ignore case, so with (Other, Swelling) listed, typing swelling is refused. Every
     * refusal returns with the dialog still open.
     */
    private void onClickAddSymptomDialog() {
        String indSymptomClass = tvSymptomClassName.getText().toString();
        String indSymptomValue = tvSymptom.getText().toString();
        String otherSymptom = etSymptoms.getText().toString();

        // For Other the picked symptom text must be non-empty here even though the typed text is
        // what gets stored; selectSymptomClassName normally fills it with the class's first name.
        if (StringUtility.isNullString(indSymptomClass) || StringUtility.isNullString(indSymptomValue)) {
            ErrorHandler.showErrorDialog(this,
                    "Either symptom class or symptom name has not been selected");
            return;
        } else if (!indSymptomClass.equalsIgnoreCase("Other")) {
            if (!CheckDuplicateSymtoms(indSymptomClass, indSymptomValue)) {
                ErrorHandler.showErrorDialog(this,
                        "Same combination of symptom class and symptom name already exists");
                return;
            } else {
                if (!StringUtility.isNullString(indSymptomClass)
                        && !StringUtility.isNullString(indSymptomValue)) {
                    selectedSymptomsList.add(new Symptom(indSymptomClass, indSymptomValue));
                }
            }
        } else if (StringUtility.isNullString(otherSymptom)) {
            ErrorHandler.showErrorDialog(this,
                    "Either symptom class or symptom name has not been selected");
            return;
        } else if (!CheckDuplicateSymtoms(indSymptomClass, otherSymptom)) {
            ErrorHandler.showErrorDialog(this,
                    "Same combination of symptom class and symptom name already exists");
            return;
        } else {
            // Only the Other class reaches this branch, and its typed text has already been
            // checked as non-empty, so the steps that take effect are the add and the clearing of
            // the text box.
            if (indSymptomClass.equalsIgnoreCase("Other")) {
                if (StringUtility.isNullString(otherSymptom)) {
                    ErrorHandler.showErrorDialog(this, "Please enter symptom name.");
                    return;
                }
                selectedSymptomsList.add(new Symptom(indSymptomClass, otherSymptom));
            }
            etSymptoms.setText("");
        }

        // On success the dialog is dismissed, and the keyboard is hidden once more after 50 * 1500
        // / 1000 = 75 milliseconds in integer arithmetic.
        dialogAddSymptom.dismiss();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
            }
        }, 50 * 1500 / 1000);

    }

    /**
     * Returns false when a listed symptom matches both the class and the name, ignoring case, and
     * true when the pair is new; an empty list always gives true. A true result therefore means no
     * duplicate.
     */
    private boolean CheckDuplicateSymtoms(String indSymptomClass, String indSymptomValue) {
        for (Symptom symptom : selectedSymptomsList) {
            if (symptom.SymptomClassName.equalsIgnoreCase(indSymptomClass)) {
                if (symptom.Symptom
                        .equalsIgnoreCase(indSymptomValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A class and symptom name pair. For the Other class, Symptom holds the typed text, which save
     * also sends as the extra text argument.
     */
    private class Symptom {
        String SymptomClassName;
        String Symptom;

        public Symptom(String symptomClassName, String symptom) {
            this.SymptomClassName = symptomClassName;
            this.Symptom = symptom;
        }
    }

    /**
     * Compares each item against every later one and returns false at the first pair equal in both
     * fields, ignoring case. For three items it compares 0 with 1, 0 with 2 and 1 with 2. Lists
     * loaded by modifyDetails are not checked on load, so this is where their duplicates are
     * caught.
     */
    private boolean CheckDuplicateSymtoms() {
        for (int i = 0, length = selectedSymptomsList.size(); i < length; i++) {
            Symptom symptom_i = selectedSymptomsList.get(i);
            for (int j = i + 1; j < length; j++) {
                Symptom symptom_j = selectedSymptomsList.get(j);
                if (symptom_i.SymptomClassName.equalsIgnoreCase(symptom_j.SymptomClassName)) {
                    if (symptom_i.Symptom.equalsIgnoreCase(symptom_j.Symptom)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    /**
     * Does nothing when the dialog is null or already closed.
     */
    private void onClickCancelSymptomDialog() {
        if (dialogAddSymptom != null && dialogAddSymptom.isShowing()) {
            dialogAddSymptom.dismiss();
        }
    }

    /**
     * Refuses to open for an empty list. The rows are built from selectedSymptomsList each time
     * the dialog opens, and tapping a row asks whether to delete that one entry.
     */
    private void onClickViewSymptoms() {
        if (selectedSymptomsList == null || selectedSymptomsList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "No Symptoms seleted");
            return;
        }
        final Dialog dialogAddedSymptoms = new Dialog(FertilityIssues_Activity.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedSymptoms.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);
        ListView listSymptomsDialogContent = (ListView) dialogAddedSymptoms
                .findViewById(R.id.lvSymptoms);
        listSymptomsDialogContent.setAdapter(new SelectedSymptomsAdpt(FertilityIssues_Activity.this));
        listSymptomsDialogContent.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSingleSymptomDeleteDialog(dialogAddedSymptoms, position);
            }
        });

        Button btnOK = (Button) dialogAddedSymptoms.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogAddedSymptoms != null && dialogAddedSymptoms.isShowing()) {
                    dialogAddedSymptoms.dismiss();
                }
            }
        });

		/* Delete button is not used here.
		 * Because we used single delete.
		 * */
        Button btnDelete = (Button) dialogAddedSymptoms.findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogAddedSymptoms != null && dialogAddedSymptoms.isShowing()) {
                    dialogAddedSymptoms.dismiss();
                }
            }
        });

        dialogAddedSymptoms.setCancelable(false);
        dialogAddedSymptoms.show();
    }

    /**
     * The index is the row position captured at the tap, which matches the list index because the
     * adapter shows the list in order. On Yes the entry is removed and the whole list dialog is
     * closed, not refreshed, so the user reopens it to see the shorter list. No leaves both
     * untouched.
     */
    private void showSingleSymptomDeleteDialog(final Dialog dialogAddedSymptoms, final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                FertilityIssues_Activity.this);
        alertDialog.setMessage("Do you want to delete selected symptom?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        selectedSymptomsList.remove(index);
                        dialogAddedSymptoms.dismiss();
                    }
                });

        alertDialog.setNegativeButton("No", null);

        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Reads selectedSymptomsList directly on every call, so the count and the rows reflect the
     * list at the moment the ListView asks. getItem returns the position itself, not the Symptom.
     */
    private class SelectedSymptomsAdpt extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        SelectedSymptomsAdpt(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (selectedSymptomsList != null)
                return selectedSymptomsList.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Reuses a passed-in row together with the ViewHolder stored in its tag, and inflates a
         * new row only when convertView is null.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.activity_health_fertility_issues_selected_symptoms_dialog_content, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(position);
            return convertView;
        }

        class ViewHolder {

            View lvRow;
            TextView tvSymptomsClassNameDialogContent, tvSymptomDialogContent;

            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                this.tvSymptomsClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomsClassNameDialogContent);
                this.tvSymptomDialogContent = (TextView) lvRow.findViewById(R.id.tvSymptomDialogContent);
            }

            /**
             * Fills the row from the list entry at the same position.
             */
            private void setData(int position) {
                Symptom symptom = selectedSymptomsList.get(position);
                tvSymptomsClassNameDialogContent.setText(symptom.SymptomClassName);
                tvSymptomDialogContent.setText(symptom.Symptom);
            }
        }
    }

    /**
     * Follows onClickAddSymptom for diseases: a new, non-cancellable, full-width dialog each time,
     * whose views replace the disease fields so the disease pickers work on the latest dialog.
     */
    private void onClickAddDisease() {
        dialogAddDisease = new Dialog(FertilityIssues_Activity.this);
        dialogAddDisease.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogAddDisease.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogAddDisease.setContentView(R.layout.activity_health_fertility_issues_add_disease_dialog);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialogAddDisease.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogAddDisease.getWindow().setAttributes(layoutParams);

        llDiseaseClassName = (LinearLayout) dialogAddDisease.findViewById(R.id.llDiseaseClassName);
        tvDiseaseClassName = (TextView) dialogAddDisease.findViewById(R.id.tvDiseaseClassName);
        llSuspectedDisease = (LinearLayout) dialogAddDisease.findViewById(R.id.llSuspectedDisease);
        tvSuspectedDisease = (TextView) dialogAddDisease.findViewById(R.id.tvSuspectedDisease);
        etDisease = (EditText) dialogAddDisease.findViewById(R.id.etDisease);
        btnAddDiseaseDialog = (Button) dialogAddDisease.findViewById(R.id.btnAddDiseaseDialog);
        btnCancelDiseaseDialog = (Button) dialogAddDisease.findViewById(R.id.btnCancelDiseaseDialog);

        llDiseaseClassName.setOnClickListener(addDiseaseDialogClick);
        llSuspectedDisease.setOnClickListener(addDiseaseDialogClick);
        btnAddDiseaseDialog.setOnClickListener(addDiseaseDialogClick);
        btnCancelDiseaseDialog.setOnClickListener(addDiseaseDialogClick);

        dialogAddDisease.setCancelable(false);
        dialogAddDisease.show();
    }

    private OnClickListener addDiseaseDialogClick = new OnClickListener() {

        @Override
        public void onClick(View v) {
            CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
            switch (v.getId()) {
                case R.id.llDiseaseClassName:
                    onClickDiseaseClassName();
                    break;

                case R.id.llSuspectedDisease:
                    onClickSuspectedDisease();
                    break;

                case R.id.btnAddDiseaseDialog:
                    onClickAddDiseaseDialog();
                    break;

                case R.id.btnCancelDiseaseDialog:
                    onClickCancelDiseaseDialog();
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * Hides the disease dialog while the class list is open. A pick applies the class, shows the
     * dialog again and hides the menu.
     */
    private void onClickDiseaseClassName() {
        ArrayAdapter<String> arrayAdapter_DiseaseClassName = new ArrayAdapter<String>(this,
                R.layout.component_side_view, CommonFunctions.GetDiseaseClassPresentFertility(dbUtilObj));
        lvSlideMenuList.setAdapter(arrayAdapter_DiseaseClassName);

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView) view).getText().toString();
                selectDiseaseClassName(selectedItem);
                dialogAddDisease.show();
                hideSlideMenu();
            }
        });

        dialogAddDisease.hide();
        toggleMenu();
    }

    /**
     * Only Other, in any letter case, enables the typed-disease box. The first disease name of the
     * class is preselected; if the class has no names, the suspected disease text keeps its
     * earlier value.
     */
    private void selectDiseaseClassName(String selectedItem) {
        tvDiseaseClassName.setText(selectedItem);

        if (!StringUtility.isNullString(selectedItem)) {
            if (selectedItem.equalsIgnoreCase("Other")) {
                etDisease.setEnabled(true);
                etDisease.setFocusable(true);
                etDisease.setFocusableInTouchMode(true);
            } else {
                etDisease.setEnabled(false);
                etDisease.setFocusable(false);
                etDisease.setFocusableInTouchMode(false);
            }
        }

        ArrayList<String> arrayList = dbUtilObj.getDiseaseName_IndHealth(selectedItem);
        if (arrayList != null && arrayList.size() > 0) {
            selectSuspectedDisease(arrayList.get(0));
        }
    }

    /**
     * With no class chosen the list keeps no adapter, so the menu opens empty.
     */
    private void onClickSuspectedDisease() {
        String IndDiseaseClass = tvDiseaseClassName.getText().toString();
        if (!StringUtility.isNullString(IndDiseaseClass)) {
            ArrayAdapter<String> arrayAdapter_Disease = new ArrayAdapter<String>(this,
                    R.layout.component_side_view, dbUtilObj.getDiseaseName_IndHealth(IndDiseaseClass));
            lvSlideMenuList.setAdapter(arrayAdapter_Disease);
        }

        lvSlideMenuList.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView) view).getText().toString();
                selectSuspectedDisease(selectedItem);
                hideSlideMenu();
                dialogAddDisease.show();
            }
        });

        dialogAddDisease.hide();
        toggleMenu();
    }

    private void selectSuspectedDisease(String selectedItem) {
        tvSuspectedDisease.setText(selectedItem);
    }

    /**
     * Both the class and the suspected disease text must be non-empty. For Other, the typed text
     * is checked for a duplicate pair before it is checked for emptiness, and is then added. Any
     * other class adds the picked name unless the same class and name pair exists, ignoring case.
     * Each refusal returns with the dialog open; success dismisses it and hides the keyboard after
     * 75 milliseconds.
     */
    private void onClickAddDiseaseDialog() {
        String indDiseaseClass = tvDiseaseClassName.getText().toString();
        String indDiseaseValue = tvSuspectedDisease.getText().toString();
        String otherDisease = etDisease.getText().toString();

        if (StringUtility.isNullString(indDiseaseClass)
                || StringUtility.isNullString(indDiseaseValue)) {
            ErrorHandler.showErrorDialog(this,
                    "Either disease class or disease name has not been selected");
            return;
        } else if (indDiseaseClass.equalsIgnoreCase("Other")) {
            // Always true here, because the branch above has already tested the same condition.
            if (indDiseaseClass.equalsIgnoreCase("Other")) {
                if (!CheckDuplicateDiseases(indDiseaseClass, otherDisease)) {
                    ErrorHandler.showErrorDialog(this,
                            "Same combination of disease class and suspected disease already exists");
                    return;
                }
                if (StringUtility.isNullString(otherDisease)) {
                    ErrorHandler.showErrorDialog(this, "Please enter symptom name.");
                    return;
                }
                selectedDiseaseList.add(new Disease(indDiseaseClass, otherDisease));
            }
        } else {
            if (!CheckDuplicateDiseases(indDiseaseClass, indDiseaseValue)) {
                ErrorHandler.showErrorDialog(this,
                        "Same combination of disease class and suspected disease already exists");
                return;
            } else if (!StringUtility.isNullString(indDiseaseClass)
                    && !StringUtility.isNullString(indDiseaseValue)) {
                selectedDiseaseList.add(new Disease(indDiseaseClass, indDiseaseValue));
            }
        }

        dialogAddDisease.dismiss();
        new Handler().postDelayed(new Runnable() {
            public void run() {
                CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
            }
        }, 50 * 1500 / 1000);
    }

    /**
     * Returns true when the pair is new and false when an entry already has the same class and
     * disease, ignoring case.
     */
    private boolean CheckDuplicateDiseases(String indDiseaseClass, String indDiseaseValue) {
        for (Disease disease : selectedDiseaseList) {
            if (disease.DiseaseClassName.equalsIgnoreCase(indDiseaseClass)) {
                if (disease.SuspectedDisease
                        .equalsIgnoreCase(indDiseaseValue)) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * A class and suspected disease pair; for Other, SuspectedDisease holds the typed text, which
     * save also passes as the extra text argument.
     */
    private class Disease {
        String DiseaseClassName;
        String SuspectedDisease;


        public Disease(String diseaseClassName, String suspectedDisease) {
            this.DiseaseClassName = diseaseClassName;
            this.SuspectedDisease = suspectedDisease;
        }
    }

    /**
     * Pairwise check over the whole list that returns false at the first two entries equal in both
     * fields, ignoring case; save and modify run it before asking to confirm.
     */
    private boolean CheckDuplicateDiseases() {
        for (int i = 0, length = selectedDiseaseList.size(); i < length; i++) {
            Disease disease_i = selectedDiseaseList.get(i);
            for (int j = i + 1; j < length; j++) {
                Disease disease_j = selectedDiseaseList.get(j);
                if (disease_i.DiseaseClassName.equalsIgnoreCase(disease_j.DiseaseClassName)) {
                    if (disease_i.SuspectedDisease.equalsIgnoreCase(disease_j.SuspectedDisease)) {
                        return false;
                    }
                }
            }
        }

        return true;
    }

    private void onClickCancelDiseaseDialog() {
        if (dialogAddDisease != null && dialogAddDisease.isShowing()) {
            dialogAddDisease.dismiss();
        }
    }

    /**
     * Same pattern as the symptom list: it refuses an empty list, and tapping a row offers to
     * delete that entry.
     */
    private void onClickViewDisease() {
        if (selectedDiseaseList == null || selectedDiseaseList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "No Disease seleted");
            return;
        }
        final Dialog dialogAddedDisease = new Dialog(FertilityIssues_Activity.this,
                android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedDisease.setContentView(R.layout.activity_health_fertility_issues_added_disease_dialog);
        ListView lvDisease = (ListView) dialogAddedDisease
                .findViewById(R.id.lvDisease);
        lvDisease.setAdapter(new SelectedDiseaseAdpt(FertilityIssues_Activity.this));
        lvDisease.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showSingleDiseaseDeleteDialog(dialogAddedDisease, position);
            }
        });

        Button btnOK = (Button) dialogAddedDisease.findViewById(R.id.btnOK);
        btnOK.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogAddedDisease != null && dialogAddedDisease.isShowing()) {
                    dialogAddedDisease.dismiss();
                }
            }
        });

		/* Delete button is not used here.
		 * Because we used single delete.
		 * */
        Button btnDelete = (Button) dialogAddedDisease.findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        btnDelete.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialogAddedDisease != null && dialogAddedDisease.isShowing()) {
                    dialogAddedDisease.dismiss();
                }
            }
        });

        dialogAddedDisease.setCancelable(false);
        dialogAddedDisease.show();
    }

    /**
     * On Yes, removes the tapped entry and closes the list dialog, which is built again from the
     * list on the next open.
     */
    private void showSingleDiseaseDeleteDialog(final Dialog dialogAddedDisease, final int index) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                FertilityIssues_Activity.this);
        alertDialog.setMessage("Do you want to delete selected disease?");
        alertDialog.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        selectedDiseaseList.remove(index);
                        dialogAddedDisease.dismiss();
                    }
                });

        alertDialog.setNegativeButton("No", null);

        alertDialog.setCancelable(false);

        alertDialog.show();
    }

    /**
     * Shows selectedDiseaseList in order and reads the field on each call, so a list replaced by a
     * reset or a load is seen the next time the dialog opens.
     */
    private class SelectedDiseaseAdpt extends BaseAdapter {

        private LayoutInflater mInflater;
        private Context mContext;

        SelectedDiseaseAdpt(Context context) {
            mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            if (selectedDiseaseList != null)
                return selectedDiseaseList.size();
            else
                return 0;
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = mInflater.inflate(
                        R.layout.activity_health_fertility_issues_selected_disease_dialog_content, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.setData(position);
            return convertView;
        }

        class ViewHolder {

            View lvRow;
            TextView tvDiseaseClassNameDialogContent, tvDiseaseDialogContent;

            ViewHolder(View lvRow) {
                this.lvRow = lvRow;
                this.tvDiseaseClassNameDialogContent = (TextView) lvRow.findViewById(R.id.tvDiseaseClassNameDialogContent);
                this.tvDiseaseDialogContent = (TextView) lvRow.findViewById(R.id.tvDiseaseDialogContent);
            }

            private void setData(int position) {
                Disease disease = selectedDiseaseList.get(position);
                tvDiseaseClassNameDialogContent.setText(disease.DiseaseClassName);
                tvDiseaseDialogContent.setText(disease.SuspectedDisease);
            }
        }
    }

    /**
     * Inflates the shared save, modify, delete and reset menu; onPrepareOptionsMenu decides which
     * items appear and which respond.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    /**
     * Visibility follows the user's privileges for individual fertility, and enablement follows
     * the three flags, so an item shows only when it is permitted and works only in the matching
     * state. A permitted Save stays greyed until a search succeeds.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(coop.nddb.utils.CommonUIUtility.ModulePrevileges.getIndividualFertility().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                coop.nddb.utils.CommonUIUtility.ModulePrevileges.getIndividualFertility().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                coop.nddb.utils.CommonUIUtility.ModulePrevileges.getIndividualFertility().isDelete());
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }

    /**
     * Each action is followed by invalidateOptionsMenu so that the flags it changed reach the
     * menu. The home button acts as back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);

        switch (item.getItemId()) {
            case R.id.action_save:
                onClickSave();
                invalidateOptionsMenu();
                return true;

            case R.id.action_edit:
                onClickEdit();
                invalidateOptionsMenu();
                return true;

            case R.id.action_delete:
                onClickDelete();
                invalidateOptionsMenu();
                return true;

            case R.id.action_reset:
                onClickReset();
                invalidateOptionsMenu();
                return true;

            case android.R.id.home:
                onBackPressed();
                return true;

            default:
                return false;
        }
    }

    /**
     * Clears all state and views. The date text is blanked, but its Calendar tag keeps the last
     * value until the next tag search sets today's date again.
     */
    private void onClickReset() {
        resetAll();
        etTagNumber.setText("");
        invalidateOptionsMenu();
    }

    /**
     * The slide menu's search box and divider are hidden, so every picker here shows only its
     * list.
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
     * Decides by whether the menu is shown at the moment, which also requires all of its parents
     * to be visible.
     */
    private void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    /**
     * Shows the dimmed outside area and the menu with animations. An outside tap closes the menu
     * and brings back any add dialog that was hidden for a picker.
     */
    private void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in));
        outsideView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMenu();
                // A hidden dialog keeps its window attached, while a dismissed one does not, so
                // only a dialog hidden for the picker is shown again, never one closed by Add or
                // Cancel.
                if (dialogAddSymptom != null && !dialogAddSymptom.isShowing() && dialogAddSymptom.getWindow().getDecorView().isAttachedToWindow()) {
                    dialogAddSymptom.show();
                }
                if (dialogAddDisease != null && !dialogAddDisease.isShowing() && dialogAddDisease.getWindow().getDecorView().isAttachedToWindow()) {
                    dialogAddDisease.show();
                }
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
     * Clears the adapter and the item listener before hiding, so the next picker starts from an
     * empty list and a listener from an earlier picker cannot fire.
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
     * Tag-search callback: it puts the chosen tag into the field and runs the full search with it.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {

        @Override
        public void onSelect(String tagId) {
            etTagNumber.setText(tagId);
            FertilityIssues_Activity.this.search();
        }
    };

    /**
     * Clears the variables and the form but not the typed tag, sets today's date and refreshes the
     * menu before the tag search starts; search itself runs only when onSelect is called.
     */
    private void onClickSearchTagNumber() {
        resetBeforeSearch();
        setCurrentDate();
        invalidateOptionsMenu();
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.All, onSelect);
    }

    /**
     * An empty or invalid tag is refused and the field is re-enabled. Otherwise the tag field is
     * locked and the details are fetched. One LastFertilityIssuesVO is then built per row for the
     * fragment, the fill panel is shown and Save is enabled. On any failure the text in sbErrorMsg
     * is shown and the field is unlocked for correction.
     */
    private void search() {
        StringBuilder sbErrorMsg = new StringBuilder();
        TagID = etTagNumber.getText().toString();

        if (!StringUtility.isNullString(TagID)) {
            if (!Validations.ChecktagNo(TagID, sbErrorMsg)) {
                ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
                setSearchTagNoEditTextEnable(true);
                etTagNumber.requestFocus();
                invalidateOptionsMenu();
                return;
            } else {
                setSearchTagNoEditTextEnable(false);
            }
            // The tag is read again after validation, so TagID holds the text the lookup will use.
            TagID = etTagNumber.getText().toString();

            if (FetchDetails(sbErrorMsg)) {
                ArrayList<LastFertilityIssuesVO> lastFertilityIssuesVOs = new ArrayList<LastFertilityIssuesVO>();
                // With a zero-length detail array this loop does nothing, so no fragment is shown
                // and the village stays blank, while Save is still enabled below.
                for (int i = 0, len = objIndiFertilityDetail.length; i < len; i++) {
                    LastFertilityIssuesVO lastFertilityIssuesVO = new LastFertilityIssuesVO();
                    lastFertilityIssuesVO.visibility_Modify = true;
                    lastFertilityIssuesVO.Modify = "Modify";
                    lastFertilityIssuesVO.TagNo = String.valueOf(objIndiFertilityDetail[i].getAnimalIDM());
                    lastFertilityIssuesVO.Sex = objIndiFertilityDetail[i].getSex();
                    lastFertilityIssuesVO.Specie = objIndiFertilityDetail[i].getSpecies();
                    lastFertilityIssuesVO.Age = objIndiFertilityDetail[i].getAge();
                    lastFertilityIssuesVO.Owner = objIndiFertilityDetail[i].getOwnerName();
                    lastFertilityIssuesVO.Village = objIndiFertilityDetail[i].getVillageName();
                    lastFertilityIssuesVO.Hamlet = objIndiFertilityDetail[i].getHamletName();

                    // Rows carrying the default fertility date get empty fertility date fields,
                    // and their examination date fields are left unset.
                    if (!DateUtility.isDefaultDate(objIndiFertilityDetail[i].getFertilityDtString())) {
                        lastFertilityIssuesVO.DateOfExamination = DateUtility.getFormatedDate(objIndiFertilityDetail[i].getFertilityDt(), "dd-MM-yyyy");
                        lastFertilityIssuesVO.DateOfExamination_ = objIndiFertilityDetail[i].getFertilityDt();
                        lastFertilityIssuesVO.DateOfExamination_String = objIndiFertilityDetail[i].getFertilityDtString();

                        lastFertilityIssuesVO.DateOfFertility = DateUtility.getFormatedDate(objIndiFertilityDetail[i].getFertilityDt(), "dd-MM-yyyy");
                        lastFertilityIssuesVO.DateOfFertility_ = objIndiFertilityDetail[i].getFertilityDt();
                        lastFertilityIssuesVO.DateOfFertility_String = objIndiFertilityDetail[i].getFertilityDtString();
                    } else {
                        lastFertilityIssuesVO.DateOfFertility = "";
                        lastFertilityIssuesVO.DateOfFertility_ = null;
                        lastFertilityIssuesVO.DateOfFertility_String = null;
                    }
                    // Each row overwrites the village text, so the last row's village is the one
                    // shown and saved. The village row is then disabled so it cannot be changed.
                    tvVillage.setText(objIndiFertilityDetail[i].getVillageName());
                    llVillage.setEnabled(false);

                    // String.valueOf turns the long into text, so a missing modify id, stored as
                    // 0, becomes "0" and hides the Modify link for that row.
                    lastFertilityIssuesVO.AnimalID = String.valueOf(objIndiFertilityDetail[i].getModifyAnimalID());
                    if (StringUtility.isNullString(lastFertilityIssuesVO.AnimalID) || lastFertilityIssuesVO.AnimalID.equalsIgnoreCase("0")) {
                        lastFertilityIssuesVO.visibility_Modify = false;
                    }
                    lastFertilityIssuesVOs.add(lastFertilityIssuesVO);
                }
                displayLastFertilityIssues(lastFertilityIssuesVOs);

                // Save becomes available once the lookup returns, even when there are no earlier
                // records.
                isBtnSaveEnabled = true;
                llFertilityIssueFillDetails.setVisibility(View.VISIBLE);
                invalidateOptionsMenu();

            } else {
                ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
                setSearchTagNoEditTextEnable(true);
                etTagNumber.requestFocus();
                invalidateOptionsMenu();
            }

        } else {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, "Enter Tag Number First");
            setSearchTagNoEditTextEnable(true);
            etTagNumber.requestFocus();
            invalidateOptionsMenu();
        }
    }

    /**
     * Does nothing for a null or empty list. Otherwise the list goes into the fragment's argument
     * bundle, and the fragment replaces whatever is in contentFrame.
     */
    private void displayLastFertilityIssues(ArrayList<LastFertilityIssuesVO> lastFertilityIssuesVOs) {

        if (lastFertilityIssuesVOs != null && lastFertilityIssuesVOs.size() > 0) {
            llLastFertilityIssueDetails.setVisibility(View.VISIBLE);

            Bundle bundle = new Bundle();
            bundle.putSerializable("LastFertilityIssues", lastFertilityIssuesVOs);
            LastFertilityIssuesDetails_Fragment lastFertilityIssuesDetails_Fragment = new LastFertilityIssuesDetails_Fragment();
            lastFertilityIssuesDetails_Fragment.setArguments(bundle);
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction ft = fragmentManager.beginTransaction();
            ft.replace(R.id.contentFrame, lastFertilityIssuesDetails_Fragment);
            ft.commit();
        }

    }

    /**
     * Returns true with a filled or empty detail array, or false with a message in sbErrorMsg. The
     * checks run in order: tag format, area status, tag status, then the animal lookup. Any
     * exception is logged and counts as failure, with no message added.
     */
    private boolean FetchDetails(StringBuilder sbErrorMsg) {
        try {
            // validate Tag number
            if (!CommonFunctions.validateTagNumber(TagID, sbErrorMsg)) {
                return false;
            }

			/*
			 * Check with master table to get area
			 * status
			 */
            String AreaStatus = ValidateArea();
            // Area status "not found" fails with message 1043, and "false" or "0" fails with 1708;
            // "true" and "tagchange" go on. ValidateArea already maps "0" to "false".
            if (!StringUtility.isNullString(AreaStatus) && AreaStatus.equalsIgnoreCase("not found")) {
                sbErrorMsg.append(ErrorHandler.getErrorMessage(1043));
                return false;
            }

            else if (!StringUtility.isNullString(AreaStatus) && (AreaStatus.equalsIgnoreCase("false") || AreaStatus.equalsIgnoreCase("0"))) {
                sbErrorMsg.append(ErrorHandler.getErrorMessage(1708));
                return false;
            }

            Cursor curTagStatus = dbUtilObj.checkForTagNumberStatusTagID(TagID);
            // The tag counts as blocked only when the status cursor has rows and checkTagStatus
            // returns true; the cursor is closed before the result is acted on.
            boolean isTagBlocked = DatabaseHelper.checkCursor(curTagStatus) && Validations.checkTagStatus(curTagStatus, sbErrorMsg);
            if (curTagStatus != null) {
                curTagStatus.close();
            }
            if (isTagBlocked) {
                return false;
            }

            Cursor cursor = dbUtilObj.getAnimalDetail_IndividualFertility(TagID, personnelID);
            // The finally block closes the cursor on every return path, including the early return
            // for an empty result.
            try {
                if (!DatabaseHelper.checkCursor(cursor)) {
                    objIndiFertilityDetail = new IndividualFertilityDetail[0];
                    return true;
                } else {
                    return PopulateAllAnimalInfoNew(cursor);
                }
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }

        } catch (Exception e) {
            Log.e("Error", "Error", e);
            return false;
        }
    }

    /**
     * Sizes the array to the row count and fills each entry after moving to its row. Age is
     * written as years, a dot and months, so 3 years and 11 months gives "3.11", which is not a
     * decimal. Each row that has a value overwrites LastFertilityDate and RegistrationDate, so the
     * last such row wins. A null or empty modAnimalID becomes 0. Returns true whenever the loop
     * completes.
     */
    private boolean PopulateAllAnimalInfoNew(Cursor cursor) {
        objIndiFertilityDetail = new IndividualFertilityDetail[cursor.getCount()];
        Age age;
        int year = 0, month = 0;

        for (int i = 0, count = cursor.getCount(); i < count; i++) {
            cursor.moveToPosition(i);
            objIndiFertilityDetail[i] = new IndividualFertilityDetail();
            objIndiFertilityDetail[i].setAnimalIDM(cursor.getLong(cursor.getColumnIndex("AnimalID")));
            objIndiFertilityDetail[i].setSex(cursor.getString(cursor.getColumnIndex("Sex")));
            objIndiFertilityDetail[i].setSpecies(cursor.getString(cursor.getColumnIndex("Species")));

			/* Set dob from DB */
            objIndiFertilityDetail[i].birthDate = cursor.getString(cursor.getColumnIndex("DateOfBirth"));

			/* Calculate Age */
            age = DateUtility.calculateAge(objIndiFertilityDetail[i].birthDate);
            year = age.getYears();
            month = age.getMonths();
            objIndiFertilityDetail[i].setAge(year + "." + month);

            objIndiFertilityDetail[i].setOwnerName(cursor.getString(cursor.getColumnIndex("Owner")));
            objIndiFertilityDetail[i].setVillageName(cursor.getString(cursor.getColumnIndex("Village")));
            objIndiFertilityDetail[i].setHamletName(cursor.getString(cursor.getColumnIndex("Hamlet")));

            LastFertilityDateString = cursor.getString(cursor.getColumnIndex("FertilityDt"));
            if (!StringUtility.isNullString(LastFertilityDateString)) {
                objIndiFertilityDetail[i].setFertilityDtString(LastFertilityDateString);
                objIndiFertilityDetail[i].setFertilityDt(DateUtility.getCalendar(LastFertilityDateString));
                LastFertilityDate = DateUtility.getCalendar(LastFertilityDateString);
            }

            String strAnimalId = cursor.getString(cursor.getColumnIndex("modAnimalID"));
            if (!StringUtility.isNullString(strAnimalId)) {
                objIndiFertilityDetail[i].setModifyAnimalID(Long.parseLong(strAnimalId));
            } else {
                objIndiFertilityDetail[i].setModifyAnimalID((0l));
            }

            RegistrationDateString = cursor.getString(cursor.getColumnIndex("RegistrationDate"));
            if (!StringUtility.isNullString(RegistrationDateString)) {
                RegistrationDate = DateUtility.getCalendar(RegistrationDateString);
            }
        }

        return true;
    }

    /**
     * Locks or unlocks the tag field and the scanner together: locked after a valid tag is
     * accepted, and unlocked by a reset or any search failure.
     */
    private void setSearchTagNoEditTextEnable(boolean isEnable) {
        etTagNumber.setEnabled(isEnable);
        etTagNumber.setFocusable(isEnable);
        etTagNumber.setFocusableInTouchMode(isEnable);
        ivBarcodeScanner.setEnabled(isEnable);
    }

    /* Checks the area status of the animal for the logged in personnel */
    private String ValidateArea() {
        // Maps the helper's answer, ignoring case, to "not found", "tagchange", "false" for
        // "false" or "0", or "true" for anything else. A null or empty answer stays "false", which
        // FetchDetails treats as outside the area.
        String strResult = dbUtilObj.checkAnimalLocation_MR(TagID, personnelID);
        String Status = "false";
        if (!StringUtility.isNullString(strResult)) {
            if (strResult.equalsIgnoreCase("not found")) {
                Status = "not found";
            } else if (strResult.equalsIgnoreCase("tagchange")) {
                Status = "tagchange";
            } else if (strResult.equalsIgnoreCase("false") || strResult.equalsIgnoreCase("0")) {
                Status = "false";
            } else {
                Status = "true";
            }
        }
        return Status;
    }

    /**
     * Used before a tag search: it clears the variables and form views but keeps the typed tag and
     * the tag field's enabled state.
     */
    private void resetBeforeSearch() {
        resetAllVariables();
        resetAllViewsSearch();
    }

    /**
     * Full reset, used at start, by Reset and after a successful save, modify or delete.
     */
    private void resetAll() {
        resetAllVariables();
        resetAllViews();
    }

    /**
     * Assigns new list objects; the adapters read these fields on each call, so they pick up the
     * new lists.
     */
    private void resetAllVariables() {
        isBtnDeleteEnabled = false;
        isBtnModifyEnabled = false;
        isBtnSaveEnabled = false;

        isVillageEnabled = false;

        VillageList = new ArrayList<LocationVO>();
        ArrVillages = new ArrayList<String>();
        ArrVillagesID = new ArrayList<String>();
        selectedSymptomsList = new ArrayList<Symptom>();
        selectedDiseaseList = new ArrayList<Disease>();
    }

    /**
     * A dialog is dismissed and forgotten only if it is showing; one hidden for a picker is not
     * showing, so it keeps its reference.
     */
    private void resetAllViews() {
        setSearchTagNoEditTextEnable(true);
        etTagNumber.setText("");

        tvDateOfExamination.setText("");
        tvVillage.setText("");

        if (dialogAddSymptom != null && dialogAddSymptom.isShowing()) {
            dialogAddSymptom.dismiss();
            dialogAddSymptom = null;
        }
        if (dialogAddDisease != null && dialogAddDisease.isShowing()) {
            dialogAddDisease.dismiss();
            dialogAddDisease = null;
        }

        llLastFertilityIssueDetails.setVisibility(View.GONE);
        llFertilityIssueFillDetails.setVisibility(View.GONE);
    }

    private void resetAllViewsSearch() {

        tvDateOfExamination.setText("");
        tvVillage.setText("");

        if (dialogAddSymptom != null && dialogAddSymptom.isShowing()) {
            dialogAddSymptom.dismiss();
            dialogAddSymptom = null;
        }
        if (dialogAddDisease != null && dialogAddDisease.isShowing()) {
            dialogAddDisease.dismiss();
            dialogAddDisease = null;
        }

        llLastFertilityIssueDetails.setVisibility(View.GONE);
        llFertilityIssueFillDetails.setVisibility(View.GONE);
    }

    /**
     * Only the first failing check is shown. The checks need at least one symptom and one disease,
     * and no duplicate pairs in either list. The examination date must not fall before the last
     * fertility date or the registration date, a village must be chosen, and the date must not be
     * after today, each judged by the sign of the day difference. The mandatory-field branch can
     * only trip on the village, because the list sizes were checked above. Only then are the tag,
     * village and date copied and confirmation asked.
     */
    private void onClickSave() {
        if (selectedSymptomsList == null || selectedSymptomsList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "Enter at-least 1 symptom. Symptom cannot be left blank.");
        } else if (selectedDiseaseList == null || selectedDiseaseList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "Enter at-least 1 disease. Suspected disease cannot be left blank.");
        } else if (!CheckDuplicateSymtoms()) {
            ErrorHandler.showErrorDialog(this, "Same combination of symptom class and symptom name exists. Remove duplicates and try again.");
        } else if (!CheckDuplicateDiseases()) {
            ErrorHandler.showErrorDialog(this, "Same combination of suspected disease class and suspected disease name exists. Remove duplicates and try again.");
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(((Calendar) tvDateOfExamination.getTag()), LastFertilityDate) < 0) {
            ErrorHandler.showErrorDialog(this, "Date of fertility should be greater than Last Date of Fertility");
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(((Calendar) tvDateOfExamination.getTag()), RegistrationDate) < 0) {
            ErrorHandler.showErrorDialog(this, "Date of fertility should be greater than Registration Date.");
        } else if (StringUtility.isNullString(tvVillage.getText().toString())
                || selectedSymptomsList == null || selectedSymptomsList.size() == 0
                || selectedDiseaseList == null || selectedDiseaseList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "All Fields marked with (*) are Mandatory.");
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), ((Calendar) tvDateOfExamination.getTag())) < 0) {
            ErrorHandler.showErrorDialog(this, "Date of fertility cannot be greater than current date");
        } else {

            if (!StringUtility.isNullString(etTagNumber.getText().toString())) {
                TagID = etTagNumber.getText().toString();
            }
            if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                Village = tvVillage.getText().toString();
            }
            // The Calendar comes from the tag; the text is only its display.
            FertiliytDt = (Calendar) tvDateOfExamination.getTag();

            showSaveConfirmDialog();
        }
    }

    /**
     * Cannot be cancelled, so the user must answer; only Yes saves, and No does nothing.
     */
    private void showSaveConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FertilityIssues_Activity.this);
        alertDialog.setMessage("All the validations has been done. Do you want to save the transaction?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FertilityIssues_Activity.this.saveProcess();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the message built by SaveDetails in both cases; success resets the whole form for the
     * next animal, and failure keeps everything for correction.
     */
    private void saveProcess() {
        StringBuilder sbErrorMsg = new StringBuilder();
        boolean returnResult = false;
        returnResult = SaveDetails(sbErrorMsg);
        if (returnResult) {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
            resetAll();
            etTagNumber.setText("");
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
        }
    }

    /**
     * Queues one master insert, then one symptom insert per listed symptom and one disease insert
     * per listed disease, all dated with the examination date as yyyy-MM-dd HH:mm:ss.SSS, and runs
     * the queue with ExecuteSql. A non-empty result is error text and fails the save. An empty one
     * means success: the insert message is sent and message 3002 is appended. Exceptions are
     * logged and turned into a fixed error text.
     */
    private boolean SaveDetails(StringBuilder sbErrorMsg) {
        try {
            if (!CommonFunctions.validateTagNumber(TagID, sbErrorMsg)) {
                return false;
            }
            ArrayList<String> lstQuery = new ArrayList<String>();

            dbUtilObj.HEALTH_insertFertilityMaster_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                    Village, "I", personnelID, personnelID, personnelID, personnelID, personnelID,
                    lstQuery);

            // For the Other class the typed text goes both as the symptom and as the extra
            // argument; other classes pass an empty extra argument.
            int length_Symptom = selectedSymptomsList.size();
            if (length_Symptom > 0) {
                for (int i = 0; i < length_Symptom; i++) {
                    dbUtilObj.HEALTH_insertFertilitySymptomDetails_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                            selectedSymptomsList.get(i).SymptomClassName, selectedSymptomsList.get(i).Symptom,
                            personnelID, personnelID, personnelID, personnelID, personnelID,
                            selectedSymptomsList.get(i).SymptomClassName.equalsIgnoreCase("Other") ? selectedSymptomsList.get(i).Symptom : "",
                            lstQuery);
                }
            }

            int length_Disease = selectedDiseaseList.size();
            if (length_Disease > 0) {
                for (int i = 0; i < length_Disease; i++) {
                    dbUtilObj.HEALTH_insertFertilityDiseaseDetails_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                            selectedDiseaseList.get(i).DiseaseClassName, selectedDiseaseList.get(i).SuspectedDisease, personnelID,
                            personnelID, personnelID, personnelID, personnelID, selectedDiseaseList.get(i).DiseaseClassName.equalsIgnoreCase("Other") ? selectedDiseaseList.get(i).SuspectedDisease : "",
                            lstQuery);
                }
            }

            String Result = "";
            // A non-empty return marks failure, and that text is shown after the admin note.
            Result = dbUtilObj.ExecuteSql(lstQuery, "Execute FertilityIssues-Save");
            if (!StringUtility.isNullString(Result)) {
                sbErrorMsg.append("Please Contact to admin.\n" + Result);
                return false;
            } else {

                // General insert message
                new GenerateMessage("INST_IndIvidualFertility", etTagNumber.getText().toString(), null, null, false, FertilityIssues_Activity.this).execute();

                sbErrorMsg.append(ErrorHandler.getErrorMessage(3002));

                return true;
            }

        } catch (Exception e) {
            Log.e("Error", "Error", e);
            sbErrorMsg.append("Please Contact to admin.\nFertilityIssuesIndividual - Save Details Error");
            return false;
        }
    }

    /*
     * Loads a previous fertility record for modification
     */
    public void modifyDetails(LastFertilityIssuesVO lastFertilityIssuesVO) {
        // The date text is set from the row, then replaced by its fertility date when that is not
        // the default date. Only in that case is the Calendar tag updated; otherwise the tag keeps
        // its earlier value. If the cursors load, the village comes from the master cursor and
        // both lists are rebuilt from the detail rows. Save is turned off, and Modify and Delete
        // follow whether loading succeeded.
        tvDateOfExamination.setText(lastFertilityIssuesVO.DateOfExamination);
        modAnimalID = lastFertilityIssuesVO.AnimalID;
        modDate = lastFertilityIssuesVO.DateOfFertility_;
        modDateString = lastFertilityIssuesVO.DateOfFertility_String;
        if (!DateUtility.isDefaultDate(modDateString)) {
            tvDateOfExamination.setText(DateUtility.getFormatedDate(lastFertilityIssuesVO.DateOfFertility_, "dd-MM-yyyy"));
            tvDateOfExamination.setTag(modDate);
        }

        boolean isLoaded = FetchDetailsModify();
        if (isLoaded) {
            tvVillage.setText(curFertilityDetailsModify.getString(curFertilityDetailsModify.getColumnIndex("LocationName")));

            int length_Symptom = curSymptomDetails.getCount();
            String SymptomClass, Symptom, OtherSymptom;
            selectedSymptomsList = new ArrayList<Symptom>();
            Symptom selected_Symptom;
            for (int i = 0; i < length_Symptom; i++) {
                curSymptomDetails.moveToPosition(i);
                SymptomClass = curSymptomDetails.getString(curSymptomDetails.getColumnIndex("SymptomClassName"));

                // For Other the typed text is read from the Other column; any other class reads
                // its name from Symptoms.
                if (!StringUtility.isNullString(SymptomClass) && SymptomClass.equalsIgnoreCase("Other")) {
                    OtherSymptom = curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Other"));
                    selected_Symptom = new Symptom(SymptomClass, OtherSymptom);
                } else {
                    Symptom = curSymptomDetails.getString(curSymptomDetails.getColumnIndex("Symptoms"));
                    selected_Symptom = new Symptom(SymptomClass, Symptom);
                }

                selectedSymptomsList.add(selected_Symptom);
            }

            int length_Disease = curDiseaseDetails.getCount();
            String DiseaseClass, Disease, OtherDisease;
            selectedDiseaseList = new ArrayList<Disease>();
            Disease selected_Disease;
            for (int i = 0; i < length_Disease; i++) {
                curDiseaseDetails.moveToPosition(i);
                DiseaseClass = curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("DiseaseClassName"));

                // Other reads the typed disease from OtherDisease; any other class reads its name
                // from Disease.
                if (!StringUtility.isNullString(DiseaseClass) && DiseaseClass.equalsIgnoreCase("Other")) {
                    OtherDisease = curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("OtherDisease"));
                    selected_Disease = new Disease(DiseaseClass, OtherDisease);
                } else {
                    Disease = curDiseaseDetails.getString(curDiseaseDetails.getColumnIndex("Disease"));
                    selected_Disease = new Disease(DiseaseClass, Disease);
                }

                selectedDiseaseList.add(selected_Disease);
            }

        }

        isBtnSaveEnabled = false;
        isBtnModifyEnabled = isLoaded;
        isBtnDeleteEnabled = isLoaded;
        invalidateOptionsMenu();
    }

    /**
     * Returns true unless the helper throws; the cursors stay open in the fields for modifyDetails
     * to read.
     */
    private boolean FetchDetailsModify() {
        boolean Status = true;
        try {
            // The cursors come in a fixed order: [0] the fertility master, [1] the symptoms and
            // [2] the diseases. On an exception the current lists are kept, and Modify and Delete
            // stay disabled.
            Cursor[] cursor = dbUtilObj.HEALTH_getFertilityDetail_Individual(modAnimalID, modDateString);

			/* Fertility Details */
            curFertilityDetailsModify = cursor[0];

			/* Individual Symptom Details */
            curSymptomDetails = cursor[1];

			/* Individual Disease Details */
            curDiseaseDetails = cursor[2];
        } catch (Exception e) {
            Status = false;
            Log.e("Error", "Error", e);
        }

        return Status;
    }

    /**
     * Runs the same checks as onClickSave except the comparison with the last fertility date and
     * the village check; on success it copies tag, village and date and asks to confirm.
     */
    private void onClickEdit() {
        if (selectedSymptomsList == null || selectedSymptomsList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "Enter at-least 1 symptom. Symptom cannot be left blank.");
        } else if (selectedDiseaseList == null || selectedDiseaseList.size() == 0) {
            ErrorHandler.showErrorDialog(this, "Enter at-least 1 disease. Suspected disease cannot be left blank.");
        } else if (!CheckDuplicateSymtoms()) {
            ErrorHandler.showErrorDialog(this, "Same combination of symptom class and symptom name exists. Remove duplicates and try again.");
        } else if (!CheckDuplicateDiseases()) {
            ErrorHandler.showErrorDialog(this, "Same combination of suspected disease class and suspected disease name exists. Remove duplicates and try again.");
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(((Calendar) tvDateOfExamination.getTag()), RegistrationDate) < 0) {
            ErrorHandler.showErrorDialog(this, "Date of fertility should be greater than Registration Date.");
        } else if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(Calendar.getInstance(), ((Calendar) tvDateOfExamination.getTag())) < 0) {
            ErrorHandler.showErrorDialog(this, "Date of fertility cannot be greater than current date");
        } else {

            if (!StringUtility.isNullString(etTagNumber.getText().toString())) {
                TagID = etTagNumber.getText().toString();
            }
            if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                Village = tvVillage.getText().toString();
            }
            FertiliytDt = (Calendar) tvDateOfExamination.getTag();

            showModifyConfirmDialog();
        }
    }

    private void showModifyConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FertilityIssues_Activity.this);
        alertDialog.setMessage("All the validations has been done. Do you want to save the transaction?");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FertilityIssues_Activity.this.ModifyProcess();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows the message from ModifyFertilityDetails in both cases, and resets the form only on
     * success.
     */
    private void ModifyProcess() {
        StringBuilder sbErrorMsg = new StringBuilder();
        boolean returnResult = false;
        returnResult = ModifyFertilityDetails(sbErrorMsg);
        if (returnResult) {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
            resetAll();
            etTagNumber.setText("");
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
        }
    }

    /**
     * Replaces the record instead of updating it in place. The delete queries for modAnimalID and
     * modDateString are queued first, then the same inserts as a save, and all run in one
     * ExecuteSql call, so the old record is removed before the new one is written. The helper also
     * returns the deleted keys as two arrays for the delete message. On success a delete message
     * and then an update message are sent.
     */
    private boolean ModifyFertilityDetails(StringBuilder sbErrorMsg) {

        if (!CommonFunctions.validateTagNumber(TagID, sbErrorMsg)) {
            return false;
        }

        // will keep all queries
        ArrayList<String> lstQuery = new ArrayList<String>();

        // Delete Fertility Details
        String[][] stringArray = dbUtilObj.HEALTH_deleteFertilityDetail_Individual(modAnimalID, modDateString, lstQuery);

        // Insert Fertility Details
        dbUtilObj.HEALTH_insertFertilityMaster_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                Village, "I", personnelID, personnelID, personnelID, personnelID, personnelID, lstQuery);

        int length_Symptom = selectedSymptomsList.size();
        if (length_Symptom > 0) {
            for (int i = 0; i < length_Symptom; i++) {
                dbUtilObj.HEALTH_insertFertilitySymptomDetails_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                        selectedSymptomsList.get(i).SymptomClassName, selectedSymptomsList.get(i).Symptom, personnelID,
                        personnelID, personnelID, personnelID, personnelID, selectedSymptomsList.get(i).SymptomClassName.equalsIgnoreCase("Other") ? selectedSymptomsList.get(i).Symptom : "",
                        lstQuery);
            }
        }

        int length_Disease = selectedDiseaseList.size();
        if (length_Disease > 0) {
            for (int i = 0; i < length_Disease; i++) {
                dbUtilObj.HEALTH_insertFertilityDiseaseDetails_Ind(TagID, DateUtility.getFormatedDate(FertiliytDt, "yyyy-MM-dd HH:mm:ss.SSS"),
                        selectedDiseaseList.get(i).DiseaseClassName, selectedDiseaseList.get(i).SuspectedDisease,
                        personnelID, personnelID, personnelID, personnelID, personnelID,
                        selectedDiseaseList.get(i).DiseaseClassName.equalsIgnoreCase("Other") ? selectedDiseaseList.get(i).SuspectedDisease : "",
                        lstQuery);
            }
        }

        String Result = "";
        // Runs the queued delete and insert queries together under the same label as a save.
        Result = dbUtilObj.ExecuteSql(lstQuery, "Execute FertilityIssues-Save");
        if (!StringUtility.isNullString(Result)) {
            sbErrorMsg.append("Please Contact to admin.\n" + Result);
            return false;
        } else {

            // General delete message
            new GenerateMessage("DEL_IndIvidualFertility", etTagNumber.getText().toString().trim(), stringArray[0], stringArray[1], true, FertilityIssues_Activity.this).execute();

            // General update message
            new GenerateMessage("UPD_IndIvidualFertility", etTagNumber.getText().toString(), null, null, false, FertilityIssues_Activity.this).execute();


            sbErrorMsg.append(ErrorHandler.getErrorMessage(3002));

            return true;
        }
    }

    /**
     * Only asks for confirmation; the delete itself runs in deleteProcess if Yes is chosen.
     */
    private void onClickDelete() {
        showDeleteConfirmDialog();
        invalidateOptionsMenu();
    }

    private void showDeleteConfirmDialog() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(FertilityIssues_Activity.this);
        alertDialog.setMessage("Are you sure to delete the item, it will delete the data permanently.");
        alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                FertilityIssues_Activity.this.deleteProcess();
            }
        });

        alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

            }
        });
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void deleteProcess() {
        StringBuilder sbErrorMsg = new StringBuilder();
        boolean returnResult = false;
        returnResult = DeleteFertilityDetails(sbErrorMsg);
        if (returnResult) {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
            resetAll();
            etTagNumber.setText("");
            invalidateOptionsMenu();
        } else {
            ErrorHandler.showErrorDialog(FertilityIssues_Activity.this, sbErrorMsg.toString());
        }
    }

    /**
     * Queues the delete queries for the loaded record and runs them on their own. On success it
     * updates the animal's last transaction date, sends two delete messages (one with the deleted
     * keys and one without), appends message 3002 and resets the form. The tag text is read for
     * the messages before resetAll clears it, and deleteProcess resets again after showing the
     * message.
     */
    private boolean DeleteFertilityDetails(StringBuilder sbErrorMsg) {

        // will keep all delete queries
        ArrayList<String> lstQuery = new ArrayList<String>();

        // Delete Fertility Details
        String[][] stringArray = dbUtilObj.HEALTH_deleteFertilityDetail_Individual(modAnimalID, modDateString, lstQuery);

        String Result = "";
        Result = dbUtilObj.ExecuteSql(lstQuery, "Execute FertilityIssues-Delete");
        if (!StringUtility.isNullString(Result)) {
            sbErrorMsg.append("Please Contact to admin.\n" + Result);
            return false;
        } else {

            // Modification information update
            dbUtilObj.updateLastTransactionDate(etTagNumber.getText().toString().trim());

            // General Delete message

            new GenerateMessage("DEL_IndIvidualFertility", etTagNumber.getText().toString().trim(), stringArray[0], stringArray[1], true, FertilityIssues_Activity.this).execute();

            new GenerateMessage("DEL_IndIvidualFertility", etTagNumber.getText().toString().trim(), null, null, false, FertilityIssues_Activity.this).execute();


            sbErrorMsg.append(ErrorHandler.getErrorMessage(3002));

            resetAll();

            return true;
        }
    }

    /**
     * Public and taking a View, the shape of a layout click handler. If the scanner cannot start,
     * the tag field is cleared.
     */
    public void onClickBarcodeScanner(View v) {
        CommonFunctions.hideKeyboard(FertilityIssues_Activity.this);
        try {
            qrScan.initiateScan();
        } catch (Exception e) {
            e.printStackTrace();
            etTagNumber.setText("");
        }
    }

    // Get the results:
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for results that are not the scanner's, and those are
        // ignored. A scan with no contents, such as a cancel, clears the tag field. A scanned tag
        // is only placed in the field; the search still has to be started by the user.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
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


    @Override
    protected void onDestroy() {
        // Clears shared data through CommonUIUtility before the activity is torn down.
        new CommonUIUtility(this).clearData(dbUtilObj);
        super.onDestroy();

    }

}
