package coop.nddb.breeding.artificial_insemination;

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
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.Validations;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Screen for recording a dam's calving: calving type, ease of calving, placenta retention and
 * details for up to two calves, each checked when its tag field loses focus.
 */
public class Calving_Activity extends Activity {
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private View vwDivider;
	private LinearLayout llDateOfCalving;
	private LinearLayout llCalvingType;
	private LinearLayout llEaseOfCalving;
	private LinearLayout llNaturalService;
	private LinearLayout llRetentionPlacenta;
	private LinearLayout llOtherServiceProvider;
	private LinearLayout llGeneticDefects1;
	private LinearLayout llCalfOrganization1;
	private LinearLayout llGeneticDefects2;
	private LinearLayout llCalfOrganization2;
	private View llCalf1;
	private View llCalf2;
	private RadioGroup rdoGrpCalf1Sex;
	private RadioGroup rdoGrpCalf2Sex;
	private RadioButton rdoCalf1Male;
	private RadioButton rdoCalf1Female;
	private RadioButton rdoCalf2Male;
	private RadioButton rdoCalf2Female;
	private TextView tvCalfOrganization1;
	private TextView tvCalfOrganization2;
	private TextView tvCalvingType;
	private TextView tvDateOfCalving;
	private TextView tvEaseOfCalving;
	private TextView tvGeneticDefects1;
	private TextView tvGeneticDefects2;
	private EditText etTagNumber;
	private EditText etCalfTagNumber1;
	private EditText etCalfTagNumber2;
	private EditText etCalfWeight1;
	private EditText etCalfWeight2;
	private Switch swhNaturalService;
	private Switch swhRetentionPlacenta;
	private Switch swhOtherServiceProvider;
	private ImageView ivSeachTagNumber;
	private ImageView ivVerifyTagNoOnline1;
	private ImageView ivVerifyTagNoOnline2;
	private ImageView ivBarcodeScanner1;
	private ImageView ivBarcodeScanner2;
	private Button btnRegisterCalf1;
	private Button btnRegisterCalf2;
	private boolean calf1Register;
	private boolean calf2Register;
	private String calvingType;
	private String personnelID;
	private DatabaseHelper dbUtilObj;
	
    private String newAnimalId1;
    private String newAnimalId2;
        
    private boolean isBtnModifyEnabled = false;
    private boolean isModifyMode = false;
    
    /**
     * Runs when a dam is picked from the tag search. The menu is rebuilt because it depends on the
     * loaded animal.
     */
    private SearchTagNumber onSelect = new SearchTagNumber() {
		@Override
		public void onSelect(String tagNo) {
			etTagNumber.setText(tagNo);
			search(etTagNumber.getText().toString().trim());
			invalidateOptionsMenu();
		}
	};
    
    private boolean flagInMilkAbortion = false;
    private boolean flagNxtLactAbortion = false;
    
