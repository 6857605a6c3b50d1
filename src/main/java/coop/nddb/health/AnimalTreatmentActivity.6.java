package coop.nddb.health;

import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.AnimalDetailsVO;
import coop.nddb.health.VO.DiseaseDetailsVO;
import coop.nddb.health.VO.MedicineDetailsVO;
import coop.nddb.health.VO.PaymentDetailsVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SymptomsDetailsVO;
import coop.nddb.health.VO.VisitInfomationDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

public class AnimalTreatmentActivity extends Activity {


    /**
     * These three are cleared together in onClickReset, followed by invalidateOptionsMenu.
     */
    private boolean isBtnSaveEnabled = false;
    private boolean isBtnModifyEnabled = false;
    private boolean isBtnDeleteEnabled = false;


    //lists of items added through the dialogs
    private ArrayList<SymptomsDetailsVO> listSymptomsInsert = new ArrayList<SymptomsDetailsVO>();
    private ArrayList<DiseaseDetailsVO> listDiseaseInsert = new ArrayList<DiseaseDetailsVO>();
    private ArrayList<MedicineDetailsVO> listMedicineInsert = new ArrayList<MedicineDetailsVO>();
    private ArrayList<SampleDetailsVO> listSampleInsert = new ArrayList<SampleDetailsVO>();

    private TextView tvTreatmentDate, tvSymptomClassName, tvSampleCollectionDate;

    private EditText etTagNumber, etTotalLabTestingCharges;

    private ImageView ivSeachTagNumber, ivBarcodeScanner;


    private ScrollView scroolView;

    private StringBuilder refErrorMessage;

    private String tagID = "";
    private String PrevTransactionDate = "";
    private String LastTransactionDate = "";

    private int AnimalTreatCnt = 0;

    private ArrayList<MedicineDetailsVO> listMedicineDetailsVO = new ArrayList<>();

    private VisitInfomationDetailsVO visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
    private ArrayList<SymptomsDetailsVO> listSymptomsDetailsVOSearch = new ArrayList<>();
    private ArrayList<DiseaseDetailsVO> listDiseaseDetailsVOSearch = new ArrayList<>();
    private ArrayList<MedicineDetailsVO> listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<>();
    private ArrayList<SampleDetailsVO> listSampleDetailsVOSearch = new ArrayList<>();

    /**
     * Null until a payment cursor is read; onClickReset sets an empty object instead.
     */
    private PaymentDetailsVO paymentDetailsVOSearch = null;
    private AnimalDetailsVO animalDetailsVO = null;

    /**
     * Set only from a PaymentID column that passes the isNullString check; onClickReset does not
     * clear it.
     */
    private String paymentID = null;


    /**
     * Null until populateAnimalSampleDetails or onClickReset runs.
     */
    private ArrayList<SampleDetailsVO> sampleTypes = null;

