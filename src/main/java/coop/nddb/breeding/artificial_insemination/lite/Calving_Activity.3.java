package coop.nddb.breeding.artificial_insemination.lite;

import android.database.Cursor;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.Calendar;

/**
 * This Class is created to register the Calving
 */
public class Calving_Activity extends Activity {


    private Button btnEditLite;


    private StringBuilder refErrorMessage;
    private boolean isLite = true;



    private boolean canLastRecodrModify;
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;


    private ListView lvSlideMenuList;

    private LinearLayout sideNavigationMenu;

    private View outsideView;


    // Calf1 registration details
    private String bi_orgName1, bi_weight1, bi_gender1, newAnimalId1;
    private String[] bi_defects1;

    // Calf2 registration details
    private String bi_orgName2, bi_weight2, bi_gender2, newAnimalId2;
    private String[] bi_defects2;


    private boolean calf1Register, calf2Register;
    private String personnelID;
    private String userOrganization;
    private TextView tvCalfOrganization1, tvCalfOrganization2;

    private TextView tvGeneticDefects1,tvGeneticDefects2;

    private EditText etCalfTagNumber1, etCalfWeight1;
    private EditText etCalfTagNumber2, etCalfWeight2;

    private RadioButton rdoCalf1Male, rdoCalf1Female;
    private RadioButton rdoCalf2Male, rdoCalf2Female;

    private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;

    private Button btnRegisterCalf2;

    private TextView tvEaseOfCalving;
    private TextView tvCalvingType;
    private EditText etRemarks;

    private ImageView ivSeachTagNumber;
    private ImageView ivVerifyTagNoOnline2, ivBarcodeScanner2;

    private View llAIStatus, llCalvingStatus, llCalvingFill, llCalf1, llCalf2;
    private LinearLayout llGeneticDefects1, llGeneticDefects2;
    private LinearLayout llCalfOrganization1, llCalfOrganization2;


    private boolean isModifyMode = false;


    private EditText etTagNumber;
    private String damId;

    private boolean pregnancyStatus = false;
    private long gestationPeriod = 0;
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
    private String damOwnerID;
    private String sireTagNumber;

    private String nominatedFlag;
    private boolean isAssumed;
    private boolean isDryOff = true;
    private String registrationDateString;
    private Calendar registrationDate;
    private int iParentageDoubtful = 0;
    private Calendar movementDate;


    private boolean isResetRequired = false;
    private DatabaseHelper dbUtilObj;


    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    private boolean moFlagInMilkAbortion = false;
    private boolean moFlagNxtLactAbortion = false;
    private boolean abortionMilkStatus;

    String prevInMilk;


