package coop.nddb.health;

import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Collects symptoms, diseases and medicine for a treatment through pop-up dialogs. Each value is
 * picked from the shared side list lvSlideMenuList.
 */
public class AnimalTreatmentActivity extends Activity {

    private ArrayList<String> list_SymptomClassName;
    private ArrayList<String> list_SymptomPresent;

    private ArrayList<String> list_DiseaseClassName;
    private ArrayList<String> list_SuspectedDisease;

    private Button btnAdd, btnCancel;
    private CheckBox chkDiseaseAll;
    private EditText etAllDisease;
    private TextView tvDiseaseClassName, tvSuspectedDisease;

    private TextView tvSymptomClassName, tvSymptomsPresent;
    private EditText etAllSymptom;

    private LinearLayout llMedicineName, llMedicineFromName, llRoute;
    private Button btnAddMedicineDialog, btnCancelMedicineDialog;
    private TextView tvMedicineName, tvMedicineClass, tvFrom, tvRoute,
            tvUnit, tvBal;
    private EditText etDosage;
    private String personnelID;
    private Dialog dialogCommen = null;

    /**
     * These lists persist for the life of the activity and are what the duplicate checks scan.
     */
    private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
    private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
    private ArrayList<String> listMedicine = null;
    private DatabaseHelper dbUtilObj;
    private ListView lvSlideMenuList;

