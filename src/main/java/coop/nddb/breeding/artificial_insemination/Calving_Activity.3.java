package coop.nddb.breeding.artificial_insemination;
import android.database.Cursor;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording a calving against a dam looked up by tag number, with up to two calves. Dam
 * state fetched by search lives in the fields below and is cleared by resetVariables. The
 * is*Enabled flags drive the options menu and only take effect after invalidateOptionsMenu.
 */
public class Calving_Activity extends Activity {
    private DatabaseHelper dbUtilObj;

    private EditText etTagNumber;
    private EditText etCalfTagNumber1;
    private EditText etCalfTagNumber2;

    private ImageView ivSeachTagNumber;

    private RadioGroup rdoGrpCalf1Sex;
    private RadioButton rdoCalf1Male;
    private RadioButton rdoCalf1Female;
    private RadioGroup rdoGrpCalf2Sex;
    private RadioButton rdoCalf2Male;
    private RadioButton rdoCalf2Female;

    private EditText etCalfWeight1;
    private EditText etCalfWeight2;
    private EditText etRemarks;

    private LinearLayout llGeneticDefects1;
    private TextView tvGeneticDefects1;
    private LinearLayout llCalfOrganization1;
    private TextView tvCalfOrganization1;

    private LinearLayout llGeneticDefects2;
    private TextView tvGeneticDefects2;
    private LinearLayout llCalfOrganization2;
    private TextView tvCalfOrganization2;

    private TextView tvEaseOfCalving;
    private TextView tvCalvingType;

    private View outsideView;

    private LinearLayout sideNavigationMenu;
    private ListView lvSlideMenuList;

    private View llCalf1;
    private View llCalf2;

    private String damId;
    private boolean pregnancyStatus = false;
    private String animalStatus;
    private String damSpecies;
    private String lastCalvingDateString;
    private Calendar lastCalvingDate;
    private String lastAIDateString;
    private Calendar lastAIDate;
    private String lastPregnancyDateString;
    private Calendar lastPregnancyDate;
    private int currentLactationNumber;
    private int abortionCount;
    private String userOrganization;
    private String damOwnerID;
    private String sireTagNumber;
    private String nominatedFlag;
    private long gestationPeriod = 0;
    private String registrationDateString;
    private Calendar registrationDate;
    private boolean isDryOff = true;
    private boolean isAssumed;

    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;

    private boolean isModifyMode = false;

    private boolean canLastRecodrModify;

    private View llCalvingStatus;
    private View llAIStatus;
    private View llCalvingFill;

    private Button btnRegisterCalf2;
    private ImageView ivVerifyTagNoOnline2;

    private String bi_orgName1;
    private String bi_orgName2;
    private String bi_weight1;
    private String bi_weight2;
    private String bi_gender1;
    private String bi_gender2;
    private String newAnimalId1;
    private String newAnimalId2;
    private String[] bi_defects1;
    private String[] bi_defects2;
    String prevInMilk;
    private boolean abortionMilkStatus;
    private int iParentageDoubtful = 0;

    private boolean isResetRequired = false;

    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;

    private ImageView ivBarcodeScanner2;
    private boolean calf1Register;
    private boolean calf2Register;

    private Calendar movementDate;
    private String personnelID;
    private StringBuilder refErrorMessage;

    /**
     * The adapter is given tvGeneticDefects2 and a fresh, empty selection list each time the menu
     * opens. No item click listener is set here.
     */
    private void onClickGeneticDefects2() {
        ArrayList<Integer> selectedItems = new ArrayList<>();
        GeneticDefectsAdapter defectsAdapter = new GeneticDefectsAdapter(this,
                R.layout.component_side_view, getGeneticDefects(), selectedItems,
                tvGeneticDefects2);
        lvSlideMenuList.setAdapter(defectsAdapter);

        toggleMenu();
    }

    private void onClickCalfOrganization2() {
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this,
                R.layout.component_side_view, getOrganizationName());

        lvSlideMenuList.setAdapter(arrayAdapter);

