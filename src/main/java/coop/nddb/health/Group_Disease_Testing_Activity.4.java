package coop.nddb.health;

import android.app.Dialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.GroupActivityDetails;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.health.VO.SelectSpicesDetailsAdapter;
import coop.nddb.health.VO.SpiceDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for recording a disease test on a group of animals in one village. With the conduct-test
 * option checked, the entry is validated and then saved either as collected samples sent to a lab
 * or as an on-the-spot result. Otherwise only the result is read before the save confirmation.
 */
public class Group_Disease_Testing_Activity extends Activity
{

    /* Declaration */
    private Populate populate = new Populate(this);
    private RadioButton radioConduct_Test;
    //----------------------------------------------------------------------------------------------------
    private ListView lvSlideMenuList;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    //----------------------------------------------------------------------------------------------------
    private TextView tvVillage;
    private TextView tvDateofDiseaseTesting;
    private TextView tvDiseaseSuspected;
    private EditText etReceiptNumber,etTestType,etTotalAnimals,etLabTestingCharge,etImmediateTestingCharge;
    private TextView tvSelect;
    private TextView tvSpecies;
    private TextView tvResult;
    private TextView tvLabName;
    private Switch swhSampleCollected;
    private LinearLayout llImmediate_Testing_Charge;
    private String retparam = "";
    private String locationID = "";
    //----------------------------------------------------------------------------------------------------
    private Calendar TestDate,lastTestDate,dateOfBirth;
    /**
     * Sample rows entered for the lab path. Deletion works by list index.
     */
    private ArrayList<SampleDetailsVO> addSampleDetails = new ArrayList<SampleDetailsVO>();
    private ArrayList<String> arrCattle = new ArrayList<String>();
    private ArrayList<String> arrBuffalo = new ArrayList<String>();
    private ArrayList<String> arrBoth = new ArrayList<String>();
    /**
     * Replaced with the adapter's selection each time OK is pressed in the selection dialog.
     */
    private ArrayList<SpiceDetailsVO> dgSelect = new ArrayList<SpiceDetailsVO>();
    /**
     * isFreq is written by CheckDiseaseTestingDetails and read right after it by onClickSave.
     */
    private boolean IsSampleCollected,IsOnspot,isFreq;
    //----------------------------------------------------------------------------------------------------
    private ArrayList<GroupActivityDetails> OBJDewormingDetails;
    private ArrayList<SampleDetailsVO> OBJSampleDetails;
    private ArrayList<Populate.SpicesVo> listSpicesVo;
    private String Disease = "",TestDateString ="";
    private String RecieptNo = "",D_testType="",Result="";
    private String LabName="";
    private String lastTestDateString = "";
    private float TestCharge = 0;
    private float ImmediatedCharges = 0;
    private float Amount = 0;
    private DatabaseHelper dbUtilObj;
    private String Species = "";