    // Returns false when the same class and symptom pair has already been added.
    private boolean CheckDuplicateSymtoms(String SymptomClassName,
                                          String SymptomsPresent) {

        int size = listSymptomsInsert.size();
        for (int i = 0; i < size; i++) {
            // The match ignores case, so "Fever" and "fever" count as the same pair.
            if (listSymptomsInsert.get(i).getSymptomClassName()
                    .equalsIgnoreCase(SymptomClassName)
                    && listSymptomsInsert.get(i).getSymptomsPresent()
                    .equalsIgnoreCase(SymptomsPresent)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Needs dialogCommen to be set, because it hides the dialog while the side list is open.
     */
    private void GetSymptomsClassName() {

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this, R.layout.component_side_view, list_SymptomClassName);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        // Only the "Other" class allows a free-text symptom. Any other class
                        // clears and locks that field, so stale typed text is not kept.
                        tvSymptomClassName.setText((String) lvSlideMenuListAdpt
                                .getItem(position));
                        if (tvSymptomClassName.getText().toString().equalsIgnoreCase("Other")) {
                            etAllSymptom.setEnabled(true);
                        } else {
                            etAllSymptom.setText("");
                            etAllSymptom.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        // The dialog is hidden rather than dismissed, so its views and typed values survive while
        // the side list is open. The item click toggles the menu back and shows the same dialog
        // again.
        dialogCommen.hide();
        // Opens the side menu now showing the class list; the click handler above closes it again.
        toggleMenu();
    }


    /**
     * Loads the symptoms for the given class each time it is called, so a class change is picked
     * up on the next open.
     */
    private void GetSymptomsPresent(String SymptomClassName) {
        list_SymptomPresent = new ArrayList<String>();
        list_SymptomPresent = (dbUtilObj.getNDDB_SP_getSymptomNames(SymptomClassName));

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this, R.layout.component_side_view, list_SymptomPresent);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                tvSymptomsPresent.setText((String) lvSlideMenuListAdpt
                        .getItem(position));
                toggleMenu();
                dialogCommen.show();
            }
        });
        dialogCommen.hide();
        toggleMenu();
    }

    private void addDiseaseDialog() {
        // Each opening builds a new dialog and replaces dialogCommen. The side-list handlers read
        // the field when they run, so they always hide and show whichever dialog is current.
        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is set.
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_disease_heath);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        // The current window attributes, including the animation set above, are copied first, then
        // only the size is overridden. The dialog fills the screen width and wraps its height.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialogCommen.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(params);
        dialogCommen.show();

        LinearLayout llDiseaseClassName = (LinearLayout) dialogCommen
                .findViewById(R.id.llDiseaseClassName);
        LinearLayout llSuspectedDisease = (LinearLayout) dialogCommen
                .findViewById(R.id.llSuspectedDisease);

        chkDiseaseAll = (CheckBox) dialogCommen
                .findViewById(R.id.chkDiseaseAll);

        tvDiseaseClassName = (TextView) dialogCommen
                .findViewById(R.id.tvDiseaseClassName);
        tvSuspectedDisease = (TextView) dialogCommen
                .findViewById(R.id.tvSuspectedDisease);
        etAllDisease = (EditText) dialogCommen
                .findViewById(R.id.etAllDisease);

        llDiseaseClassName.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the checkbox is unchecked, the class list is the one already held
                        // in list_DiseaseClassName. When it is checked, the classes are looked up
                        // from the suspected disease already chosen, so the disease can be picked
                        // first.
                        if (!chkDiseaseAll.isChecked()) {
                            GetDiseaseClass();
                        } else {
                            final ArrayAdapter lvSlideMenuListAdpt;
                            list_DiseaseClassName = new ArrayList<String>();
                            list_DiseaseClassName = (dbUtilObj.getDiseaseClass_IndHealth(tvSuspectedDisease.getText().toString()));
                            lvSlideMenuListAdpt = new ArrayAdapter(AnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);
                            lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                            lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    tvDiseaseClassName.setText((String) lvSlideMenuListAdpt.getItem(position));
                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                            dialogCommen.hide();
                            toggleMenu();
                        }
                    }
                });

        llSuspectedDisease.setOnClickListener(
                new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // When the checkbox is unchecked, diseases are limited to the chosen
                        // class. When it is checked, every disease is offered whatever the class.
                        if (!chkDiseaseAll.isChecked()) {
                            GetSuspectedDisease(tvDiseaseClassName.getText()
                                    .toString());
                        } else {
                            final ArrayAdapter lvSlideMenuListAdpt;
                            list_SuspectedDisease = new ArrayList<String>();
                            list_SuspectedDisease = (dbUtilObj.getDiseaseName_IndAllHealth());
                            lvSlideMenuListAdpt = new ArrayAdapter(AnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);
                            lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
                            lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    tvSuspectedDisease.setText((String) lvSlideMenuListAdpt.getItem(position));
                                    toggleMenu();
                                    dialogCommen.show();
                                }
                            });
                            dialogCommen.hide();
                            toggleMenu();
                        }
                    }
                });


        ((Button) dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etAllDisease);
                // The dialog is dismissed before any check, so every path below, including each
                // error dialog, leaves it closed.
                dialogCommen.dismiss();

                DiseaseDetailsVO vo = new DiseaseDetailsVO();
                // && binds tighter than ||, so this passes when both class and suspected disease
                // are non-empty, or when the class is "Other" even with no suspected disease.
                if ((!StringUtility.isNullString(tvDiseaseClassName.getText()
                        .toString()))
                        && (!StringUtility.isNullString(tvSuspectedDisease
                        .getText().toString()))
                        || tvDiseaseClassName.getText().toString()
                        .equalsIgnoreCase("Other")) {

                    if (!tvDiseaseClassName.getText().toString()
                            .equalsIgnoreCase("Other")) {

                        if (CheckDuplicateDiseases(tvDiseaseClassName.getText()
                                        .toString(),
                                tvSuspectedDisease.getText().toString())) {

                            if (!StringUtility.isNullString(tvDiseaseClassName
                                    .getText().toString())
                                    || !StringUtility
                                    .isNullString(tvSuspectedDisease
                                            .getText().toString())) {
                                vo.setDiseaseClassName(tvDiseaseClassName
                                        .getText().toString());
                                vo.setSuspectedDisease(tvSuspectedDisease
                                        .getText().toString());

                                // The class is always cleared after an add. The suspected disease
                                // is kept while the checkbox is checked, so it can be paired with
                                // another class.
                                tvDiseaseClassName.setText("");

                                if (!chkDiseaseAll.isChecked()) {
                                    tvSuspectedDisease.setText("");
                                }
                            }
                        } else {
                            ErrorHandler
                                    .showErrorDialog(AnimalTreatmentActivity.this,
                                            "Same combination of disease class and suspected disease already exists");

                            return;
                        }

                    } else {
                        if (!StringUtility.isNullString(tvDiseaseClassName
                                .getText().toString())
                                && tvDiseaseClassName.getText().toString()
                                .equalsIgnoreCase("Other")) {

                            // Only one "Other" disease entry is allowed in the list, whatever name
                            // was typed for it.
                            int size = listDiseaseInsert.size();
                            for (int i = 0; i < size; i++) {
                                if (listDiseaseInsert.get(i)
                                        .getDiseaseClassName()
                                        .equalsIgnoreCase("Other")) {
                                    ErrorHandler
                                            .showErrorDialog(AnimalTreatmentActivity.this,
                                                    "Same disease class name already exists.");
                                    return;
                                }
                            }

                            // For "Other", the typed name is required and is stored as the
                            // suspected disease.
                            if (StringUtility.isNullString(etAllDisease
                                    .getText().toString())) {
                                ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this,
                                        "Please enter disease name.");
                                return;
                            }

                            vo.setDiseaseClassName(tvDiseaseClassName
                                    .getText().toString());
                            vo.setSuspectedDisease(etAllDisease.getText()
                                    .toString());

                            if (!chkDiseaseAll.isChecked()) {
                                tvSuspectedDisease.setText("");
                            }
                        }

                        etAllDisease.setText("");
                    }

                    // Entries build up across every opening of this dialog, and the duplicate
                    // checks run against all of them.
                    listDiseaseInsert.add(vo);
                } else {
                    ErrorHandler
                            .showErrorDialog(AnimalTreatmentActivity.this,
                                    "Either disease class or suspected disease has not been selected");
                }
            }
        });

        ((Button) dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                CommonFunctions.hideKeyboard(AnimalTreatmentActivity.this, etAllDisease);
                dialogCommen.dismiss();
            }
        });
    }

    private void GetDiseaseClass() {

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this,
                R.layout.component_side_view, list_DiseaseClassName);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        tvDiseaseClassName.setText((String) lvSlideMenuListAdpt
                                .getItem(position));
                        // Same rule as for symptoms: free text is enabled only for the "Other"
                        // disease class.
                        if (tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other")) {
                            etAllDisease.setEnabled(true);
                        } else {
                            etAllDisease.setText("");
                            etAllDisease.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        dialogCommen.hide();
        toggleMenu();
    }

    // Returns false when the same disease class and suspected disease pair has already been added.
    private boolean CheckDuplicateDiseases(String diseaseClassName,
                                           String suspectedDisease) {
        int size = listDiseaseInsert.size();
        for (int i = 0; i < size; i++) {
            // The match ignores case on both fields.
            if (listDiseaseInsert.get(i).getDiseaseClassName()
                    .equalsIgnoreCase(diseaseClassName)
                    && listDiseaseInsert.get(i).getSuspectedDisease()
                    .equalsIgnoreCase(suspectedDisease)) {
                return false;
            }
        }
        return true;
    }

    /**
     * The list is loaded from the class name as it stands when the row is tapped. An empty class
     * gives whatever the lookup returns for an empty string.
     */
    private void GetSuspectedDisease(String DiseaseClassName) {
        list_SuspectedDisease = new ArrayList<String>();
        list_SuspectedDisease = (dbUtilObj.getDiseaseName_IndHealth(DiseaseClassName));

        final ArrayAdapter lvSlideMenuListAdpt = new ArrayAdapter(this,
                R.layout.component_side_view, list_SuspectedDisease);
        lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position,
                                            long id) {
                        tvSuspectedDisease
                                .setText((String) lvSlideMenuListAdpt
                                        .getItem(position));
                        if (etAllDisease.getText().toString().equalsIgnoreCase("Other")) {
                            etAllDisease.setEnabled(true);
                        } else {
                            etAllDisease.setText("");
                            etAllDisease.setEnabled(false);
                        }
                        toggleMenu();
                        dialogCommen.show();
                    }
                });
        dialogCommen.hide();
        toggleMenu();
    }

    private void onClickShowAddMedicineDialog() {
        // This replaces any disease dialog held in dialogCommen. The side-list methods act on the
        // medicine dialog from here on.
        dialogCommen = new Dialog(this);
        dialogCommen.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialogCommen.setContentView(R.layout.dialog_add_medicine_heath_treatment_camp);
        dialogCommen.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        dialogCommen.setCancelable(true);

        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.copyFrom(dialogCommen.getWindow().getAttributes());
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        dialogCommen.getWindow().setAttributes(params);
        dialogCommen.show();

        /** Medicine add dialog view binding code starts here. */
        llMedicineName = (LinearLayout) dialogCommen
                .findViewById(R.id.llMedicineName);
        llMedicineFromName = (LinearLayout) dialogCommen
                .findViewById(R.id.llMedicineFromName);
        llRoute = (LinearLayout) dialogCommen.findViewById(R.id.llRoute);

        tvMedicineName = (TextView) dialogCommen
                .findViewById(R.id.tvMedicineName);
        tvMedicineClass = (TextView) dialogCommen
                .findViewById(R.id.tvMedicineClass);
        tvFrom = (TextView) dialogCommen.findViewById(R.id.tvFrom);
        tvRoute = (TextView) dialogCommen.findViewById(R.id.tvRoute);
        tvUnit = (TextView) dialogCommen.findViewById(R.id.tvUnit);
        tvBal = (TextView) dialogCommen.findViewById(R.id.tvBal);

        etDosage = (EditText) dialogCommen.findViewById(R.id.etDosage);

        btnAddMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnAdd);
        btnCancelMedicineDialog = (Button) dialogCommen.findViewById(R.id.btnCancel);

        MedicineDialogCommenClick();
        /** Medicine add dialog view binding code ends here. */
    }

    private void MedicineDialogCommenClick() {
        // All five views share dialogMedicineCommenClick, so the listener must tell them apart by
        // the view it receives.
        llMedicineName.setOnClickListener(dialogMedicineCommenClick);
        llMedicineFromName.setOnClickListener(dialogMedicineCommenClick);
        llRoute.setOnClickListener(dialogMedicineCommenClick);
        btnAddMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
        btnCancelMedicineDialog.setOnClickListener(dialogMedicineCommenClick);
    }

    /**
     * Needs listMedicine to be filled before it is called, since the adapter is built straight
     * from it.
     */
    private void onClickBindMedicineNameAdater() {
        ArrayAdapter adapter = new ArrayAdapter(this, R.layout.component_sidemenu, listMedicine);
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View v, int position,
                                            long id) {
                        // The row is cast straight to TextView, so the root of component_sidemenu
                        // must be a TextView, which ArrayAdapter also requires.
                        TextView tv = (TextView) v;
                        String medicineName = tv.getText().toString();
                        tvMedicineName
                                .setText(medicineName);

                        // Runs before the dialog is shown again, so the class, unit and balance
                        // are filled in by the time it reappears.
                        setMedicineDetails(medicineName);
                        toggleMenu();
                        dialogCommen.show();
                    }
                });

        dialogCommen.hide();
        toggleMenu();
    }

    private void setMedicineDetails(String medicineName) {
        ArrayList<MedicineDetailsVO> listMedicineDetails = new ArrayList<MedicineDetailsVO>();
        // Columns are read by position: 0 is medicine class, 1 is unit, 2 is balance.
        Cursor cursor = (dbUtilObj.getMedicineUnit_Ver3(medicineName, personnelID));

        // If no usable cursor comes back, the fields keep whatever the previous medicine set.
        if (DatabaseHelper.checkCursor(cursor)) {
            MedicineDetailsVO vo;
            cursor.moveToFirst();
            // Every row is read, but only the first row's values are shown below.
            for (int i = 0; i < cursor.getCount(); i++) {
                vo = new MedicineDetailsVO();
                vo.setMedicineClassName(cursor.getString(0));
                vo.setUnit(cursor.getString(1));
                vo.setBal(cursor.getString(2));
                listMedicineDetails.add(vo);
                cursor.moveToNext();
            }

            tvMedicineClass.setText(listMedicineDetails.get(0).getMedicineClassName());
            // Form, route and dosage go back to fixed defaults each time a medicine is picked, so
            // earlier edits to them are lost.
            tvFrom.setText("Injection");
            tvRoute.setText("Intra-muscular");
            etDosage.setText("0");
            tvUnit.setText(listMedicineDetails.get(0).getUnit());
            tvBal.setText(listMedicineDetails.get(0).getBal());
        }

    }

}
