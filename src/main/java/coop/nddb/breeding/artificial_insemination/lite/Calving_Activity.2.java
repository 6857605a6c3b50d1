package coop.nddb.breeding.artificial_insemination.lite;
import android.database.Cursor;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.Validations;
import coop.nddb.breeding.artificial_insemination.GeneticDefectsAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Calving entry screen for a dam. It records the calving date, type and ease, and up to two calves
 * with sex, tag, weight, genetic defects and organization. Every picker on this screen shares one
 * slide-menu list.
 */
public class Calving_Activity extends Activity {


    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private ListView lvSlideMenuList;
    private View outsideView, vwDivider;
    private EditText etTagNumber;
    private LinearLayout llDateOfCalving, llCalvingType, llEaseOfCalving, llNaturalService, llRetentionPlacenta, llOtherServiceProvider,
            llGeneticDefects1, llCalfOrganization1, llGeneticDefects2, llCalfOrganization2;
    private TextView tvDateOfCalving, tvCalvingType, tvEaseOfCalving, tvGeneticDefects1, tvCalfOrganization1, tvGeneticDefects2,
            tvCalfOrganization2;
    private RadioGroup rdoGrpCalf1Sex, rdoGrpCalf2Sex;
    private RadioButton rdoCalf1Male, rdoCalf1Female, rdoCalf2Male, rdoCalf2Female;
    private EditText etCalfTagNumber1, etCalfWeight1, etCalfTagNumber2, etCalfWeight2;
    private Button btnRegisterCalf1, btnRegisterCalf2;
    private ImageView ivSeachTagNumber, ivVerifyTagNoOnline1, ivVerifyTagNoOnline2, ivBarcodeScanner1, ivBarcodeScanner2;
    private Switch swhNaturalService, swhRetentionPlacenta, swhOtherServiceProvider;
    private View llCalf1, llCalf2;
    private boolean isBtnModifyEnabled = false; // to check whether modify button is enabled or not.
    private boolean isModifyMode = false; // to check modify mode is activated or not.
    /**
     * Cleared by calvingTypeReset together with flagNxtLactAbortion.
     */
    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;

    /**
     * Set when the calf's register button is pressed in modify mode; cleared on every calving type
     * change.
     */
    private boolean calf1Register, calf2Register;
    private String calvingType; // to store current calving type.
    private String newAnimalId1, newAnimalId2; // to store newly generated id for calf1 and calf2.
    private DatabaseHelper dbUtilObj;
    private String personnelID;