    //register the second calf
    private void onClickRegisterCalf2() {
        // Set in both modes, before either branch runs.
        calf2Register = true;

        // Outside modify mode the calf 2 fields are reset and the organisation is always reloaded
        // for personnelID. In modify mode entered values stay and the organisation is filled only
        // when its label is empty.
        if (!isModifyMode) {

            resetCalf2();

            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            //display Organization name of the user
            Cursor cursor = dbUtilObj.getOrganizationDetails(personnelID);

            // The label is set only when checkCursor accepts the cursor; otherwise it keeps its
            // current text.
            if (DatabaseHelper.checkCursor(cursor)) {
                tvCalfOrganization2.setText(cursor.getString(cursor
                        .getColumnIndex("OrganizationName")));
            }

            // The focus request runs 75 ms after this method returns, while the keyboard is asked
            // for straight away.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {

                    etCalfTagNumber2.requestFocus();
                }
            }, 75L);

            CommonFunctions.showKeyboard(this, etCalfTagNumber2);
        } else {
            ivVerifyTagNoOnline2.setVisibility(View.VISIBLE);
            ivBarcodeScanner2.setVisibility(View.VISIBLE);

            etCalfTagNumber2.setEnabled(true);
            etCalfWeight2.setEnabled(true);
            llGeneticDefects2.setEnabled(true);
            llCalfOrganization2.setEnabled(true);

            // display Organization name of the user when none is shown
            if (StringUtility.isNullString(tvCalfOrganization2.getText().toString())) {
                Cursor cursor = dbUtilObj.getOrganizationDetails(personnelID);

                if (DatabaseHelper.checkCursor(cursor)) {
                    tvCalfOrganization2.setText(cursor.getString(cursor
                            .getColumnIndex("OrganizationName")));
                }
            }

            // register button stays disabled while calf 2 is entered
            btnRegisterCalf2.setEnabled(false);

            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    etCalfTagNumber2.requestFocus();
                }
            }, 75L);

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

        // An item is shown only if the Lite or full Calving privileges allow it, and is usable
        // only if its flag is set. Callers change the flags and then call invalidateOptionsMenu so
        // both are re-applied.
        if (isLite) {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isAdd());
            menu.findItem(R.id.action_edit)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isModify());
            menu.findItem(R.id.action_delete)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving_Lite().isDelete());
        } else {
            menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getCalving().isAdd());
            menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getCalving().isModify());
            menu.findItem(R.id.action_delete)
                    .setVisible(CommonUIUtility.ModulePrevileges.getCalving().isDelete());
        }

        // Delete and Modify remains disabled when appropriate
        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                invalidateOptionsMenu();
                return true;

            case R.id.action_reset:
                // Functionality to reset all the views
                onClickReset();
                invalidateOptionsMenu();

                return true;

            // Save, Edit and Delete do not run here. Focus first moves to the tag number field,
            // taking it from the field being edited, and the action runs 75 ms later so anything
            // reacting to that focus change acts first.
            default:
                etTagNumber.requestFocus();

                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {

                        // If an error dialog is on screen when the delay ends, the chosen action
                        // is dropped.
                        if (ErrorHandler.isErrorDialogOnScreen()) {
                            return;
                        }
                        switch (item.getItemId()) {

                            case android.R.id.home:
                                onBackPressed();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_save:
                                // Functionality to save the Calving details
                                onClickSaveCalving();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_edit:
                                // Functionality to modify the Calving
                                // details
                                onClickModifyCalving();
                                invalidateOptionsMenu();
                                break;

                            case R.id.action_delete:
                                // Functionality to delete the Calving details
                                onClickDeleteCalving();
                                invalidateOptionsMenu();
                                break;
                        }
                    }
                }, 75L);
                break;
        }

        // Reached only for the delayed actions, which have not run yet when this returns.
        return false;
    }


    private void onClickReset() {
        // resetAll leaves the tag number text in place, so it is cleared here.
        resetAll();
        etTagNumber.setText("");

        invalidateOptionsMenu();
    }

    //saving the details
    private void onClickSaveCalving() {

        saveProcess1();
    }

    private void onClickDeleteCalving() {

        deleteProcess1();
    }

    /**
     * The menu is refreshed again after the modify process so the flags it changed take effect.
     */
    private void onClickModifyCalving() {
        modifyProcess1();
        invalidateOptionsMenu();
    }

    // This function is created to enable the fields of calf1 section for editing;
    // the sex is fixed for single calvings.
    private void enableCalf1() {
        etCalfTagNumber1.setEnabled(true);

        //Calf 1 Sex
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

    //This method is declared for disabling calf1 fields
    private void disableCalf1() {
        etCalfTagNumber1.setEnabled(false);
        rdoGrpCalf1Sex.setEnabled(false);
        rdoCalf1Male.setEnabled(false);
        rdoCalf1Female.setEnabled(false);
        etCalfWeight1.setEnabled(false);
        llGeneticDefects1.setEnabled(false);
        llCalfOrganization1.setEnabled(false);
    }

    //This method is declared for enabling calf2 fields
    private void enableCalf2() {
        etCalfTagNumber2.setEnabled(true);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(true);
        llGeneticDefects2.setEnabled(true);
        llCalfOrganization2.setEnabled(true);
    }

    //This method is declared for disabling calf2 fields; the sex selection stays enabled
    private void disableCalf2() {
        etCalfTagNumber2.setEnabled(false);
        rdoGrpCalf2Sex.setEnabled(true);
        rdoCalf2Male.setEnabled(true);
        rdoCalf2Female.setEnabled(true);
        etCalfWeight2.setEnabled(false);
        llGeneticDefects2.setEnabled(false);
        llCalfOrganization2.setEnabled(false);
    }

    //this method is declared for showing slide menu------
    public void showSlideMenu() {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
        // Tapping the outside area closes the menu again through toggleMenu.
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

    //this method is declared to check if the side menu is ON
    public boolean isSlideMenuShown() {
        // isShown is false whenever this view or any of its ancestors is not visible.
        return sideNavigationMenu.isShown();
    }

    //this method is declared for toggling the menu--------
    public void toggleMenu() {
        if (isSlideMenuShown()) {
            hideSlideMenu();
        } else {
            showSlideMenu();
        }
    }

    //this method is declared for hiding slide menu--------
    public void hideSlideMenu() {
        // The adapter and click listener are dropped on hide, and showSlideMenu does not set them,
        // so they have to be set again before the list is used.
        lvSlideMenuList.setAdapter(null);
        lvSlideMenuList.setOnItemClickListener(null);
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
                R.anim.side_navigation_out_to_right));
    }

    //this method is declared for reseting all the fields

    private void resetAll() {
        // Leaves the tag number text, isResetRequired and canLastRecodrModify untouched.
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        // Calf1 registration details
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        // Calf2 registration details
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
        btnEditLite.setEnabled(false);
        btnEditLite.setVisibility(View.GONE);

        calf1Register = false;
        calf2Register = false;

        // resetVariables clears the calf 1 and calf 2 details a second time and also resets the
        // dam data.
        resetVariables();

        // Both organisation labels go back to userOrganization, not to empty.
        tvCalfOrganization1.setText(userOrganization);
        tvCalfOrganization2.setText(userOrganization);

        isModifyMode = false;

        // All five sections are hidden; etTagNumber and the tag search icon are left enabled.
        llAIStatus.setVisibility(View.GONE);
        llCalvingStatus.setVisibility(View.GONE);
        llCalvingFill.setVisibility(View.GONE);
        llCalf1.setVisibility(View.GONE);
        llCalf2.setVisibility(View.GONE);
        iParentageDoubtful = 0;
        invalidateOptionsMenu();

    }


    //this method is declared for removing the calving details fragment if it is shown

    private void resetCalvingGrid() {

        // The fragment is found by the tag "fragmentCalvingDetails". commit() is asynchronous, so
        // the removal happens after this method returns.
        Fragment prev = getSupportFragmentManager().findFragmentByTag(
                "fragmentCalvingDetails");
        if (prev != null) {

            getSupportFragmentManager().beginTransaction().remove(prev).commit();
        }

    }

    //this method is declared for reseting the dam and calving variables

    private void resetVariables() {
        // After a reset damId is "0" rather than null, each date string is "" and each Calendar is
        // null.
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

        // Calf1 registration details
        bi_orgName1 = null;
        bi_weight1 = null;
        bi_gender1 = null;
        newAnimalId1 = null;
        bi_defects1 = new String[0];

        // Calf2 registration details
        bi_orgName2 = null;
        bi_weight2 = null;
        bi_gender2 = null;
        newAnimalId2 = null;
        bi_defects2 = new String[0];

        prevInMilk = "";

        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
        moFlagInMilkAbortion = false;
        moFlagNxtLactAbortion = false;

        abortionMilkStatus = false;
    }


    /**
     * This Method is implemented to Search the details of tag entered by the user
     */
    private void search(String tagNo) {
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;

        // resetAll clears the form but not isResetRequired, so the branches below pass search_1
        // the value left by an earlier search unless they set it themselves.
        resetAll();
        isModifyMode = false;
        canLastRecodrModify = true;
        // A fresh builder for each search, so the message comparisons below only see errors raised
        // by this search.
        refErrorMessage = new StringBuilder();

        // If the tag fails validation, the error is shown and search_1 is not reached.
        if (CommonFunctions.validateTagNumber(tagNo, refErrorMessage)) {
            resetCalvingGrid();
            if (fetchDetails(tagNo, refErrorMessage)) {
                // When isDryOff is false, the fetched data is shown and search_1 runs at once. The
                // 3004 check below applies only to the dry-off path.
                if (!isDryOff) {
                    populateFetchedData();
                    search_1(tagNo, refErrorMessage, isResetRequired);
                    return;
                } else {
                    populateFetchedData();
                    // On the dry-off path a successful fetch can still carry message 3004, which
                    // blocks changing the last record. The flow then falls through to search_1 at
                    // the end.
                    if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(3004))) {
                        canLastRecodrModify = false;
                    }
                }
            } else {

                // Error 1013 is the only failure that ends the search without calling search_1.
                // Every action stays disabled and the form is marked for reset.
                if (refErrorMessage
                        .toString()
                        .equalsIgnoreCase(
                                ErrorHandler.getErrorMessage(1013))) {
                    // The movement date is appended as dd-MM-yyyy only when it is not the default
                    // date. Otherwise the plain message is shown.
                    if (!DateUtility.isDefaultDate(movementDate)) {
                        ErrorHandler.showErrorDialog(
                                Calving_Activity.this, refErrorMessage
                                        .toString()
                                        + " on - "
                                        + DateUtility.getFormatedDate(
                                        movementDate, "dd-MM-yyyy"));
                    } else {
                        ErrorHandler
                                .showErrorDialog(this, refErrorMessage
                                        .toString());
                    }

                    isBtnSaveEnabled = false;
                    isBtnModifyEnabled = false;
                    isBtnDeleteEnabled = false;
                    canLastRecodrModify = false;
                    isResetRequired = true;
                    return;
                } else {
                    ErrorHandler.showErrorDialog(this, refErrorMessage
                            .toString());
                    // For every failure code other than 1013, isAssumed blocks changing the last
                    // record.
                    if (isAssumed) {
                        canLastRecodrModify = false;
                    }

                    // For 1025 all actions are turned off before search_1. Save is turned off
                    // again afterwards while the last record can still be modified, so search_1
                    // cannot leave it on in that case.
                    if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(1025))) {

                        isBtnSaveEnabled = false;
                        isBtnModifyEnabled = false;
                        isBtnDeleteEnabled = false;
                        search_1(tagNo, refErrorMessage, isResetRequired);
                        if (canLastRecodrModify) {
                            isBtnSaveEnabled = false;
                        }

                        return;
                    } else if (refErrorMessage.toString().equalsIgnoreCase(
                            ErrorHandler.getErrorMessage(1043))) {
                        return;
                    }
                    // Reset all fields
                    isResetRequired = true;
                }
            }
        } else {
            ErrorHandler.showErrorDialog(this, refErrorMessage.toString());
            return;
        }
        // Reached by the dry-off path and by failure codes other than 1013, 1025 and 1043.
        search_1(tagNo, refErrorMessage, isResetRequired);
    }

}