        // This listener exists only while this list is shown, because hideSlideMenu clears it.
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        TextView tv = (TextView) view;
                        String organizationName = tv.getText().toString();
                        tvCalfOrganization2.setText(organizationName);
                        hideSlideMenu();
                    }
                });

        toggleMenu();
    }


    /**
     * Opens calf 2 for entry and sets calf2Register. In new mode the calf 2 fields are reset and
     * the organization defaults to the personnel's. In modify mode existing values are kept, the
     * organization is filled only when empty, and the register button is disabled.
     */
    private void onClickRegisterCalf2() {
        calf2Register = true;
        if (!isModifyMode) {
            resetCalf2();
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);
            Cursor organizationCurDetails = dbUtilObj
                    .getOrganizationDetails(personnelID);
            // With no organization row, the organization text is left unchanged.
            if (DatabaseHelper.checkCursor(organizationCurDetails))
                tvCalfOrganization2
                        .setText(organizationCurDetails.getString(organizationCurDetails
                                .getColumnIndex("OrganizationName")));
            // Focus is requested 75 ms later, while the keyboard is shown right away for the same
            // field.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        } else {
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            etCalfTagNumber2.setEnabled(true);
            etCalfWeight2.setEnabled(true);
            llGeneticDefects2.setEnabled(true);
            llCalfOrganization2.setEnabled(true);
            if (StringUtility.isNullString(tvCalfOrganization2.getText()
                    .toString())) {
                Cursor organizationCurDetails = dbUtilObj
                        .getOrganizationDetails(personnelID);
                if (DatabaseHelper.checkCursor(organizationCurDetails))
                    tvCalfOrganization2
                            .setText(organizationCurDetails.getString(organizationCurDetails
                                    .getColumnIndex("OrganizationName")));
            }
            btnRegisterCalf2.setEnabled(false);
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_save_modify_delete_reset, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Visibility follows the user's calving privileges and enabled state follows the screen
        // flags, so an item can be visible but disabled.
        menu.findItem(R.id.action_save).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isAdd());
        menu.findItem(R.id.action_edit).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isModify());
        menu.findItem(R.id.action_delete).setVisible(
                CommonUIUtility.ModulePrevileges.getCalving().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        // Reset and Up act immediately. Every other item is deferred until after the focus change
        // below.
        CommonFunctions.hideKeyboard(this);

        switch (item.getItemId()) {
            case R.id.action_reset:
                onClickReset();
                this.invalidateOptionsMenu();
                return true;

            case android.R.id.home:
                onBackPressed();
                this.invalidateOptionsMenu();
                return true;
        }

        etTagNumber.requestFocus();
        // Delay the action so that the focus change is processed first
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // If an error dialog is showing when the delayed action runs, the action is
                // dropped, not retried.
                if (ErrorHandler.isErrorDialogOnScreen()) {
                    return;
                }
                switch (item.getItemId()) {
                    case R.id.action_save:
                        onClickSaveCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_edit:
                        onClickModifyCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_delete:
                        onClickDeleteCalving();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case android.R.id.home:
                        onBackPressed();
                        Calving_Activity.this.invalidateOptionsMenu();
                        break;
                    case R.id.action_reset:
                        break;
                    default:
                        break;
                }
            }
        }, 75);

        // Deferred items return false even though the runnable handles them.
        return false;

    }

    /**
     * resetAll leaves the dam tag text alone because search also calls it and must keep the typed
     * tag. Only Reset clears the tag.
     */
    private void onClickReset() {
        resetAll();
        etTagNumber.setText("");
        Calving_Activity.this.invalidateOptionsMenu();
    }

    private void onClickSaveCalving() {
        saveProcess1();
    }

    private void onClickDeleteCalving() {

        deleteProcess1();

    }

    private void onClickModifyCalving() {
        modifyProcess1();
        invalidateOptionsMenu();
    }

    /**
     * When the calving type fixes the sex ("Single Female" or "Single Male", case-insensitive),
     * calf 1's radios are checked and locked. Any other type, including empty, unlocks them and
     * clears the choice.
     */
    private void enableCalf1() {
        etCalfTagNumber1.setEnabled(true);
        if (tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")) {
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false);
            rdoCalf1Female.setEnabled(false);
            rdoCalf1Female.setChecked(true);
        } else if (tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")) {
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false);
            rdoCalf1Female.setEnabled(false);
            rdoCalf1Male.setChecked(true);
        } else {
            rdoGrpCalf1Sex.setEnabled(true);
            rdoCalf1Male.setEnabled(true);
            rdoCalf1Female.setEnabled(true);
            rdoGrpCalf1Sex.clearCheck();
        }
        etCalfWeight1.setEnabled(true);
        llGeneticDefects1.setEnabled(true);
        llCalfOrganization1.setEnabled(true);
    }

    private void disableCalf1() {
        etCalfTagNumber1.setEnabled(false);
        rdoGrpCalf1Sex.setEnabled(false);
        rdoCalf1Male.setEnabled(false);
        rdoCalf1Female.setEnabled(false);
        etCalfWeight1.setEnabled(false);
        llGeneticDefects1.setEnabled(false);
        llCalfOrganization1.setEnabled(false);
    }

    private void enableCalf2() {
        etCalfTagNumber2.setEnabled(true);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        llCalfOrganization2.setEnabled(true);
    }

    private void disableCalf2() {
        etCalfTagNumber2.setEnabled(false);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(false);
        llGeneticDefects2.setEnabled(false);
        llCalfOrganization2.setEnabled(false);
    }

    /**
     * isShown() is true only when the menu and all its ancestors are visible.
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
        Animation outsideViewAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_in);
        outsideView.startAnimation(outsideViewAnimation);

        // Tapping the dimmed outside area closes the menu.
        outsideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);

        Animation sideNavigationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(sideNavigationAnimation);
    }

    public boolean isSlideMenuShown() {
        return sideNavigationMenu.isShown();
    }

    /**
     * Adapter and listener are cleared so the next picker opens with no leftover rows or click
     * handler.
     */
    public void hideSlideMenu() {
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);

        outsideView.setVisibility(View.GONE);
        Animation outsideViewAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outsideViewAnimation);

        // The view is set to GONE before its exit animation starts.
        sideNavigationMenu.setVisibility(View.GONE);
        Animation sideNavigationAnimation = AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right);
        sideNavigationMenu.startAnimation(sideNavigationAnimation);
    }

    /**
     * Returns the screen to empty. Menu flags go off, calf buffers are cleared with defect arrays
     * set to empty rather than null, both calf organizations go back to userOrganization, modify
     * mode goes off and every section is hidden.
     */
    private void resetAll() {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];

        etTagNumber.setEnabled(true);
        etCalfTagNumber1.setText("");
        etCalfTagNumber2.setText("");
        etRemarks.setText("");
        setCurrentDate();
        rdoGrpCalf1Sex.clearCheck();
        rdoGrpCalf2Sex.clearCheck();
        etCalfWeight1.setText("");
        etCalfWeight2.setText("");
        tvEaseOfCalving.setText("");
        tvGeneticDefects1.setText("");
        tvGeneticDefects2.setText("");
        tvCalvingType.setText("");
        isBtnSaveEnabled = false;

        ivSeachTagNumber.setEnabled(true);

        calf1Register = false;
        calf2Register = false;

        resetVariables();
        // This runs after resetVariables, which does not touch userOrganization, so the default
        // organization survives a reset.
        tvCalfOrganization1.setText(userOrganization);
        tvCalfOrganization2.setText(userOrganization);

        isModifyMode = false;

        llAIStatus.setVisibility(View.GONE);
        llCalvingStatus.setVisibility(View.GONE);
        llCalvingFill.setVisibility(View.GONE);
        llCalf1.setVisibility(View.GONE);
        llCalf2.setVisibility(View.GONE);
        iParentageDoubtful = 0;

        invalidateOptionsMenu();
    }

    /**
     * Removes the calving details fragment only if present. commit() schedules the removal and
     * does not run it at once.
     */
    private void resetCalvingGrid() {
        Fragment fragment = (Fragment) getSupportFragmentManager()
                .findFragmentByTag("fragmentCalvingDetails");
        if (fragment != null)
            getSupportFragmentManager().beginTransaction().remove(fragment).commit();
    }

    /**
     * damId becomes "0", not null. Date strings become "" while their Calendars become null, and
     * isDryOff defaults to true.
     */
    private void resetVariables() {
        damId = "0";
        pregnancyStatus = false;
        animalStatus = null;
        damSpecies = null;
        lastCalvingDateString = "";
        lastCalvingDate = null;
        lastAIDateString = "";
        lastAIDate = null;
        lastPregnancyDateString = "";
        lastPregnancyDate = null;
        currentLactationNumber = 0;
        abortionCount = 0;
        damOwnerID = "";
        sireTagNumber = "";
        gestationPeriod = 0;
        nominatedFlag = "";
        isDryOff = true;
        registrationDateString = "";
        registrationDate = null;

        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];

        prevInMilk = "";
        abortionMilkStatus = false;

        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        moFlagNxtLactAbortion = false;

    }

    /**
     * Each search starts from resetAll, so nothing from the previous dam survives, and it sets
     * canLastRecodrModify back to true. The typed tag is validated before the calving grid is
     * removed, so an invalid tag leaves the old grid in place.
     */
    private void search(String tagNumber) {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        resetAll();
        isModifyMode = false;
        canLastRecodrModify = true;


        refErrorMessage = new StringBuilder();

        if (!CommonFunctions.validateTagNumber(tagNumber, refErrorMessage)) {
            ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            return;
        }
        resetCalvingGrid();

        // On a successful fetch that is not dry-off, search_1 runs at once. On the dry-off path,
        // an error 3004 text left in refErrorMessage stops the last record from being modified,
        // then search_1 runs at the end.
        if (fetchDetails(tagNumber, refErrorMessage)) {
            if (!isDryOff) {
                populateFetchedData();
                search_1(tagNumber, refErrorMessage, isResetRequired);
                return;
            } else {
                populateFetchedData();
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(3004))) {
                    canLastRecodrModify = false;
                }
            }
        } else {
            // Error 1013 ends the search without search_1. When a movement date is set it is
            // appended, e.g. "<message> on - 05-03-2021". All actions are disabled and
            // isResetRequired is set.
            if (refErrorMessage.toString().equalsIgnoreCase(
                    ErrorHandler.getErrorMessage(1013))) {
                String s = "";

                if (!DateUtility.isDefaultDate(movementDate)) {
                    s = refErrorMessage.toString()
                            + " on - "
                            + DateUtility.getFormatedDate(
                            movementDate,
                            "dd-MM-yyyy");

                    ErrorHandler.showErrorDialog(this, s);
                } else
                    ErrorHandler.showErrorDialog(this,
                            refErrorMessage.toString());

                isBtnSaveEnabled = false;
                isBtnModifyEnabled = false;
                isBtnDeleteEnabled = false;
                canLastRecodrModify = false;
                isResetRequired = true;
                return;

            } else {
                // Any other fetch error is shown first. An assumed record also stops the last
                // record from being modified.
                ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
                if (isAssumed)
                    canLastRecodrModify = false;
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(1025))) {

                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    search_1(tagNumber, refErrorMessage, isResetRequired);

                    if (canLastRecodrModify) {
                        isBtnSaveEnabled = false;
                    }
                    return;
                }
                if (refErrorMessage.toString().equalsIgnoreCase(
                        ErrorHandler.getErrorMessage(1043))) {
                    return;
                }
                // isResetRequired is not cleared by resetAll or by search, so once set it is
                // passed to every later search_1.
                isResetRequired = true;
            }
        }
        search_1(tagNumber, refErrorMessage, isResetRequired);
    }
}
