package coop.nddb.health;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Treatment entry screen. A side menu lists case statuses, symptom classes or symptom names, and a
 * dialog collects symptoms into listSymptomsInsert.
 */
public class AnimalTreatmentActivity extends Activity {
    private View outsideView;
    private LinearLayout sideNavigationMenu;
    private EditText etSlideMenuSearch;
    private View vwDivider;
    private TextView tvSymptomClassName, tvSymptomsPresent,tvCaseStatus;
    private ListView lvSlideMenuList;
    private EditText etTemperature;
    private EditText etPulseMin;
    private EditText etRespirationMin;
    private EditText etRumenMotilityMin;
    private Button btnCancel;
    private EditText etAllSymptom;
    private Button btnAdd;
    /**
     * Symptoms added through the dialog in the order entered. Class and symptom pairs are checked
     * against it for duplicates, and it may hold at most one "Other" class.
     */
    private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<>();
    private ArrayList<String> list_SymptomClassName;
    private ArrayAdapter<String> adapter_CaseStatus;
    private ArrayList<String> list_CaseStatus;
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;
    private DatabaseHelper dbUtilObj;
    private Dialog dialogCommen = null;

    /**
     * Each listener checks its field only when focus leaves it (b is false) and skips an empty
     * field. Text that will not parse as a float, such as "abc", shows the second message and
     * clears the field.
     */
    private void addTextChangedListeners(){
            etTemperature.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean b) {
                    if(!b){
                        if (!(StringUtility.isNullString(etTemperature.getText()
                                .toString()))) {
                            try {
                                // Only an unparseable value clears the field; a number outside 95
                                // to 108 shows the range message but the entry stays. Both bounds
                                // are accepted, so 95 and 108 pass and 94.9 does not.
                                if(Float.parseFloat(etTemperature.getText().toString()) < 95 || Float.parseFloat(etTemperature.getText().toString()) > 108)
                                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,getString(R.string.lbl_validate_Temperature_range));
                            } catch (Exception e) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Temperature_range1));
                                etTemperature.setText("");
                            }
                        }
                    }
                }
            });
        etPulseMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etPulseMin.getText()
                            .toString()))) {
                        try {
                            // Accepted pulse is 10 to 150 inclusive; 9.5 or 151 shows the range
                            // message and empties the field.
                            if(Float.parseFloat(etPulseMin.getText().toString()) < 10 || Float.parseFloat(etPulseMin.getText().toString()) > 150) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Pulse_range));
                                etPulseMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Pulse_range1));
                            etPulseMin.setText("");
                        }
                    }
                }
            }
        });

        etRespirationMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etRespirationMin.getText()
                            .toString()))) {
                        try {
                            // Accepted respiration is 10 to 100 inclusive; anything outside is
                            // reported and cleared.
                            if(Float.parseFloat(etRespirationMin.getText().toString()) < 10 || Float.parseFloat(etRespirationMin.getText().toString()) > 100) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Respiration_range));
                                etRespirationMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Respiration_range1));
                            etRespirationMin.setText("");
                        }
                    }
                }
            }
        });

        etRumenMotilityMin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(!b){
                    if (!(StringUtility.isNullString(etRumenMotilityMin.getText()
                            .toString()))) {
                        try {
                            // Rumen motility uses the same 10 to 100 inclusive range as
                            // respiration, and a rejected value is cleared.
                            if(Float.parseFloat(etRumenMotilityMin.getText().toString()) < 10 || Float.parseFloat(etRumenMotilityMin.getText().toString()) > 100) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Rumen_motility_range));
                                etRumenMotilityMin.setText("");
                            }
                        } catch (Exception e) {
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, getString(R.string.lbl_validate_Rumen_motility_range1));
                            etRumenMotilityMin.setText("");
                        }
                    }
                }
            }
        });
        }


    private void bindSlideMenu() {
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        etSlideMenuSearch = (EditText) findViewById(R.id.editText);
        vwDivider = findViewById(R.id.vwDivider);
        lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

        // The search box and divider are not used on this screen.
        etSlideMenuSearch.setVisibility(View.GONE);
        vwDivider.setVisibility(View.GONE);


    }




    /**
     * Visibility is set to GONE first; the fade and slide still play as the exit animation.
     */
    public void hideMenu() {
        outsideView.setVisibility(View.GONE);
        Animation outAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out);
        outsideView.startAnimation(outAnim);

        sideNavigationMenu.setVisibility(View.GONE);
        Animation outToRightAnim = AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right);

        sideNavigationMenu.startAnimation(outToRightAnim);
    }

    public void showMenu() {
        outsideView.setVisibility(LinearLayout.VISIBLE);
        Animation inAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in);
        outsideView.startAnimation(inAnim);
        // The outside view acts as a scrim: a tap on it toggles the menu closed. The listener is
        // set again on each show.
        outsideView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                toggleMenu();
            }
        });

        sideNavigationMenu.setVisibility(View.VISIBLE);
        Animation inFromRightAnim = AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right);
        sideNavigationMenu.startAnimation(inFromRightAnim);

    }

    /**
     * View.isShown is false also when a parent is not visible, so toggleMenu then opens the menu.
     */
    public boolean isShown() {
        return sideNavigationMenu.isShown();
    }

    public void toggleMenu() {

        if (isShown())
            hideMenu();
        else
            showMenu();


    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int itemId = item.getItemId();

        // Hide the keyboard from screen
        CommonFunctions.hideKeyboard(this);

        switch (itemId) {
            case R.id.action_save:
                onClickSave();
                return true;

            case R.id.action_edit:
                onClickModify();
                return true;

            case R.id.action_delete:
                onClickDelete();
                return true;

            // Reset runs both reset handlers in this order.
            case R.id.action_reset:
                onClickReset();
                onClickResetButton();
                return true;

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
     * Privileges decide whether each action appears at all; the flags decide whether a visible
     * action can be tapped.
     */
    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_save).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isAdd());
        menu.findItem(R.id.action_edit).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isModify());
        menu.findItem(R.id.action_delete).setVisible(CommonUIUtility.ModulePrevileges.getAnimalTreatment().isDelete());

        menu.findItem(R.id.action_save).setEnabled(isBtnSaveEnabled);
        menu.findItem(R.id.action_edit).setEnabled(isBtnModifyEnabled);
        menu.findItem(R.id.action_delete).setEnabled(isBtnDeleteEnabled);
        return true;
    }


    /**
     * Each value is passed under a fixed key for the fragment to read from its arguments.
     * Replacing under the same tag leaves one details fragment in the frame.
     */
    private void fillAnimalDetails(String species, String sex, String PregnancyStatus, String MilkingStatus,String Owner, String District, String Taluka, String Village, String VillageInstitution){

        Fragment newFragment = new AnimalDetails_Fragment();
        Bundle args = new Bundle();
        args.putString("Species", species);
        args.putString("Sex", sex);
        args.putString("PregnancyStatus", PregnancyStatus);
        args.putString("MilkingStatus", MilkingStatus);
        args.putString("Owner", Owner);
        args.putString("District", District);
        args.putString("Taluka", Taluka);
        args.putString("Village", Village);
        args.putString("VillageInstitution", VillageInstitution);
        newFragment.setArguments(args);

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentFrameAnimalDetails, newFragment,"fragmentAnimalDetails");
        transaction.commit();

    }


    /**
     * list_CaseStatus must already hold the statuses; the adapter reads it directly, and the click
     * handler indexes it by position.
     */
    private void GetCaseStatus(){

        adapter_CaseStatus = new ArrayAdapter<String>(this,
                R.layout.component_sidemenu, list_CaseStatus);

        lvSlideMenuList.setAdapter(adapter_CaseStatus);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {

                        String caseStatus =list_CaseStatus.get(position);
                        // The match on "Died" ignores case and only warns; the status is still set
                        // and the menu closed.
                        if(!StringUtility.isNullString(caseStatus) && caseStatus.equalsIgnoreCase("Died")){
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "CAUTION !! Animal declared died!");
                        }

                        tvCaseStatus.setText(caseStatus);
                        toggleMenu();
                    }
                });

        showMenu();

    }


    private void addSymptomsDialog(){


        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_symptoms_heath);

        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        WindowManager.LayoutParams wmlp = new WindowManager.LayoutParams();
        // Copying the current attributes first keeps the window animation set above; only width
        // and height are changed.
        wmlp.copyFrom(dialogCommen.getWindow().getAttributes());
        wmlp.width = WindowManager.LayoutParams.MATCH_PARENT;
        wmlp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes((WindowManager.LayoutParams) wmlp);

        // The dialog is shown before its views are looked up, and the fields below are re-bound
        // each time this dialog is built.
        dialogCommen.show();

        LinearLayout llSymptomClassName = (LinearLayout) dialogCommen.findViewById(R.id.llSymptomClassName);
        tvSymptomClassName = (TextView)dialogCommen.findViewById(R.id.tvSymptomClassName);
        final CheckBox chkAllSymptom = (CheckBox)dialogCommen.findViewById(R.id.chkAll_Symptom);
        etAllSymptom = (EditText)dialogCommen.findViewById(R.id.etAllSymptom);
        tvSymptomsPresent = (TextView) dialogCommen.findViewById(R.id.tvSymptomsPresent);

        llSymptomClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!chkAllSymptom.isChecked()){
                    GetSymptomsClassName();
                }else{

                    list_SymptomClassName = new ArrayList<String>();
                    // With "all symptoms" checked, the class list is narrowed to the classes of
                    // the symptom already chosen in tvSymptomsPresent.
                    list_SymptomClassName = dbUtilObj.getNDDB_SP_getSymptomClass_names(tvSymptomsPresent.getText().toString());

                    final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this,
                            R.layout.component_side_view, list_SymptomClassName);

                    lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                    lvSlideMenuList
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tvSymptomClassName.setText(lvSlideMenuListAdpt.getItem(position));

                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                    // hide() rather than dismiss() keeps the dialog and its views alive, so the
                    // item listener can show it again with the picked class filled in.
                    dialogCommen.hide();
                    toggleMenu();
                }
            }
        });

        LinearLayout llSymptomPresentName= (LinearLayout) dialogCommen.findViewById(R.id.llSymptomPresentName);
        llSymptomPresentName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!chkAllSymptom.isChecked()){
                    GetSymptomsPresent(tvSymptomClassName.getText().toString());
                }else{

                    list_SymptomClassName = new ArrayList<String>();
                    // With "all symptoms" checked, every symptom name is offered regardless of the
                    // chosen class.
                    list_SymptomClassName = dbUtilObj.getNDDB_SP_getAllSymptomNames();

                    final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(AnimalTreatmentActivity.this,
                            R.layout.component_side_view, list_SymptomClassName);

                    lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                    lvSlideMenuList
                            .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                public void onItemClick(AdapterView<?> parent, View view,
                                                        int position, long id) {
                                    tvSymptomsPresent.setText(lvSlideMenuListAdpt.getItem(position));

                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                    dialogCommen.hide();
                    toggleMenu();
                }
            }
        });

        ((Button)dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this,
                        etAllSymptom);
                // The dialog is closed before any check runs, so every error below appears with
                // the dialog already gone and the selection left in its views.
                dialogCommen.dismiss();
               SymptomsDetailsVO  symptomsDetailsVO = new SymptomsDetailsVO();

                // The add is refused only when both class and symptom are empty.
                if(StringUtility.isNullString(tvSymptomClassName.getText().toString()) && StringUtility.isNullString(tvSymptomsPresent.getText().toString()) && !tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
                    ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected.");
                    return;
                }else{
                    // For any class other than "Other", the pair must not already be in
                    // listSymptomsInsert before it is copied into the new entry. The class is then
                    // cleared, and the symptom is cleared only when "all symptoms" is unchecked,
                    // so one symptom can be added under several classes.
                    if(!(tvSymptomClassName.getText().toString().equalsIgnoreCase("Other"))){
                        if(CheckDuplicateSymtoms(tvSymptomClassName.getText().toString(), tvSymptomsPresent.getText().toString())){
                            if(!StringUtility.isNullString(tvSymptomClassName.getText().toString()) && !StringUtility.isNullString(tvSymptomsPresent.getText().toString())){
                                symptomsDetailsVO.setSymptomClassName(tvSymptomClassName.getText().toString());
                                symptomsDetailsVO.setSymptomsPresent(tvSymptomsPresent.getText().toString());
                                tvSymptomClassName.setText("");
                                if(!chkAllSymptom.isChecked())
                                    tvSymptomsPresent.setText("");
                            }
                        }else{
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
                            return;
                        }
                    }else{ //If symptomClassName = Other

                        // For "Other", the typed text in etAllSymptom is the symptom name, and it
                        // must not be empty.
                        if(!StringUtility.isNullString(etAllSymptom.getText().toString())){
                            if(CheckDuplicateSymtoms(etAllSymptom.getText().toString(), tvSymptomsPresent.getText().toString())){
                                if(!StringUtility.isNullString(tvSymptomClassName.getText().toString())){
                                    if(tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")){
                                        // Only one "Other" entry is allowed in the list, whatever
                                        // symptom text it carries.
                                        int size = listSymptomsInsert.size();

                                        for(int i=0; i<size; i++){
                                            if(listSymptomsInsert.get(i).getSymptomClassName().equalsIgnoreCase("Other")){
                                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same symptoms class name already exists.");
                                                return;
                                            }
                                        }

                                        if(StringUtility.isNullString(etAllSymptom.getText().toString())){
                                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Please enter symptom name.");
                                            return;
                                        }

                                        symptomsDetailsVO.setSymptomClassName(tvSymptomClassName.getText().toString());
                                        symptomsDetailsVO.setSymptomsPresent(etAllSymptom.getText().toString());
                                        if(!chkAllSymptom.isChecked())
                                            tvSymptomsPresent.setText("");
                                    }

                                }

                            }else{
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Same combination of symptom class and symptom name already exists");
                                return;
                            }
                        }else{
                            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Either symptom class or symptom name has not been selected");
                            return;
                        }
                        etAllSymptom.setText("");
                    }
                }
                // The entry is appended on every path that reaches here; each rejection above
                // returns before this line.
                listSymptomsInsert.add(symptomsDetailsVO);
            }
        });

        ((Button)dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this,
                        etAllSymptom);
                dialogCommen.dismiss();
            }
        });
    }

}