    private void showSingleSampleDeleteDialog(final Dialog dialogAddedSample,final int index)
    {
        AlertDialog.Builder builderDelete = new AlertDialog.Builder(this);
        builderDelete.setMessage("Do you want to delete selected sample?");
        builderDelete.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                // remove(index) shifts later samples down one place, so the index must still refer
                // to the chosen row when Yes is pressed.
                addSampleDetails.remove(index);
                dialogAddedSample.dismiss();
            }
        });
        builderDelete.setNegativeButton("No", null);
        builderDelete.setCancelable(false);
        builderDelete.show();
    }

    private void onClickSpecies()
    {
        listSpicesVo = new ArrayList<>();
        listSpicesVo = populate.getSpicesGroup();
        // Adapter positions follow listSpicesVo order, so a click at position i maps to
        // listSpicesVo.get(i).
        final ArrayAdapter adapter = new ArrayAdapter(this, R.layout.component_sidemenu, Populate.getSpicesGroupNames(listSpicesVo));
        lvSlideMenuList.setAdapter(adapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l)
            {
                tvSpecies.setText(listSpicesVo.get(i).getSpeciesName());
                // The tag keeps the species code, while the text keeps the name. The animal query
                // and the save read the text, not the tag.
                tvSpecies.setTag(listSpicesVo.get(i).getSpeciesCD());
                toggleMenu();
            }
        });
        showMenu();
    }

    private void onClickSelect()
    {
        if (StringUtility.isNullString(tvVillage.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Select village");
            return;
        }
        else if (StringUtility.isNullString(tvSpecies.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Select spices");
            return;
        }
        else if (StringUtility.isNullString(etTotalAnimals.getText().toString().trim()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this, "Enter number of total animal .");
            return;
        }
        pdBg.setVisibility(View.VISIBLE);
        tvProgressMessage.setText(getResources().getString(R.string.loading));
        ArrayList<Integer> selectedAllVo = new ArrayList<>();
        // The total-animals text has passed the empty check above, but Integer.parseInt still
        // needs it to be a whole number.
        final SelectSpicesDetailsAdapter adpt = new SelectSpicesDetailsAdapter(Group_Disease_Testing_Activity.this, R.layout.activity_health_mass_de_worming_show_dialog_content, getListOfSelectedDetails(), selectedAllVo, tvSelect,Integer.parseInt(etTotalAnimals.getText().toString().trim()));
        final Dialog dialogAddedlvSpecies = new Dialog(Group_Disease_Testing_Activity.this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
        dialogAddedlvSpecies.setContentView(R.layout.activity_health_mass_de_worming_show_dialog);
        ListView lvSpecies = (ListView) dialogAddedlvSpecies.findViewById(R.id.lvSpecies);
        lvSpecies.setAdapter(adpt);
        Button btnOk = (Button) dialogAddedlvSpecies.findViewById(R.id.btnOK);
        btnOk.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // The dialog is closed first; the selection is then read from the adapter, which
                // outlives the dialog.
                if (dialogAddedlvSpecies != null && dialogAddedlvSpecies.isShowing())
                    dialogAddedlvSpecies.dismiss();
                dgSelect = new ArrayList<SpiceDetailsVO>();
                dgSelect = adpt.getSelectedAllDetails();

                // The three tag lists are rebuilt on every OK, so an earlier selection does not
                // carry over. Only the list whose name matches the species text, ignoring case,
                // gets filled.
                arrCattle = new ArrayList<String>();
                arrBuffalo = new ArrayList<String>();
                arrBoth = new ArrayList<String>();
                if (dgSelect.size() > 0)
                {
                    for (int i = 0; i < dgSelect.size(); i++)
                    {
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Cattle"))
                        {
                            arrCattle.add(dgSelect.get(i).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Buffalo"))
                        {
                            arrBuffalo.add(dgSelect.get(i).getAnimalTagID());
                        }
                        if (tvSpecies.getText().toString().equalsIgnoreCase("Both"))
                        {
                            arrBoth.add(dgSelect.get(i).getAnimalTagID());
                        }
                    }
                }
            }
        });
        Button btnDelete = (Button) dialogAddedlvSpecies.findViewById(R.id.btnDelete);
        btnDelete.setVisibility(View.GONE);
        dialogAddedlvSpecies.setCancelable(false);
        dialogAddedlvSpecies.show();
        // The loading overlay is cleared only once the dialog is actually showing.
        if (dialogAddedlvSpecies.isShowing())
            pdBg.setVisibility(View.GONE);
    }

    private ArrayList<SpiceDetailsVO> getListOfSelectedDetails()
    {
        ArrayList<SpiceDetailsVO> selectedVo = new ArrayList<>();
        // The village tag must be set and the date tag must hold a Calendar before this runs. The
        // date is passed with a millisecond-precision pattern.
        Cursor csr = dbUtilObj.getAnimalsEligibleforVaccination_New_VaccDate(tvVillage.getTag().toString(), tvSpecies.getText().toString(), DateUtility.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
        // When checkCursor fails, an empty list is returned. Otherwise columns 0 to 6 are read as
        // strings and every row starts unselected with "0".
        if (DatabaseHelper.checkCursor(csr))
        {
            csr.moveToFirst();
            while (!csr.isAfterLast())
            {
                selectedVo.add(new SpiceDetailsVO(csr.getString(0), csr.getString(1), csr.getString(2), csr.getString(3), csr.getString(4), csr.getString(5), csr.getString(6), false, "0"));
                csr.moveToNext();
            }
        }
        return selectedVo;
    }

    private void onClickSave()
    {

        if (StringUtility.isNullString(tvVillage.getText().toString()))
        {
            ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please select Village.");
            return;
        }

        if(radioConduct_Test.isChecked())
        {

            if(StringUtility.isNullString(tvDiseaseSuspected.getText().toString()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"All Fields marked with (*) are Mandatory.");
                return;
            }

            // A positive day difference between the testing date and today is rejected as a date
            // later than today.
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime((Calendar)tvDateofDiseaseTesting.getTag(), Calendar.getInstance())>0)
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"The Date of Disease Testing cannot be greater than the present Date");
                return ;
            }

            if(StringUtility.isNullString(tvSpecies.getText().toString()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please select species details");
                return ;
            }

            if(StringUtility.isNullString(etTotalAnimals.getText().toString().trim()))
            {
                ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Enter number of total animal .");
                return;
            }

            if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
            {
                StringBuilder errorMessage1 = new StringBuilder();
                if (!Validations.decimalLengthCheck(etImmediateTestingCharge.getText().toString().trim(),errorMessage1,7,2))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,errorMessage1.toString());
                    return;
                }
            }

            // Blank passes; a negative immediate charge is rejected.
            if(!AmountValidation())
                return;

            if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
            {
                StringBuilder ErrorMessage = new StringBuilder();
                if(!Validations.floatLengthCheck(etImmediateTestingCharge.getText().toString().trim(), ErrorMessage, 11))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,ErrorMessage.toString());
                    return;
                }
            }

            Disease = tvDiseaseSuspected.getText().toString();
            TestDateString = DateUtility.getFormatedDate((Calendar)tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS");
            TestDate = (Calendar)tvDateofDiseaseTesting.getTag();

            // A blank receipt number is stored as "0".
            if(!StringUtility.isNullString(etReceiptNumber.getText().toString().trim()))
                RecieptNo =etReceiptNumber.getText().toString().trim();
            else
                RecieptNo ="0";

            float amount = 0;
            // Switch on means samples were collected for a lab: a lab name, at least one sample
            // row, unique rows and a lab charge are required. Switch off is the on-spot path,
            // where a result is required.
            if(swhSampleCollected.isChecked())
            {
                IsOnspot=false;
                if(StringUtility.isNullString(tvLabName.getText().toString()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"All Fields marked with (*) are Mandatory.");
                    return ;
                }
                if(addSampleDetails.size()==0)
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Enter Atleast One Sample Type Details");
                    return;
                }

                StringBuilder ErrorMessage = new StringBuilder();
                if(!CheckDataGridEmpty(ErrorMessage))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,ErrorMessage.toString());
                    return;
                }

                if(!CheckDuplicateRows())
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Same Combination of Sample Type , Type of Examination and Examination Sub Type Already Exists");
                    return;
                }

                if(!CheckTestingCharges(etLabTestingCharge.getText().toString().trim()))
                    return;

                // The lab testing charge must be non-empty after CheckTestingCharges accepts it.
                if(StringUtility.isNullString(etLabTestingCharge.getText().toString().trim()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Calculate the total Lab Testing Charges before Saving");
                    return;
                }

                IsSampleCollected=true;

                // Rebuilt from addSampleDetails on every save attempt. A blank testing charge is
                // stored as "0".
                OBJSampleDetails = new ArrayList<SampleDetailsVO>();
                int len = addSampleDetails.size();
                SampleDetailsVO BO;
                for(int i =0 ; i < len ; i++)
                {
                    BO = new SampleDetailsVO();

                    BO.setSampleType(addSampleDetails.get(i).getSampleType());
                    BO.setTypeOfExamination(addSampleDetails.get(i).getTypeOfExamination());
                    BO.setExamSubType(addSampleDetails.get(i).getExamSubType());

                    if(!StringUtility.isNullString(addSampleDetails.get(i).getTestingCharges()))
                    {
                        BO.setTestingCharges(addSampleDetails.get(i).getTestingCharges());
                        TestCharge = Float.parseFloat(addSampleDetails.get(i).getTestingCharges());
                    }
                    else
                    {
                        BO.setTestingCharges("0");
                        TestCharge = 0;
                    }
                    OBJSampleDetails.add(BO);
                }
                LabName = tvLabName.getText().toString();
            }
            else
            {
                IsOnspot=true;
                IsSampleCollected=false;


                if(!StringUtility.isNullString(etTestType.getText().toString().trim()))
                {
                    D_testType =etTestType.getText().toString().trim();
                }
                if(StringUtility.isNullString(tvResult.getText().toString()))
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,"Please Select The Result");
                    return ;
                }
                Result = tvResult.getText().toString();
            }

            // The immediate charge counts only while its layout is visible. If the layout is
            // hidden, the charge is 0 even when the field holds text. For example, visible with
            // "150.50" gives ImmediatedCharges 150.5 and Amount 150.5.
            if(llImmediate_Testing_Charge.getVisibility()==View.VISIBLE)
            {
                if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
                {
                    ImmediatedCharges = Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
                    amount = amount + Float.parseFloat(etImmediateTestingCharge.getText().toString().trim());
                }
                else
                    ImmediatedCharges =0;
            }
            else
                ImmediatedCharges =0;
            Amount = amount;
            StringBuilder errormsg = new StringBuilder();

            // A false result with isFreq true is only a warning: Ok still continues to
            // saveProcess1. With isFreq false the message blocks the save.
            if(!CheckDiseaseTestingDetails(errormsg))
            {
                if(isFreq)
                {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
                    alertDialogBuilder.setMessage(errormsg.toString());
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.setPositiveButton("Ok", new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int id)
                        {
                            dialog.dismiss();
                            saveProcess1();
                        }
                    });
                    alertDialogBuilder.setCancelable(false);
                    alertDialogBuilder.show();
                }
                else
                {
                    ErrorHandler.showErrorDialog(Group_Disease_Testing_Activity.this,errormsg.toString());
                    return ;
                }
            }
            else
                saveProcess1();
        }
        else
        {
            Result = tvResult.getText().toString();
            showSaveConfirmDialog();
        }

    }



    /**
     * Empty input passes. Otherwise the text is parsed as a float, so non-numeric text throws.
     */
    private boolean AmountValidation()
    {
        if(!StringUtility.isNullString(etImmediateTestingCharge.getText().toString().trim()))
        {
            if(Float.parseFloat(etImmediateTestingCharge.getText().toString().trim())<0)
            {
                ErrorHandler.showErrorDialog(this,"Immediate Testing Charges cannot be a Negative Value");
                return false;
            }
        }
        return true;
    }


    private  boolean CheckDataGridEmpty(StringBuilder ErrorMessage)
    {
        boolean flag=false;
        for(int i=0;i<addSampleDetails.size();i++)
        {
            for(int j =1;j<addSampleDetails.size()-1;j++)
            {
                if(StringUtility.isNullString(addSampleDetails.get(i).getSampleType()))
                {
                    flag=true;
                    break;
                }
            }
        }
        if(flag == true)
        {
            ErrorMessage.append("The cells in the Datagrid cannot be empty");
            return false;
        }
        else
            return true;
    }

    /**
     * Compares every pair of sample rows. A pair is a duplicate when sample type, examination type
     * and sub type all match, ignoring case. Each of the three getters must return non-null for
     * equalsIgnoreCase.
     */
    private boolean CheckDuplicateRows()
    {
        int TempCount= addSampleDetails.size();
        for (int i = 0; i < TempCount; i++)
        {
            for(int j = i + 1; j < TempCount; j++)
            {
                if(addSampleDetails.get(i).getSampleType().equalsIgnoreCase(addSampleDetails.get(j).getSampleType())
                        && addSampleDetails.get(i).getTypeOfExamination().equalsIgnoreCase(addSampleDetails.get(j).getTypeOfExamination())
                        && addSampleDetails.get(i).getExamSubType().equalsIgnoreCase(addSampleDetails.get(j).getExamSubType()))
                    return false;
            }
        }
        return true;
    }

    /**
     * Returns false with isFreq set as a side effect, and onClickSave reads isFreq to decide
     * between a warning and a blocking error. No frequency row for the disease gives message 1161
     * with isFreq false, so the save is blocked.
     */
    private boolean CheckDiseaseTestingDetails(StringBuilder ErrorMessage)
    {
        Cursor c_Freq = dbUtilObj.getFrequencyForIDT(this.Disease);
        if(!DatabaseHelper.checkCursor(c_Freq))
        {
            isFreq=false;
            ErrorMessage.append(ErrorHandler.getErrorMessage(1161));
            return false;
        }
        int mindays;
        // Column 0 is the minimum-days value, column 1 the minimum frequency and column 2 the
        // frequency type. Blank values fall back to 0, 0 and "".
        if(!StringUtility.isNullString(c_Freq.getString(0)))
            mindays=Integer.parseInt(c_Freq.getString(0));
        else
            mindays=0;
        int minfreq;
        if(!StringUtility.isNullString(c_Freq.getString(1)))
            minfreq=Integer.parseInt(c_Freq.getString(1));
        else
            minfreq=0;
        String frqType;
        if(!StringUtility.isNullString(c_Freq.getString(2)))
            frqType=c_Freq.getString(2);
        else
            frqType="";

        // Type "N" first checks the gap from dateOfBirth against mindays. Every type then checks
        // the gap from the last test against minfreq. For example, minfreq 30 with a day
        // difference of 20 gives warning 1165.
        if(frqType.equalsIgnoreCase("N"))
        {
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.dateOfBirth)<mindays)
            {
                isFreq=true;
                ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                return false;
            }
            else if(!StringUtility.isNullString(this.lastTestDateString) && !DateUtility.isDefaultDate(this.lastTestDateString))
            {
                if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.lastTestDate)<minfreq)
                {
                    isFreq=true;
                    ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                    return false;
                }
                else
                    return true;
            }
        }
        else if(!StringUtility.isNullString(this.lastTestDateString) && !DateUtility.isDefaultDate(this.lastTestDateString))
        {
            if(DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(this.TestDate,this.lastTestDate)<minfreq)
            {
                isFreq=true;
                ErrorMessage.append(ErrorHandler.getErrorMessage(1165));
                return false;
            }
            else
                return true;
        }
        return true;

    }

    /**
     * Builds one GroupActivityDetails per animal picked in the selection dialog. Each entry gets
     * the same test date, species and total count. With nothing picked, the list stays empty.
     */
    private void saveProcess1()
    {
        int dewormedCount = dgSelect.size();
        OBJDewormingDetails = new ArrayList<>();
        if (dewormedCount > 0)
            OBJDewormingDetails = new ArrayList<>();

        int len = dgSelect.size();
        if (len > 0)
        {
            OBJDewormingDetails = new ArrayList<>();
        }
        GroupActivityDetails BO;
        for (int i = 0; i < len; i++)
        {
            BO = new GroupActivityDetails();
            BO.setDewarmed_date(DateUtility.getFormatedDate((Calendar) tvDateofDiseaseTesting.getTag(), "yyyy-MM-dd HH:mm:ss.SSS"));
            BO.setSpecies(tvSpecies.getText().toString());
            BO.setNoOfAnimal(etTotalAnimals.getText().toString().trim());
            Integer.parseInt(etTotalAnimals.getText().toString().trim());
            OBJDewormingDetails.add(BO);
        }

        // Village name, village tag and species are captured here, when the save is committed,
        // rather than when they were selected.
        Species = tvSpecies.getText().toString();
        retparam = tvVillage.getText().toString();
        locationID = tvVillage.getTag().toString();

        showSaveConfirmDialog();
    }

    /**
     * The save runs only on Yes; No just closes the dialog.
     */
    private void showSaveConfirmDialog()
    {
        AlertDialog.Builder builderSaveConfirm = new AlertDialog.Builder(Group_Disease_Testing_Activity.this);
        builderSaveConfirm.setMessage("All the validations has been done. Do you want to save the transaction?");
        builderSaveConfirm.setPositiveButton("Yes", new DialogInterface.OnClickListener()
        {
            @Override
            public void onClick(DialogInterface dialogInterface, int i)
            {
                saveProcess2();
            }
        });
        builderSaveConfirm.setNegativeButton("No", null);
        builderSaveConfirm.setCancelable(false);
        builderSaveConfirm.show();
    }

    /**
     * The message filled by saveProcess3 is shown whether it returns true or false.
     */
    private void saveProcess2()
    {
        StringBuilder ErrorMessage = new StringBuilder();
        if (saveProcess3(ErrorMessage))
        {
            showDialogGenerateMessageSuccessfully(ErrorMessage.toString());
        }
        else
            showDialogGenerateMessageSuccessfully(ErrorMessage.toString());
    }

}
