package coop.nddb.health;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import coop.nddb.animalmovement.LocationVO;
import coop.nddb.animalmovement.Populate;
import coop.nddb.base.Activity;
import coop.nddb.base.Fragment;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.health.VO.GroupDiseaseTestingVO;
import coop.nddb.health.VO.SampleDetailsVO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Screen for searching group disease testing records by village and date range. It can show
 * on-spot details and, in view mode, lab sample results.
 */
public class Group_Disease_Testing_Activity extends Activity
{

    private DatabaseHelper dbUtilObj;

    private LinearLayout llFromDate,llToDate,llVillage,llDateofDiseaseTesting,llDiseaseSuspected,llResult,llSpecies;
    private TextView tvFromDate,tvToDate,tvVillage,tvDateofDiseaseTesting,tvDiseaseSuspected,tvResult;

    private Button btnSearch,btnAddSample,btnViewSample;
    private LinearLayout llLabName,llSelect;
    private TextView tvLabName;

    private ListView lvSlideMenuList;

    private String personnelID;
    private boolean isBtnSaveEnabled = true;

    private Populate populate = new Populate(this);

    private ArrayList<LocationVO> listVillage = null;
    private String newvillage="",retparam="",locationIDvacc="";
    private Cursor dsAnimalInfo = null;

    private LinearLayout llDetailsFragment,llResultFragment,llResultFragment_view_conduct;
    private Switch swhSampleCollected;
    private RadioButton radioConduct_Test,radioView_Test_Results;


    /**
     * Every clickable field shares the one click handler, which must tell the views apart.
     */
    private void OnClickListner(){
        llFromDate.setOnClickListener(click);
        llToDate.setOnClickListener(click);
        llVillage.setOnClickListener(click);
        btnSearch.setOnClickListener(click);
        llDateofDiseaseTesting.setOnClickListener(click);
        llDiseaseSuspected.setOnClickListener(click);
        llResult.setOnClickListener(click);
        btnAddSample.setOnClickListener(click);
        btnViewSample.setOnClickListener(click);
        llLabName.setOnClickListener(click);
        llSelect.setOnClickListener(click);
        llSpecies.setOnClickListener(click);
    }

    /**
     * The switch and both radio buttons share one listener.
     */
    private void registerCheckChangedEvent(){

        swhSampleCollected.setOnCheckedChangeListener(checkChangeListener);
        radioConduct_Test.setOnCheckedChangeListener(checkChangeListener);
        radioView_Test_Results.setOnCheckedChangeListener(checkChangeListener);

    }

    private void onClickFromDate(){

        DateUtility.showDatePickerDialog(this,tvFromDate);
    }

    private void onClickToDate(){

        DateUtility.showDatePickerDialog(this,tvToDate);
    }

    private void onClickDateofDiseaseTesting(){

        DateUtility.showDatePickerDialog(this,tvDateofDiseaseTesting);
    }