    /**
     * Each calf tag is checked only when its field loses focus. Checks run in a fixed order and
     * stop at the first failure, so only one dialog appears at a time.
     */
    private void registerFocusLostListener() {
		etCalfTagNumber1.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus) {
					StringBuilder error = new StringBuilder();
					
					// An empty tag is not checked here.
					if(StringUtility.isNullString(etCalfTagNumber1.getText().toString()))
						return;
					
					// In modify mode, a tag matching either stored new animal id (ignoring case)
					// is accepted with no further checks. Without this, the calf's own saved tag
					// would fail the duplicate checks below.
					if(isBtnModifyEnabled) {
						String tagNo = etCalfTagNumber1.getText().toString();
						if(tagNo.equalsIgnoreCase(newAnimalId1) || tagNo.equalsIgnoreCase(newAnimalId2))
							return;
					} 
					
					// The format check runs only when a sex is chosen. With neither radio checked
					// it is skipped, and the remaining checks still run.
					if(rdoCalf1Male.isChecked()) {
						try{
							if(!Validations.ChecktagNo(etCalfTagNumber1.getText().toString(), error)){
								ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
								// Focus is handed back through a delayed post on the main thread.
								// This makes it run after the current focus change has finished
								// rather than inside it.
								new Handler().postDelayed(new Runnable() {
									public void run() {
										etCalfTagNumber1.requestFocus();
									}
								}, 100);
								return;
							}
						}catch(Exception e){}
					}
					
					if(rdoCalf1Female.isChecked()) {

						if(!Validations.ChecktagNo(etCalfTagNumber1.getText().toString(), error)){
							ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
							
							new Handler().postDelayed(new Runnable() {
								public void run() {
									etCalfTagNumber1.requestFocus();
								}
							}, 50);
							
							return;
						}
					}
					
					// Rejects the tag with message 1104 when the tag with "3" appended is already
					// in the database.
					if(!checkTagBeforeCalving(etCalfTagNumber1.getText().toString(), error)){
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						
						return;
					}
					
					if(! CommonFunctions.validateTagNumber(etCalfTagNumber1.getText().toString(), error)) {
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						
						return;
					}
					
					// A false result from checkForDuplicateTagID shows message 1007.
					if(!checkForDuplicateTagID(etCalfTagNumber1.getText().toString())){
						ErrorHandler.showErrorDialog(Calving_Activity.this, ErrorHandler.getErrorMessage(1007));
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber1.requestFocus();
							}
						}, 50);
						return;
					}
				}
			}
		});
		
		// Same sequence as calf 1, with a 100 ms refocus delay.
		etCalfTagNumber2.setOnFocusChangeListener(new View.OnFocusChangeListener(){
			@Override
			public void onFocusChange(View view, boolean hasFocus) {
				if(!hasFocus) {
					StringBuilder error = new StringBuilder();
					
					if(StringUtility.isNullString(etCalfTagNumber2.getText().toString()))
						return;
					
					if(isBtnModifyEnabled) {
						String tagNo = etCalfTagNumber2.getText().toString();
						if(tagNo.equalsIgnoreCase(newAnimalId1) || tagNo.equalsIgnoreCase(newAnimalId2))
							return;
					}
					
					if(rdoCalf2Female.isChecked()){
						try{
							if(!Validations.ChecktagNo(etCalfTagNumber2.getText().toString(),error)){
								ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
								new Handler().postDelayed(new Runnable() {
									public void run() {
										etCalfTagNumber2.requestFocus();
									}
								}, 100);
								return;
							}
						}catch(Exception e){}
					}
					
					if(rdoCalf2Male.isChecked()) {
						if(!Validations.ChecktagNo(etCalfTagNumber2.getText().toString(), error)){
							ErrorHandler.showErrorDialog(Calving_Activity.this,error.toString());
							
							new Handler().postDelayed(new Runnable() {
								public void run() {
									etCalfTagNumber2.requestFocus();
								}
							}, 100);
							return;
						}
					}
					
					if(!checkTagBeforeCalving(etCalfTagNumber2.getText().toString(), error)){
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}
					
					if(! CommonFunctions.validateTagNumber(etCalfTagNumber2.getText().toString(), error)) {
						ErrorHandler.showErrorDialog(Calving_Activity.this, error.toString());
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}

					if(!checkForDuplicateTagID(etCalfTagNumber2.getText().toString())){
						ErrorHandler.showErrorDialog(Calving_Activity.this, ErrorHandler.getErrorMessage(1007));
						
						new Handler().postDelayed(new Runnable() {
							public void run() {
								etCalfTagNumber2.requestFocus();
							}
						}, 100);
						
						return;
					}
				}
			}
		});
	}
    
    
	/**
	 * The lookup uses the entered tag with "3" appended: "AB12" is looked up as "AB123". The
	 * caller's string is not changed.
	 */
	private boolean checkTagBeforeCalving(String tagno, StringBuilder error){
		tagno = tagno + "3";
		if(IsDuplicateTagID(tagno)){
			error.append(ErrorHandler.getErrorMessage(1104));
			return false;
		}
		return true;
	}
	  
	/**
	 * True exactly when DatabaseHelper.checkCursor accepts the cursor returned for this tag.
	 */
	private boolean IsDuplicateTagID(String tagID) {
	    if (DatabaseHelper.checkCursor(dbUtilObj.checkForTagNumber(tagID))) {
	    	return true;
	    }
	    else
	    {
	    	return false;
	    }
	}
	
	/**
	 * The slide menu here only lists fixed choices, so its search box and divider are hidden.
	 */
	private void bindSlideMenu() {
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch=(EditText)findViewById(R.id.editText);
		vwDivider=(View)findViewById(R.id.vwDivider);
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
		llRetentionPlacenta.setOnClickListener(click);
		llOtherServiceProvider.setOnClickListener(click);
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
	 * The calving grid and variables are cleared before searching, so nothing from the previously
	 * loaded dam stays on screen.
	 */
	private void onClickSearchTagNumber() {
		resetCalvingGrid();
		resetVariables();
		CommonUIUtility.searchTagNumber(etTagNumber, Calving_Activity.this,Query.AnimalType.Dam,onSelect);
	}
	
	private void onClickDateOfCalving() {
		showCalvingDatePickerDialog(Calving_Activity.this,tvDateOfCalving);
	}
	
	/**
	 * The slide menu is shared by several pickers. Each opening replaces both the adapter and the
	 * item listener.
	 */
	private void onClickCalvingType() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getCalvingType()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				selectCalvingType(str);
				hideSlideMenu();
				
				// The type is applied before the follow-up dialog. For Abortion this first clears
				// both abortion flags. The not-dried-off prompt appears only for non-abortion
				// types outside modify mode.
				if(str.equalsIgnoreCase("Abortion")) {
					showInMilkAfterAbortionDialog();
				} else if(! isModifyMode) {
					showAnimalNotDriedOffDialog();
				}
			}
		});
        toggleMenu();
	}
	
	/**
	 * Sets which calf sections are shown and editable for the chosen type. Both register flags are
	 * cleared on every path, so each calf must be registered again after a type change.
	 */
	private void selectCalvingType(String str) {
		tvCalvingType.setText(str);
		
		// Abortion hides both calves and disables calf 1 registration.
		if(str.equalsIgnoreCase("Abortion")) {
			llCalf1.setVisibility(View.GONE);
			llCalf2.setVisibility(View.GONE);
			if(str.equalsIgnoreCase("Still Birth")){
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
			}
			else{
			rdoGrpCalf1Sex.setEnabled(false);
			rdoCalf1Male.setEnabled(false);
			rdoCalf1Female.setEnabled(false);
			}
			
			btnRegisterCalf1.setEnabled(false);
			calvingTypeReset();
		} else if(str.equalsIgnoreCase("Still Birth")) {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.GONE);
			if(str.equalsIgnoreCase("Still Birth")){
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
			}
			else{
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				}
			
			btnRegisterCalf1.setEnabled(false);
			calvingTypeReset();
		} else if(str.equalsIgnoreCase("Single Male") || str.equalsIgnoreCase("Single Female")) {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.GONE);
			// In modify mode the loaded calf fields are kept for single types. Otherwise they are
			// cleared.
			if(!isModifyMode) {
				calvingTypeReset();
			}
			
			// The sex is checked after the reset because the reset clears the radio group. It is
			// then locked because the type fixes it.
			if(str.equalsIgnoreCase("Single Male")) {
				rdoCalf1Male.setChecked(true);
			}
			
			if(str.equalsIgnoreCase("Single Female")) {
				rdoCalf1Female.setChecked(true);
			}
			
			rdoGrpCalf1Sex.setEnabled(false);
			rdoCalf1Male.setEnabled(false);
			rdoCalf1Female.setEnabled(false);
			btnRegisterCalf1.setEnabled(true);
		} else {
			llCalf1.setVisibility(View.VISIBLE);
			llCalf2.setVisibility(View.VISIBLE);
			if(!isModifyMode) {
				calvingTypeReset();
				rdoGrpCalf1Sex.clearCheck();
				rdoGrpCalf2Sex.clearCheck();
			}
			rdoGrpCalf1Sex.setEnabled(true);
			rdoCalf1Male.setEnabled(true);
			rdoCalf1Female.setEnabled(true);
			btnRegisterCalf1.setEnabled(true);
			rdoGrpCalf2Sex.setEnabled(true);
			rdoCalf2Female.setEnabled(true);
			rdoCalf2Male.setEnabled(true);
			btnRegisterCalf2.setEnabled(true);
		}
		
		if(isModifyMode) {
			calf1Register = false;
			calf2Register = false;
			
			if(! StringUtility.isNullString(calvingType)) {
				if(calvingType.toLowerCase().equalsIgnoreCase("single".toLowerCase())) {
					
				} else {
					
				}
			}
		} else {
			calf1Register = false;
			calf2Register = false;
		}
	}
	
	/**
	 * Clears and disables every calf input and both abortion flags. The inputs are enabled again
	 * only through the register buttons.
	 */
	private void calvingTypeReset() {
		tvEaseOfCalving.setText("");
		
		rdoGrpCalf1Sex.clearCheck();
		etCalfTagNumber1.setText("");
		etCalfTagNumber1.setEnabled(false);
		ivVerifyTagNoOnline1.setVisibility(View.GONE);
		ivBarcodeScanner1.setVisibility(View.GONE);
		etCalfWeight1.setText("");
		etCalfWeight1.setEnabled(false);
		tvGeneticDefects1.setText("");
		llGeneticDefects1.setEnabled(false);
		tvCalfOrganization1.setText("");
		llCalfOrganization1.setEnabled(false);
		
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
		
		flagInMilkAbortion = false;
		flagNxtLactAbortion = false;
	}
	
	private void onClickEaseOfCalving() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getEaseOfCalving()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				tvEaseOfCalving.setText(str);
				hideSlideMenu();
			}
		});
        toggleMenu();
	}
	
	/**
	 * A new empty selection list is passed on every opening.
	 */
	private void onClickGeneticDefects1() {
		ArrayList<Integer> arGeneticDefects = new ArrayList<Integer>();
		
		GeneticDefectsAdapter adapter = new GeneticDefectsAdapter(Calving_Activity.this, 
				R.layout.component_side_view, getGeneticDefects(), arGeneticDefects, tvGeneticDefects1);
		lvSlideMenuList.setAdapter(adapter);
        toggleMenu();
	}
	
	private void onClickCalfOrganization1() {
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>(this,
                R.layout.component_side_view, getOrganizationName()));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String str=((TextView)view).getText().toString();
				tvCalfOrganization1.setText(str);
				hideSlideMenu();
			}
		});
        toggleMenu();
	}
	
	/**
	 * Opens calf 1 for entry. The organization is prefilled from the database, and in modify mode
	 * only when it is empty.
	 */
	private void onClickRegisterCalf1() {
		llCalfOrganization1.setEnabled(true);
		if(!isModifyMode){
		reset();
		ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
		ivBarcodeScanner1.setVisibility(View.VISIBLE);
		Cursor cOrg = getOrganizationDetails();
		if(DatabaseHelper.checkCursor(cOrg)) {
			tvCalfOrganization1.setText(cOrg.getString(cOrg.getColumnIndex("OrganizationName")));
		}
		
		new Handler().postDelayed(new Runnable() {
			public void run() {
				etCalfTagNumber1.requestFocus();
				CommonFunctions.showKeyboard(Calving_Activity.this,etCalfTagNumber1);
			}
		}, 75);
		} else {
			ivVerifyTagNoOnline1.setVisibility(View.VISIBLE);
			ivBarcodeScanner1.setVisibility(View.VISIBLE);
			etCalfTagNumber1.setEnabled(true);
			etCalfWeight1.setEnabled(true);
			llGeneticDefects1.setEnabled(true);
			// Marks calf 1 as registered and disables the button so it cannot run twice until the
			// type is chosen again.
			calf1Register = true;
			btnRegisterCalf1.setEnabled(false);
			if(StringUtility.isNullString(tvCalfOrganization1.getText().toString())){
				Cursor cOrg=dbUtilObj.getOrganizationDetails(personnelID);
				if(DatabaseHelper.checkCursor(cOrg))
					tvCalfOrganization1.setText(cOrg.getString(cOrg.getColumnIndex("OrganizationName")));
			}
			// For single types the sex follows the type and is locked. For other types it is
			// cleared for a fresh choice.
			if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Female")){
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				rdoCalf1Female.setChecked(true);
			}
			else if(tvCalvingType.getText().toString().equalsIgnoreCase("Single Male")){
				rdoGrpCalf1Sex.setEnabled(false);
				rdoCalf1Male.setEnabled(false);
				rdoCalf1Female.setEnabled(false);
				rdoCalf1Male.setChecked(true);
			}
			else
			{
				rdoGrpCalf1Sex.setEnabled(true);
				rdoCalf1Male.setEnabled(true);
				rdoCalf1Female.setEnabled(true);
				rdoGrpCalf1Sex.clearCheck();
				rdoGrpCalf2Sex.clearCheck();
			}
			
			// Focus and keyboard are requested 75 ms later on the main thread, after the enable
			// calls above have taken effect.
			new Handler().postDelayed(new Runnable() {
				public void run() {
					etCalfTagNumber1.requestFocus();
					CommonFunctions.showKeyboard(Calving_Activity.this,etCalfTagNumber1);
				}
			}, 75);
		}
	}
}