    private void registerFocusLostListener() {

        etCalfTagNumber1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    StringBuilder errorMsg = new StringBuilder();
                    // Checks run only when focus leaves the field and it holds text, so an empty
                    // tag passes here. The order is the sex-based format check, the suffix check,
                    // the general tag rules, then the duplicate lookup. The sex-based check is
                    // skipped when no sex is chosen.
                    if (!StringUtility.isNullString(etCalfTagNumber1.getText().toString())) {
                        /**
                         * If Modify is enabled, the calves' own tag numbers need no validation.
                         */
                        if (isBtnModifyEnabled == true) {
                            String enteredTagNoSource = etCalfTagNumber1.getText().toString();
                            // A match with either generated id returns early. This lets the field
                            // keep, or switch to, a tag already saved for one of the two calves.
                            if (enteredTagNoSource.equalsIgnoreCase(newAnimalId1) || enteredTagNoSource.equalsIgnoreCase(newAnimalId2))
                                return;
                        }

                        if (rdoCalf1Male.isChecked()) {
                            try {
                                if (!Validations
                                        .ChecktagNo(etCalfTagNumber1.getText().toString(),
                                        errorMsg)) {
                                    ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                    // The focus request is posted rather than made here, so it
                                    // runs after the current focus change has finished instead of
                                    // during it. Each failing check shows one dialog and returns,
                                    // so only the first broken rule is reported.
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            etCalfTagNumber1.requestFocus();
                                        }
                                    }, 100);
                                    return;
                                }

                            } catch (Exception ex) {

                            }
                        }


                        if (rdoCalf1Female.isChecked()) {

                            if (!Validations
                                    .ChecktagNo(etCalfTagNumber1.getText().toString(),
                                            errorMsg)) {
                                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        etCalfTagNumber1.requestFocus();
                                    }
                                }, 50);
                                return;
                            }
                        }

                        if (!checkTagBeforeCalving(
                                etCalfTagNumber1.getText().toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);
                            return;
                        }

                        if (!CommonFunctions.validateTagNumber(etCalfTagNumber1.getText()
                                .toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);
                            return;
                        }

                        // This is the last check, so no return follows it. The message comes from
                        // error code 1007, not from errorMsg.
                        if (!checkForDuplicateTagID(etCalfTagNumber1.getText()
                                .toString())) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    ErrorHandler.getErrorMessage(1007));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber1.requestFocus();
                                }
                            }, 50);

                        }


                    }
                }

            }
        });

        // Same rules as calf 1, applied to the calf 2 field; every re-focus here waits 100 ms.
        etCalfTagNumber2.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {

                    StringBuilder errorMsg = new StringBuilder();
                    if (!StringUtility.isNullString(etCalfTagNumber2.getText().toString())) {
                        /**
                         * If Modify is enabled, the calves' own tag numbers need no validation.
                         */
                        if (isBtnModifyEnabled == true) {
                            String enteredTagNoSource = etCalfTagNumber2.getText().toString();
                            if (enteredTagNoSource.equalsIgnoreCase(newAnimalId1) || enteredTagNoSource.equalsIgnoreCase(newAnimalId2))
                                return;
                        }

                        if (rdoCalf2Female.isChecked()) {

                            try {
                                if (!Validations
                                        .ChecktagNo(etCalfTagNumber2.getText().toString(),
                                                errorMsg)) {
                                    ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                    new Handler().postDelayed(new Runnable() {
                                        public void run() {
                                            etCalfTagNumber2.requestFocus();
                                        }
                                    }, 100);
                                    return;
                                }

                            } catch (Exception ex) {

                            }
                        }

                        if (rdoCalf2Male.isChecked()) {

                            if (!Validations
                                    .ChecktagNo(etCalfTagNumber2.getText().toString(),
                                            errorMsg)) {
                                ErrorHandler.showErrorDialog(Calving_Activity.this, errorMsg.toString());
                                new Handler().postDelayed(new Runnable() {
                                    public void run() {
                                        etCalfTagNumber2.requestFocus();
                                    }
                                }, 100);
                                return;
                            }
                        }


                        if (!checkTagBeforeCalving(
                                etCalfTagNumber2.getText().toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);
                            return;
                        }

                        if (!CommonFunctions.validateTagNumber(etCalfTagNumber2.getText()
                                .toString(), errorMsg)) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    errorMsg.toString());
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);
                            return;
                        }

                        if (!checkForDuplicateTagID(etCalfTagNumber2.getText()
                                .toString())) {
                            ErrorHandler.showErrorDialog(Calving_Activity.this,
                                    ErrorHandler.getErrorMessage(1007));
                            new Handler().postDelayed(new Runnable() {
                                public void run() {
                                    etCalfTagNumber2.requestFocus();
                                }
                            }, 100);

                        }


                    }
                }

            }
        });

    }

    /**
     * Looks up the entered tag with "3" appended; for example, "AB1200" is looked up as "AB12003".
     * If that tag is on record, error 1104 is appended to errorString and false is returned.
     */
    private boolean checkTagBeforeCalving(String tagNumberEntered, StringBuilder errorString) {
        // check whether the tag number with suffix "3" already exists
        String tagNumber = tagNumberEntered + "3";
        if (IsDuplicateTagID(tagNumber)) {
            errorString.append(ErrorHandler
                    .getErrorMessage(1104));
            return false;
        }
        return true;
    }

    /**
     * True when the cursor passes DatabaseHelper.checkCursor, which is taken to mean the tag is
     * already on record.
     */
    private boolean IsDuplicateTagID(String tagNumber) {
        Cursor cUC = dbUtilObj.checkForTagNumber(tagNumber);
        if (DatabaseHelper.checkCursor(cUC)) {
            return true;
        } else
            return false;
    }

    /**
     * The search box and divider are hidden for all pickers that reuse this list.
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

    private void registerClick() {
        ivSeachTagNumber.setOnClickListener(click);
        llDateOfCalving.setOnClickListener(click);
        llCalvingType.setOnClickListener(click);
        llEaseOfCalving.setOnClickListener(click);
        llNaturalService.setOnClickListener(click);
        llOtherServiceProvider.setOnClickListener(click);
        llRetentionPlacenta.setOnClickListener(click);
        llGeneticDefects1.setOnClickListener(click);
        llCalfOrganization1.setOnClickListener(click);
        btnRegisterCalf1.setOnClickListener(click);
        llGeneticDefects2.setOnClickListener(click);
        llCalfOrganization2.setOnClickListener(click);
        btnRegisterCalf2.setOnClickListener(click);

    }

    private void onClickNaturalService() {
        swhNaturalService.setChecked(!swhNaturalService.isChecked());
    }

    private void onClickRetentionPlacenta() {
        swhRetentionPlacenta.setChecked(!swhRetentionPlacenta.isChecked());
    }

    private void onClickOtherServiceProvider() {
        swhOtherServiceProvider.setChecked(!swhOtherServiceProvider.isChecked());
    }

    /**
     * Clears the previous dam's calving entries and state before a new dam is chosen, so nothing
     * carries over to the next selection.
     */
    private void onClickSearchTagNumber() {
        resetCalvingGrid();
        resetVariables();
        CommonUIUtility.searchTagNumber(etTagNumber, this, Query.AnimalType.Dam, onSelect);
    }

    private void onClickDateOfCalving() {
        showCalvingDatePickerDialog(this, tvDateOfCalving);
    }

    /**
     * Each picker replaces both the adapter and the item listener on the shared list, so only the
     * most recently opened picker handles clicks. The selection is matched by its displayed text,
     * ignoring case.
     */
    private void onClickCalvingType() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getCalvingType()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedText = ((TextView)view).getText().toString();
                // The type is applied before any dialog. For Abortion this also resets both
                // abortion flags to false, so anything the dialog sets afterwards is kept.
                selectCalvingType(selectedText);
                hideSlideMenu();
                // ask about in-milk status if type is abortion.
                if(selectedText.equalsIgnoreCase("Abortion"))
                    showInMilkAfterAbortionDialog();
                else
                    if(!isModifyMode)
                        showAnimalNotDriedOffDialog();

            }
        });
        toggleMenu();
    }

    /**
     * Method to select calving type for the registered calf. Also clears all data based on modifyMode
     * @param calvingType : calving type selected by farmer
     */
    private void selectCalvingType(String calvingType) {
        // Abortion hides both calves. Still Birth shows calf 1 with the sex free but the register
        // button off. Single Male and Single Female show calf 1 with the sex fixed. Any other type
        // shows both calves. Abortion and Still Birth always reset the calf fields, even in modify
        // mode.
        tvCalvingType.setText(calvingType);

        if (calvingType.equalsIgnoreCase("Abortion")) {
            llCalf1.setVisibility(View.GONE); // hide calf1 and 2
            llCalf2.setVisibility(View.GONE);

            if (calvingType.equalsIgnoreCase("Still Birth")) {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female
            } else {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female
            }

            btnRegisterCalf1.setEnabled(false); // disable register calf button
            calvingTypeReset();
        } else if (calvingType.equalsIgnoreCase("Still Birth")) {
            llCalf1.setVisibility(View.VISIBLE); // show calf 1 details
            llCalf2.setVisibility(View.GONE); // hide calf 2 details

            if (calvingType.equalsIgnoreCase("Still Birth")) {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female
            } else {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female
            }

            btnRegisterCalf1.setEnabled(false); // disable register calf button
            calvingTypeReset();
        } else if (calvingType.equalsIgnoreCase("Single Male") ||
                calvingType.equalsIgnoreCase("Single Female")) {
            llCalf1.setVisibility(View.VISIBLE);
            llCalf2.setVisibility(View.GONE);

            // In modify mode the saved calf data is kept, so switching between the two single
            // types does not erase it.
            if (!isModifyMode)
                calvingTypeReset();

            if (calvingType.equalsIgnoreCase("Single Male"))
                rdoCalf1Male.setChecked(true);

            if (calvingType.equalsIgnoreCase("Single Female"))
                rdoCalf1Female.setChecked(true);

            // disable sex field and male and female rdo options
            rdoGrpCalf1Sex.setEnabled(false);
            rdoCalf1Male.setEnabled(false); // disable male
            rdoCalf1Female.setEnabled(false); // disable female

            btnRegisterCalf1.setEnabled(true);
        } else {
            llCalf1.setVisibility(View.VISIBLE); // show calf 1 details
            llCalf2.setVisibility(View.VISIBLE); // show calf 2 details

            // Outside modify mode, both calves start blank, with no sex chosen.
            if (!isModifyMode) { // if modify is not enabled then reset calving grid based on calving type.
                calvingTypeReset();
                rdoGrpCalf1Sex.clearCheck();
                rdoGrpCalf2Sex.clearCheck();
            }
            rdoGrpCalf1Sex.setEnabled(true); // enable sex field
            rdoCalf1Male.setEnabled(true); // enable male
            rdoCalf1Female.setEnabled(true); // enable female
            btnRegisterCalf1.setEnabled(true); // enable register calf button

            rdoGrpCalf2Sex.setEnabled(true); // enable sex field
            rdoCalf2Female.setEnabled(true); // enable female
            rdoCalf2Male.setEnabled(true); // enable male
            btnRegisterCalf2.setEnabled(true); // enable register calf button
        }

        // Both register flags end up false in either mode, so after any type change a calf must be
        // registered again.
        if (isModifyMode) {
            calf1Register = false;
            calf2Register = false;

            if(!StringUtility.isNullString(this.calvingType)) {
                if (this.calvingType.toLowerCase().equalsIgnoreCase("single".toLowerCase())) {

                }
            }
        }
        else {
            calf1Register = false;
            calf2Register = false;
        }
    }

    /**
     * Method to reset Calving type section.
     */
    private void calvingTypeReset() {

        // Reset calf1
        tvEaseOfCalving.setText("");
        rdoGrpCalf1Sex.clearCheck();
        etCalfTagNumber1.setText("");
        // Calf fields stay disabled until the register button enables them. Register buttons are
        // left to the caller.
        etCalfTagNumber1.setEnabled(false);
        ivVerifyTagNoOnline1.setVisibility(View.GONE);
        ivBarcodeScanner1.setVisibility(View.GONE);
        etCalfWeight1.setText("");
        etCalfWeight1.setEnabled(false);
        tvGeneticDefects1.setText("");
        llGeneticDefects1.setEnabled(false);
        tvCalfOrganization1.setText("");
        llCalfOrganization1.setEnabled(false);

        // Reset calf2
        rdoGrpCalf2Sex.clearCheck();
        etCalfTagNumber2.setText("");
        etCalfTagNumber2.setEnabled(false);
        ivVerifyTagNoOnline2.setVisibility(View.GONE);
        ivBarcodeScanner2.setVisibility(View.GONE);
        etCalfWeight2.setText("");
        etCalfWeight2.setEnabled(false);
        tvGeneticDefects2.setText("");
        llGeneticDefects2.setEnabled(false);
        tvCalfOrganization2.setText("");
        llCalfOrganization2.setEnabled(false);

        // The abortion flags are cleared along with the calf fields, so any type change that
        // resets the grid drops them.
        flagInMilkAbortion = false;
        flagNxtLactAbortion = false;
    }

    private void onClickEaseOfCalving() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getEaseOfCalving()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView)view).getText().toString();
                tvEaseOfCalving.setText(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    private void onClickGeneticDefects1() {

        // A new, empty selection list is made on every open, so the picker starts with nothing
        // selected. The adapter is given tvGeneticDefects1 to write the result into.
        ArrayList<Integer> selectedDefects = new ArrayList<Integer>();
        GeneticDefectsAdapter defectListAdapter = new GeneticDefectsAdapter(
                this, R.layout.component_side_view, getGeneticDefects(),
                selectedDefects, tvGeneticDefects1);
        lvSlideMenuList.setAdapter(defectListAdapter);
        toggleMenu();
    }

    private void onClickCalfOrganization1() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getOrganizationName()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String orgnName = ((TextView)view).getText().toString();
                tvCalfOrganization1.setText(orgnName);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Splits new entry from modify mode. In both, the verify and barcode icons appear, and the tag
     * field gets focus and the keyboard after 75 ms, once this click's view changes are done.
     */
    private void onClickRegisterCalf1() {

        llCalfOrganization1.setEnabled(true);

        if (!(isModifyMode)) {
            reset();
            ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
            ivBarcodeScanner1.setVisibility(View.VISIBLE);

            // Set organization name of the personnel.
            Cursor c = getOrganizationDetails();
            if (DatabaseHelper.checkCursor(c)) {
                String organization = c.getString(c
                        .getColumnIndex("OrganizationName"));
                tvCalfOrganization1.setText(organization);
            }
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    etCalfTagNumber1.requestFocus();
                    CommonFunctions.showKeyboard(Calving_Activity.this, etCalfTagNumber1);
                }
            }, 75);

        } else {
            ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
            ivBarcodeScanner1.setVisibility(View.VISIBLE);

            etCalfTagNumber1.setEnabled(true);
            etCalfWeight1.setEnabled(true);
            llGeneticDefects1.setEnabled(true);

            // Marks calf 1 as being registered and disables its button, so it cannot be pressed
            // again until selectCalvingType re-enables it.
            calf1Register = true;
            btnRegisterCalf1.setEnabled(false);

            // Fills the organization only when it is empty, so a value already loaded is kept.
            if (StringUtility.isNullString(tvCalfOrganization1.getText().toString())) {
                Cursor c = dbUtilObj.getOrganizationDetails(personnelID);
                if (DatabaseHelper.checkCursor(c)) {
                    String organization = c.getString(c
                            .getColumnIndex("OrganizationName"));
                    tvCalfOrganization1.setText(organization);
                }
            }


            // If calving type is Single Female/Male then select sex accordingly and disable sex field
            if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")) {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female

                rdoCalf1Female.setChecked(true);
            }
            else if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")) {
                rdoGrpCalf1Sex.setEnabled(false); // disable sex field
                rdoCalf1Male.setEnabled(false); // disable male
                rdoCalf1Female.setEnabled(false); // disable female

                rdoCalf1Male.setChecked(true);
            }
            else {
                rdoGrpCalf1Sex.setEnabled(true); // enable sex field
                rdoCalf1Male.setEnabled(true); // enable male
                rdoCalf1Female.setEnabled(true); // enable female

                // When the type allows a free choice, calf 2's sex is cleared as well as calf 1's.
                rdoGrpCalf1Sex.clearCheck();
                rdoGrpCalf2Sex.clearCheck();
            }

            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {

                    etCalfTagNumber1.requestFocus();
                    CommonFunctions.showKeyboard(Calving_Activity.this, etCalfTagNumber1);
                }
            }, 75);
        }

    }

    /**
     * Same as the calf 1 picker, writing into tvGeneticDefects2.
     */
    private void onClickGeneticDefects2() {

        ArrayList<Integer> selectedDefects = new ArrayList<Integer>();
        GeneticDefectsAdapter defectListAdapter = new GeneticDefectsAdapter(
                this, R.layout.component_side_view, getGeneticDefects(),
                selectedDefects, tvGeneticDefects2);
        lvSlideMenuList.setAdapter(defectListAdapter);
        toggleMenu();
    }

    private void onClickCalfOrganization2() {

        lvSlideMenuList.setAdapter(
                new ArrayAdapter<String>(this, R.layout.component_side_view, getOrganizationName()));
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedItem = ((TextView)view).getText().toString();
                tvCalfOrganization2.setText(selectedItem);
                hideSlideMenu();
            }
        });
        toggleMenu();
    }

}