    /**
     * Rebuilds the village list on every open, so it reflects the current personnel and role.
     */
    private void onClickVillage() {
        listVillage = new ArrayList<>();

        String strRole = getRoleDesc();
        // The role match ignores case. Only these two roles get the vet village list.
        if(strRole.equalsIgnoreCase("Veterinarian") || strRole.equalsIgnoreCase("Typer"))
            listVillage = populate.getVillageNamesForVet(personnelID);
        else{
            listVillage = populate.getVillageNames(personnelID);
        }
        // The adapter lists names in listVillage order, so a clicked position indexes straight
        // into listVillage.
        ArrayAdapter<String> villageAdapter = new ArrayAdapter<String>(this, R.layout.component_sidemenu, Populate.getAllLocationNames(listVillage));
        lvSlideMenuList.setAdapter(villageAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Group_Disease_Testing_Activity.this.tvVillage.setText(listVillage.get(position).getLocationName());
                Group_Disease_Testing_Activity.this.tvVillage.setTag(listVillage.get(position).getLocationID());
                toggleMenu();
            }
        });
        showMenu();
    }

    private void onClickDiseaseSuspected(){

        ArrayAdapter<String> diseaseAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                CommonFunctions.GetDiseaseList(dbUtilObj,"DiseaseTesting"));
        lvSlideMenuList.setAdapter(diseaseAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The pick is read from the row's text, so the row layout must be a TextView.
                String selectedDisease = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvDiseaseSuspected.setText(selectedDisease);
                hideMenu();
            }
        });
        toggleMenu();
    }

    /**
     * Only these two fixed values are offered as results.
     */
    private void onClickResult(){

        ArrayList<String> listResult = new ArrayList<>();
        listResult.add("Positive");
        listResult.add("Negative");


        ArrayAdapter<String> resultAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                listResult);
        lvSlideMenuList.setAdapter(resultAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedResult = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvResult.setText(selectedResult);
                hideMenu();
            }
        });
        toggleMenu();
    }

    private void onClickLabName(){

        // Only labs looked up with the "MR" key are offered.
        ArrayAdapter<String> labNameAdapter=new ArrayAdapter<String>(this,R.layout.component_side_view,
                dbUtilObj.getMRLabInfo("MR"));
        lvSlideMenuList.setAdapter(labNameAdapter);
        lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedLabName = ((TextView)view).getText().toString();
                Group_Disease_Testing_Activity.this.tvLabName.setText(selectedLabName);
                hideMenu();
            }
        });
        toggleMenu();
    }


    private void onClickSearch(){

        if(radioView_Test_Results.isChecked()){

            llResultFragment_view_conduct.setVisibility(View.VISIBLE);
            llResultFragment.setVisibility(View.GONE);

            // The location ID is kept in the tag and the name in the text. With no village picked,
            // locationIDvacc keeps its earlier value, which is empty before the first pick.
            if (!StringUtility.isNullString(tvVillage.getText().toString())) {
                newvillage = tvVillage.getTag().toString();
                retparam = tvVillage.getTag().toString();
                locationIDvacc = tvVillage.getTag().toString();
            }
            // The range covers whole days. Picking the same day for both ends spans its
            // 00:00:00.000 through 23:59:59.999.
            String FromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
            String ToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
            Cursor labInfo = dbUtilObj.getLabVSTRSampleTypeName_GDTNEW(FromDate,ToDate,locationIDvacc);

            if (!DatabaseHelper.checkCursor(labInfo)) {
                return;
            }
            ArrayList<SampleDetailsVO> listSampleDetails = new ArrayList<>();
            // The row is read before moveToNext, so this relies on the cursor already being on its
            // first row once checkCursor passes.
            for (int i = 0; i < labInfo.getCount(); i++) {
                SampleDetailsVO vo =new SampleDetailsVO();
                String  SampleType =labInfo.getString(labInfo.getColumnIndex("SampleTypeDesc"));
                String  TypeOfExamination =labInfo.getString(labInfo.getColumnIndex("TestDesc"));
                String  SampleContentDesc =labInfo.getString(labInfo.getColumnIndex("SampleContentDesc"));
                String  MeasurementUnit =labInfo.getString(labInfo.getColumnIndex("MeasurementUnit"));
                String  TestingCharges =labInfo.getString(labInfo.getColumnIndex("TestingCharges"));
                String  SampleID =labInfo.getString(labInfo.getColumnIndex("SampleID"));
                String  MinRange =labInfo.getString(labInfo.getColumnIndex("MinRange"));
                String  MaxRange =labInfo.getString(labInfo.getColumnIndex("MaxRange"));
                String  ContentValue =labInfo.getString(labInfo.getColumnIndex("ContentValue"));
                String  SubTypeName =labInfo.getString(labInfo.getColumnIndex("SubTypeName"));
                String  SampleDt =labInfo.getString(labInfo.getColumnIndex("SampleDt"));


                vo.SampleType =SampleType;
                vo.TypeOfExamination =TypeOfExamination;
                vo.SampleContentDesc=SampleContentDesc;
                vo.ContentValue =ContentValue;
                vo.MeasurementUnit =MeasurementUnit;
                vo.LabTestingCharges =TestingCharges;
                vo.SampleID =SampleID;
                vo.Min_Value =MinRange;
                vo.Max_Value =MaxRange;
                vo.SubTypeName =SubTypeName;
                if(!StringUtility.isNullString(SampleDt)) {
                    // Sample dates are shown as day-month-year. Empty dates stay unset in the
                    // value object.
                    vo.SampleDt = DateUtility.getFormatedDate(SampleDt, "dd-MM-yyyy");
                }
                listSampleDetails.add(vo);
                labInfo.moveToNext();
            }
            displayGroup_Disease_Testing_View_Test_Result_Fragment(listSampleDetails);
        }
        // This also runs after the view-results branch, because there is no else. Both fragments
        // are then filled, unless that branch returned early when it found no lab rows.
        if (!StringUtility.isNullString(tvVillage.getText().toString())) {
            newvillage = tvVillage.getTag().toString();
            retparam = tvVillage.getTag().toString();
            locationIDvacc = tvVillage.getTag().toString();
        }
        String FromDate = DateUtility.getFormatedDate((Calendar) tvFromDate.getTag(), "yyyy-MM-dd 00:00:00.000");
        String ToDate = DateUtility.getFormatedDate((Calendar) tvToDate.getTag(), "yyyy-MM-dd 23:59:59.999");
        ArrayList<String> param = new ArrayList<>();
        // fetchDetails reads index 0 as the from-date and index 1 as the to-date, so both must be
        // present in that order.
        param.add(FromDate);//0
        param.add(ToDate);//1
        if(fetchDetails("",param)){
            ArrayList<GroupDiseaseTestingVO> gdtVOList = new ArrayList<>();
            Cursor rs =dsAnimalInfo;
            // As with the lab cursor, each row is read before moving, so the cursor must start on
            // its first row.
            for (int i = 0; i < rs.getCount(); i++) {
                GroupDiseaseTestingVO vo = new GroupDiseaseTestingVO();
                String DiseaseTestingDT = rs.getString(rs.getColumnIndex("DiseaseTestingDT"));
                vo.LocationID = rs.getString(rs.getColumnIndex("LocationID"));
                vo.Location = rs.getString(rs.getColumnIndex("LocationName"));

                vo.DiseaseTestingDate = DiseaseTestingDT;
                vo.Spices = rs.getString(rs.getColumnIndex("SpeciesName"));
                vo.SpicesCount = rs.getString(rs.getColumnIndex("SpeciesCnt"));
                vo.Disease = rs.getString(rs.getColumnIndex("Disease"));
                vo.Result = rs.getString(rs.getColumnIndex("OnSpotTestResult"));

                gdtVOList.add(vo);
                rs.moveToNext();
            }
            displayGroupDiseaseTestingDetailsFragment(gdtVOList);
            // Rebuilding the options menu lets it pick up the re-enabled save flag.
            isBtnSaveEnabled = true;
            invalidateOptionsMenu();
        }else{
            ErrorHandler.showErrorDialog(this, "Records Not Found.");
        }

    }
    private void displayGroup_Disease_Testing_View_Test_Result_Fragment(ArrayList<SampleDetailsVO> listSampleDetails){
        // The fragment is replaced even for an empty list. Only the container's visibility depends
        // on there being rows.
        if((listSampleDetails != null) && (listSampleDetails.size() > 0)){

            llResultFragment.setVisibility(View.GONE);
            llResultFragment_view_conduct.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        // The list goes in as Serializable, so its elements must be Serializable too when the
        // bundle is written out.
        bundle.putSerializable("GroupDiseaseTestingViewTestResult",listSampleDetails);
        Fragment sampleFragment = new Group_Disease_Testing_View_Test_Result_Fragment();
        sampleFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // replace drops whatever fragment the container held, so each search shows only its own
        // results.
        transaction.replace(R.id.contentResultFragment, sampleFragment);
        transaction.commit();
    }
    /**
     * queryType has no effect: the lookup is always by village, then from-date, then to-date.
     * Returns false on an empty result or on any exception, and dsAnimalInfo changes only on
     * success.
     */
    private boolean fetchDetails(String queryType, ArrayList<String> param) {
        try {
            Cursor AnimalInfoDs = null;
            ArrayList<String> PSlist = new ArrayList<>();
            // The query type does not change the lookup below
            if (queryType.equalsIgnoreCase("NDDB_GET_SAMPLEIDCOUNT_MASS_MODIFY")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_NEW")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_GELABNAME")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getLabVSTRSampleTypeName_GDTNEW")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalIDlist")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_NEW1")) {
            } else if (queryType.equalsIgnoreCase("NDDB_SP_getVSTRAnimalDiseaseTestingInfo_Group")) {
            }

            // The order location, from, to must match the argument order of
            // getAnimalsGroupDiseaseTestingDetails below.
            PSlist.add(locationIDvacc);
            PSlist.add(param.get(0).toString());
            PSlist.add(param.get(1).toString());
            AnimalInfoDs = dbUtilObj.getAnimalsGroupDiseaseTestingDetails(PSlist.get(0).toString(), PSlist.get(1).toString(), PSlist.get(2).toString());
            if (!DatabaseHelper.checkCursor(AnimalInfoDs)) {
                return false;
            }
            dsAnimalInfo = AnimalInfoDs;
            return true;
        } catch (Exception ex) {
            return false;
        }
    }
    private void displayGroupDiseaseTestingDetailsFragment(ArrayList<GroupDiseaseTestingVO> gdtVOList){
        // For an empty list the details container keeps its current visibility, but the fragment
        // is still replaced.
        if((gdtVOList != null) && (gdtVOList.size() > 0)){
            llDetailsFragment.setVisibility(View.VISIBLE);
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("GroupDiseaseTestingDetails",gdtVOList);
        Fragment sampleFragment = new Group_Disease_Testing_Details_Fragment();
        sampleFragment.setArguments(bundle);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.contentDetailsFragment, sampleFragment);
        transaction.commit();
    }
}