    /**
     * Always returns true. paymentDetailsVOSearch is replaced on every call, even when the cursor
     * has no rows. Only the first row is read. paymentID changes only when PaymentID passes the
     * isNullString check; otherwise it keeps its earlier value.
     */
    private boolean populateAnimalTreatmentDetails_Payment_Data(Cursor payment) {

        paymentDetailsVOSearch = new PaymentDetailsVO();

        if (DatabaseHelper.checkCursor(payment)) {
            payment.moveToFirst();

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("PaymentID"))))
            {
                paymentDetailsVOSearch.setPaymentId(payment.getString(payment.getColumnIndex("PaymentID")));
                paymentID = payment.getString(payment.getColumnIndex("PaymentID"));}

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("ChargeAmt"))))
            {paymentDetailsVOSearch.setChargeAmt(payment.getString(payment.getColumnIndex("ChargeAmt")));}

            if (!StringUtility.isNullString(payment.getString(payment.getColumnIndex("ReceiptNo"))))
            {paymentDetailsVOSearch.setReceiptNo(payment.getString(payment.getColumnIndex("ReceiptNo")));}

        }
        return true;

    }

    /**
     * The refErrorMessage parameter shadows the field of the same name, so the message goes into
     * the builder the caller passes. When the cursor check fails, this still returns true, with a
     * fresh, empty animalDetailsVO.
     */
    private boolean populateAnimalDetails(Cursor animalDetailsCursor, StringBuilder refErrorMessage) {

        animalDetailsVO = new AnimalDetailsVO();

        if (DatabaseHelper.checkCursor(animalDetailsCursor)) {
            animalDetailsCursor.moveToFirst();

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("AnimalID"))))
            {animalDetailsVO.setAnimalID(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("AnimalID")));}
            // These fields are copied without a null check, so they can hold null.
            animalDetailsVO.setSex(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Sex")));
            animalDetailsVO.setPregnantFlag(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("PregnantFlag")));
            animalDetailsVO.setMikingStatus(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("InMilkFlag")));
            animalDetailsVO.setVillageName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageName")));
            animalDetailsVO.setVillageInstitute(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageInstitute")));
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageID"))))
            {animalDetailsVO.setLocationID(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("VillageID")));}
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("SpeciesCD"))))
            {animalDetailsVO.setSpeciesCD(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("SpeciesCD")));}

            animalDetailsVO.setOwnerName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("OwnerName")));
            animalDetailsVO.setTehsilName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("TehsilName")));
            animalDetailsVO.setDistrictName(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("DistrictName")));
            animalDetailsVO.setSpecies(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Species")));

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Status"))))
            {animalDetailsVO.setStatus(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("Status")));}
            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("StatusDt"))))
            {animalDetailsVO.setStatusDt(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("StatusDt")));}

            // Status is matched case-insensitively against Died, Cull and Sold. Any of these
            // rejects the tag with error 1013 and returns false. This check runs before
            // RegistrationDt is read, so a rejected animal leaves animalDetailsVO only partly
            // filled.
            if (animalDetailsVO.getStatus().equalsIgnoreCase("Died") ||
                    animalDetailsVO.getStatus().equalsIgnoreCase("Cull") ||
                    animalDetailsVO.getStatus().equalsIgnoreCase("Sold")) {
                //if fetched animal status is one of the above tagID is not valid
                refErrorMessage.append(ErrorHandler.getErrorMessage(1013));
                return false;
            }

            if (!StringUtility.isNullString(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("RegistrationDt"))))
            {animalDetailsVO.setRegistrationDt(animalDetailsCursor.getString(animalDetailsCursor.getColumnIndex("RegistrationDt")));}
        }
        return true;
    }

    /**
     * sampleTypes is replaced with a new list first. After this call it is never null, only empty
     * when the cursor check fails.
     */
    private void populateAnimalSampleDetails(Cursor sampleCursor) {

        sampleTypes = new ArrayList<>();

        if (DatabaseHelper.checkCursor(sampleCursor)) {
            int count = 0;
            sampleCursor.moveToFirst();
            // The loop counts rows instead of testing isAfterLast, and relies on moveToFirst
            // having landed on row 0.
            while (count < sampleCursor.getCount()) {

                SampleDetailsVO voSamplDetails = new SampleDetailsVO();
                // Columns are read by position, so the query must select sample type code,
                // description and status description in that order.
                voSamplDetails.setSampleTypeCD(sampleCursor.getString(0));
                voSamplDetails.setSampleTypeDesc(sampleCursor.getString(1));
                voSamplDetails.setStatusDesc(sampleCursor.getString(2));
                sampleTypes.add(voSamplDetails);
                sampleCursor.moveToNext();
                count++;
            }
        }
    }

    //Shows date picker for the treatment date
    private void onClickDateOfAnimalTreatment() {
        DateUtility.showDatePickerDialog(this, tvTreatmentDate);
    }

    //Shows date picker for the sample collection date
    private void onClickDateOfSampleCollectionDate() {
        DateUtility.showDatePickerDialog(this, tvSampleCollectionDate);
    }

    //resets all the values
    private void onClickReset() {
        // Clears the search state but not the four Insert lists. Symptoms, diseases, medicines and
        // samples added through the dialogs remain after a reset.
        tagID = "";
        etTagNumber.setText("");
        // Tag entry, tag search and barcode scanning are enabled again for the next lookup.
        etTagNumber.setEnabled(true);
        ivSeachTagNumber.setEnabled(true);
        ivBarcodeScanner.setEnabled(true);

        PrevTransactionDate = "";
        LastTransactionDate = "";
        AnimalTreatCnt = 0;
        // A fresh builder drops any earlier error text.
        refErrorMessage = new StringBuilder();
        listMedicineDetailsVO = new ArrayList<>();

        this.visitInfomationDetailsVOSearch = new VisitInfomationDetailsVO();
        this.listSymptomsDetailsVOSearch = new ArrayList<>();
        this.listDiseaseDetailsVOSearch = new ArrayList<>();
        this.listMedicinesPrescribedDataDetailsVOSearch = new ArrayList<>();
        this.listSampleDetailsVOSearch = new ArrayList<>();
        // After reset these hold empty objects, not null as they do at start.
        this.paymentDetailsVOSearch = new PaymentDetailsVO();
        this.animalDetailsVO = new AnimalDetailsVO();

        this.sampleTypes = new ArrayList<>();

        FragmentManager fm1 = getSupportFragmentManager();
        FragmentTransaction ft1 = fm1.beginTransaction();
        // This tag must match the one used when the animal details fragment was added, or nothing
        // is removed.
        Fragment getAnimalDetailsFragmentRemove = (Fragment) getSupportFragmentManager().findFragmentByTag("fragmentAnimalDetails");
        if (getAnimalDetailsFragmentRemove != null) {
            ft1.remove(getAnimalDetailsFragmentRemove);
        }
        // The transaction is committed even when no fragment was found and it is empty. commit()
        // applies later on the main thread and throws IllegalStateException if called after the
        // activity state was saved.
        ft1.commit();

        // The form stays hidden until it is shown again elsewhere.
        scroolView.setVisibility(View.GONE);


        // The three flags are cleared before invalidateOptionsMenu, so any menu rebuild reads the
        // new values.
        isBtnSaveEnabled = false;
        isBtnModifyEnabled = false;
        isBtnDeleteEnabled = false;
        invalidateOptionsMenu();
    }

    private void viewSymptomsDialog() {

        // Null and empty lists are handled alike: an error dialog is shown and no list dialog
        // opens.
        if (listSymptomsInsert == null || listSymptomsInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Symptoms Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
            SymptomsAdapter symptomAdapter = new SymptomsAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(symptomAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleSymptomsDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
            Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });
            // Not cancelable, so back presses and outside taps do not close it. Only OK or the
            // hidden delete button does.
            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        }
    }

    private void showSingleSymptomsDeleteDialog(final Dialog dialogAddedSample, final int position) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected symptom?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // Removal is by index, so position must follow the order of
                        // listSymptomsInsert as the adapter shows it. The list dialog is then
                        // dismissed rather than refreshed, so no row with a shifted position stays
                        // clickable. Reopening rebuilds the dialog from the list.
                        listSymptomsInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        // No closes only the confirmation and leaves the list dialog open and unchanged.
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void viewDiseaseDialog() {

        if (listDiseaseInsert == null || listDiseaseInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Disease Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_fertility_issues_added_symptoms_dialog);

            //setting header name
            TextView selectedHeaderTV = (TextView) dialogAddedSample.findViewById(R.id.tvSelectedSymptoms);
            TextView classNameTV = (TextView) dialogAddedSample.findViewById(R.id.tvSymptomClassName);
            TextView symptomsNameTV = (TextView) dialogAddedSample.findViewById(R.id.tvSymptom);

            // The symptoms layout is reused; only the header texts change to read as diseases.
            selectedHeaderTV.setText("Selected Disease");
            classNameTV.setText("Disease Class");
            symptomsNameTV.setText("Disease");

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSymptoms);
            DiseaseAdapter diseaseAdapter = new DiseaseAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(diseaseAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleDiseaseDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
            Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });
            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        }
    }

    private void showSingleDiseaseDeleteDialog(final Dialog dialogAddedSample, final int position) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected disease?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The same index rule applies as for symptoms. Closing the list dialog
                        // keeps stale positions from being clicked.
                        listDiseaseInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void onClickShowViewMedicineDialog() {

        if (listMedicineInsert == null || listMedicineInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Medicine Collected");
        }
        else {

            final Dialog dialogAddedMedicine = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedMedicine.setContentView(R.layout.dialog_show_medicine_heath_treatment_camp);
            // The medicine dialog is stretched to full width, and its height follows the content.
            dialogAddedMedicine.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

            final ListView lvMedicineAddedInDialog = (ListView) dialogAddedMedicine.findViewById(R.id.lvMedicine);
            MedicineAdapter medicineAdapter = new MedicineAdapter(AnimalTreatmentActivity.this);
            lvMedicineAddedInDialog.setAdapter(medicineAdapter);
            lvMedicineAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleMedicineDeleteDialog(dialogAddedMedicine, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedMedicine.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
                        dialogAddedMedicine.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
            Button btnDelete = (Button) dialogAddedMedicine.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedMedicine != null && dialogAddedMedicine.isShowing()) {
                        dialogAddedMedicine.dismiss();
                    }
                }
            });
            dialogAddedMedicine.setCancelable(false);
            dialogAddedMedicine.show();
        }
    }

    private void showSingleMedicineDeleteDialog(final Dialog dialogAddedMedicine, final int position) {

        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected medicine?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The same index rule applies as for symptoms. Closing the list dialog
                        // keeps stale positions from being clicked.
                        listMedicineInsert.remove(position);
                        dialogAddedMedicine.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void viewSampleDialog() {
        if (listSampleInsert == null || listSampleInsert.size() == 0) {
            ErrorHandler.showErrorDialog(this,"No Sample Collected");
        } else {

            final Dialog dialogAddedSample = new Dialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialogAddedSample.setContentView(R.layout.activity_health_animal_treatement_show_sample_dialog);

            final ListView lvSampleAddedInDialog = (ListView) dialogAddedSample.findViewById(R.id.lvSample);
            SampleAdapter sampleAdapter = new SampleAdapter(AnimalTreatmentActivity.this);
            lvSampleAddedInDialog.setAdapter(sampleAdapter);
            lvSampleAddedInDialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    showSingleSampleDeleteDialog(dialogAddedSample, position);
                }
            });

            //Ok button click listener
            Button btnClose = (Button) dialogAddedSample.findViewById(R.id.btnOK);
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });

            //Delete button is hidden; its click only closes the dialog
            Button btnDelete = (Button) dialogAddedSample.findViewById(R.id.btnDelete);
            btnDelete.setVisibility(View.GONE);
            btnDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialogAddedSample != null && dialogAddedSample.isShowing()) {
                        dialogAddedSample.dismiss();
                    }
                }
            });
            dialogAddedSample.setCancelable(false);
            dialogAddedSample.show();
        }
    }

    private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample, final int position) {
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(AnimalTreatmentActivity.this);
        alertDialogBuilder.setMessage("Do you want to delete selected sample?");
        alertDialogBuilder.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The same index rule applies as for symptoms. Closing the list dialog
                        // keeps stale positions from being clicked.
                        listSampleInsert.remove(position);
                        dialogAddedSample.dismiss();
                    }
                });
        alertDialogBuilder.setNegativeButton("No", null);
        alertDialogBuilder.setCancelable(false);
        alertDialogBuilder.show();
    }

    private void onClickTotalAmount() {

        int TotalLabTestingCharges = 0;

        // With no samples, or when CheckTestingCharges returns false, the total field is left as
        // it was.
        if (listSampleInsert.size() == 0) {
            ErrorHandler.showErrorDialog(AnimalTreatmentActivity.this, "Enter Atleast One Sample Data");
            return;
        } else if (!CheckTestingCharges()) {
            return;
        }

        int listSize = listSampleInsert.size();

        // each addition is truncated back to int
        for (int lCtr = 0; lCtr < listSize; lCtr++) {
            // An int compound assignment casts each sum back to int and drops the fraction. For
            // charges 12.75 and 7.5 the steps are 0 + 12.75 -> 12, then 12 + 7.5 -> 19, not 20.25.
            // A null or non-numeric charge makes Float.parseFloat throw.
            TotalLabTestingCharges += Float.parseFloat(listSampleInsert.get(lCtr).getLabTestingCharges());
        }

        // The total is always shown as a whole number.
        etTotalLabTestingCharges.setText(String.valueOf(TotalLabTestingCharges));

    }
}
