package coop.nddb.health;

import android.database.Cursor;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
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
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class FollowupAnimalTreatmentActivity extends Activity {
	private Dialog dialogCommen=null;
	private ArrayList<DiseaseDetailsVO> listDiseaseInsert=new ArrayList<DiseaseDetailsVO>();
	private DatabaseHelper dbUtilObj;	
	private Button btnAdd;
	private Button btnCancel;
	private CheckBox chkDiseaseAll;
	private EditText etAllDisease;
	private TextView tvDiseaseClassName;
	private TextView tvSuspectedDisease;
	private ListView lvSlideMenuList;
	private ArrayList<String> list_DiseaseClassName;
	private ArrayList<String> list_SuspectedDisease;
	private ArrayList<String> list_TypeOfExamination;
	private ArrayList<String> listMedicineFromName;
	private ArrayList<MedicineDetailsVO> objMedicine;
	private ArrayList<String> prevDisease;
	private String caseStatus="";
	private String PrevTemperature="";
	private String PrevPulse="";
	private String PrevRespiration="";
	private String PrevMotility="";

	
	private void populateLastTreatmentDetails(Cursor objCursor)
	{
		objMedicine=new ArrayList<MedicineDetailsVO>();
		// Maps columns by position: 0 class, 1 name, 2 form, 3 route, 4 dosage, 5 treatment date,
		// 6 case status. The date is set only when column 5 is not a null string.
		objCursor.moveToFirst();
		for (int i=0;i<objCursor.getCount();i++)
		{
			MedicineDetailsVO objMedicineTemp=new MedicineDetailsVO();
			objMedicineTemp.setMedicineClassName(objCursor.getString(0));	
			objMedicineTemp.setMedicineName(objCursor.getString(1));
			objMedicineTemp.setFrom(objCursor.getString(2));
			objMedicineTemp.setRoute(objCursor.getString(3));
			objMedicineTemp.setDosages(objCursor.getString(4));
			if(!StringUtility.isNullString(objCursor.getString(5)))
			{
				objMedicineTemp.setDtTreatmentDatestr(objCursor.getString(5));
				objMedicineTemp.setDtTreatmentDate(DateUtility.getCalendar(objCursor.getString(5)));
			}
			// Overwritten on every row, so after the loop this holds the case status of the last
			// row; an empty cursor leaves the previous value.
			caseStatus=objCursor.getString(6);
			objMedicine.add(objMedicineTemp);
			objCursor.moveToNext();
		}
	}
	private void populateDiseaseDetails(Cursor objCursor)
	{
		prevDisease=new ArrayList<String>();
		// Keeps column 0 of every row; an empty cursor gives an empty list.
		objCursor.moveToFirst();
		for(int i=0;i<objCursor.getCount();i++)
		{			
			prevDisease.add(objCursor.getString(0));
			objCursor.moveToNext();
		}
	}
	private void populatePrevTempPulseDetails(Cursor objCursor)
	{
		// Reads the cursor's current row without moving it, so the caller must position it first.
		// A column with a null string keeps the previous value, initially empty.
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Temperature"))))
		{
			PrevTemperature=objCursor.getString(objCursor.getColumnIndex("Temperature"));
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Pulse"))))
		{
			PrevPulse=objCursor.getString(objCursor.getColumnIndex("Pulse"));
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Respiration"))))
		{
			PrevRespiration=objCursor.getString(objCursor.getColumnIndex("Respiration"));	
		}
		if(!StringUtility.isNullString(objCursor.getString(objCursor.getColumnIndex("Motility"))))
		{
			PrevMotility=objCursor.getString(objCursor.getColumnIndex("Motility"));	
		}
		
	}

	private void onClickAddDisease()
	{		
		dialogCommen=new Dialog(FollowupAnimalTreatmentActivity.this);
		// Window attributes and style are set before show, and the views below are looked up after
		// setContentView, or findViewById returns nothing.
		dialogCommen.getWindow().getAttributes().windowAnimations=R.style.PauseDialogAnimation;
		dialogCommen.requestWindowFeature(Window.FEATURE_NO_TITLE);		
		dialogCommen.setContentView(R.layout.dialog_add_disease_heath);
		dialogCommen.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialogCommen.setCancelable(true);	
		LayoutParams params = new LayoutParams();
		params.copyFrom(dialogCommen.getWindow().getAttributes());
		params.width = LayoutParams.MATCH_PARENT;
		params.height = LayoutParams.WRAP_CONTENT;
		dialogCommen.getWindow().setAttributes(params);		
		dialogCommen.show();
		LinearLayout llDiseaseClass=(LinearLayout)dialogCommen.findViewById(R.id.llDiseaseClassName);
		LinearLayout llSuspectedDisease=(LinearLayout)dialogCommen.findViewById(R.id.llSuspectedDisease);
		// These views are stored in fields because the picker methods and button handlers read
		// them later, so this method must run before any of them.
		chkDiseaseAll=(CheckBox)dialogCommen.findViewById(R.id.chkDiseaseAll);
		tvDiseaseClassName=(TextView)dialogCommen.findViewById(R.id.tvDiseaseClassName);
		tvSuspectedDisease=(TextView)dialogCommen.findViewById(R.id.tvSuspectedDisease);
		etAllDisease=(EditText)dialogCommen.findViewById(R.id.etAllDisease);
		// The free-text field is editable only while the checkbox is checked.
		chkDiseaseAll.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				CheckBox chk=(CheckBox)v;
				if (chk.isChecked())
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
					etAllDisease.setEnabled(false);
				}
				
			}
		});
		llDiseaseClass.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				if(!chkDiseaseAll.isChecked())
				{
					GetDiseaseClass();
				}
				else
				{				
					list_DiseaseClassName=new ArrayList<String>();
					// The shared class list is replaced here with the classes for the chosen
					// suspected disease, and GetDiseaseClass later shows whatever this list last
					// held.
					list_DiseaseClassName=dbUtilObj.getDiseaseClass_IndHealth(tvSuspectedDisease.getText().toString());
					final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);		
					lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
					lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tvDiseaseClassName.setText(lvSlideMenuListAdpt.getItem(position));	
							toggleMenu();
							dialogCommen.show();
						}
					});
					// The dialog is hidden, not dismissed, so its fields keep their text while the
					// side menu is open; the item click toggles the menu back and shows it again.
					dialogCommen.hide();
					toggleMenu();
				}
			}
		});
		llSuspectedDisease.setOnClickListener(new OnClickListener() {					
			@Override
			public void onClick(View v) {
				
				if(!chkDiseaseAll.isChecked())
				{
					GetSuspectedDisease(tvDiseaseClassName.getText().toString());
				}
				else
				{
					list_SuspectedDisease=new ArrayList<String>();
					// With the checkbox on, every disease is offered regardless of the chosen
					// class.
					list_SuspectedDisease=dbUtilObj.getDiseaseName_IndAllHealth();
					final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);		
					lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
					lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							tvSuspectedDisease.setText(lvSlideMenuListAdpt.getItem(position));	
							toggleMenu();
							dialogCommen.show();
							
						}
					});
					dialogCommen.hide();
					toggleMenu();
				}
			}
		});
		((Button)dialogCommen.findViewById(R.id.btnAdd)).setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The dialog is closed before validation, so any error dialog shows on the
				// activity with the picker already gone.
				dialogCommen.dismiss();
			
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this, etAllDisease);
				DiseaseDetailsVO objDiseaseTemp=new DiseaseDetailsVO();
				// An entry needs both a class and a suspected disease, unless the class is "Other"
				// (any case), where the disease name is free text instead.
				if((!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) && !StringUtility.isNullString(tvSuspectedDisease.getText().toString())) || tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other") )
				{
					if(!tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other") )
					{
						if(CheckDuplicateDiseases(tvDiseaseClassName.getText().toString(),tvSuspectedDisease.getText().toString()))
						{
							if(!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) || !StringUtility.isNullString(tvSuspectedDisease.getText().toString()))
							{
								objDiseaseTemp.setDiseaseClassName(tvDiseaseClassName.getText().toString());
								objDiseaseTemp.setSuspectedDisease(tvSuspectedDisease.getText().toString());
								tvDiseaseClassName.setText("");
								// With the checkbox on, the suspected disease stays filled so it
								// can be added again under another class.
								if(!chkDiseaseAll.isChecked())
								{
									tvSuspectedDisease.setText("");
								}							
							}
							
						}
						else
						{
							ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Same combination of disease class and suspected disease already exists");
							return;
						}
							
					}
					else
					{
						if(!StringUtility.isNullString(tvDiseaseClassName.getText().toString()) && tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other"))
						{														
							// Only one "Other" entry is allowed, whatever free text it carries.
							for (int j=0;j<listDiseaseInsert.size();j++)
							{
								if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase("Other"))
								{
									ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Same disease class name already exists.");
									return;
								}
							}	
							
							// An "Other" entry without a typed disease name is rejected.
							if(!StringUtility.isNullString(etAllDisease.getText().toString()))
							{
								objDiseaseTemp.setDiseaseClassName(tvDiseaseClassName.getText().toString());
								objDiseaseTemp.setSuspectedDisease(etAllDisease.getText().toString());
								if(!chkDiseaseAll.isChecked())
								{
									tvSuspectedDisease.setText("");
								}
							}
							else
							{
								ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this,"Please enter disease name.");
								return;
							}	
						}												
						// Cleared after an "Other" entry so the next one starts empty.
						etAllDisease.setText("");
					}
									
					listDiseaseInsert.add(objDiseaseTemp);
					
				}
				else
				{
					ErrorHandler.showErrorDialog(FollowupAnimalTreatmentActivity.this, "Either disease class or suspected disease has not been selected");
					return;
				}
			}
		});
		((Button)dialogCommen.findViewById(R.id.btnCancel)).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogCommen.dismiss();
				CommonFunctions.hideKeyboard(FollowupAnimalTreatmentActivity.this, etAllDisease);
				
			}
		});
	}
	/**
	 * Shows the disease class list in the side menu and fills the picked class into the dialog.
	 */
	private void GetDiseaseClass()
	{		
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_DiseaseClassName);		
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvDiseaseClassName.setText(lvSlideMenuListAdpt.getItem(position));	
				// Picking "Other" enables the free-text disease name; any other class clears it
				// and disables it.
				if(tvDiseaseClassName.getText().toString().equalsIgnoreCase("Other"))
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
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
	private void bindDataBaseValue()
	{
		// Loads the lists the pickers show; GetDiseaseClass relies on list_DiseaseClassName being
		// set here first.
		list_DiseaseClassName=new ArrayList<String>();
		list_DiseaseClassName=dbUtilObj.getDiseaseClassName_admin();	
		
		list_TypeOfExamination=new ArrayList<String>();
		list_TypeOfExamination=dbUtilObj.getSampleTestTypeDetails();
		
		listMedicineFromName=new ArrayList<String>();
		listMedicineFromName=dbUtilObj.getCNCMedicineFormName();
		
	}
	private void GetSuspectedDisease(String diseaseClassName)
	{
		list_SuspectedDisease=new ArrayList<String>();
		// Suspected diseases are limited to the class currently shown in the dialog.
		list_SuspectedDisease=dbUtilObj.getDiseaseName_IndHealth(diseaseClassName);
		final ArrayAdapter<String> lvSlideMenuListAdpt = new ArrayAdapter<String>(FollowupAnimalTreatmentActivity.this, R.layout.component_side_view, list_SuspectedDisease);		
		lvSlideMenuList.setAdapter(lvSlideMenuListAdpt);
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				tvSuspectedDisease.setText(lvSlideMenuListAdpt.getItem(position));	
				if(etAllDisease.getText().toString().equalsIgnoreCase("Other"))
				{
					etAllDisease.setEnabled(true);
				}
				else
				{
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
	private boolean CheckDuplicateDiseases(String diseaseClassName,String suspectedDiseases)
	{
		for (int j=0;j<listDiseaseInsert.size();j++)
		{
			// Returns true only when no earlier entry has the same class and suspected disease,
			// compared ignoring case, so an empty list always passes.
			if (listDiseaseInsert.get(j).getDiseaseClassName().equalsIgnoreCase(diseaseClassName)&& listDiseaseInsert.get(j).getSuspectedDisease().equalsIgnoreCase(suspectedDiseases))
			{
				return false;
			}				
		}
		return true;
	}
}
