package coop.nddb.animaldetail;

import android.app.ActionBar;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.rbp.ActivityPriviousRBP;
import coop.nddb.rbp.FillCurrentFeedingPracticesActivity;
import coop.nddb.rbp.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Screen for entering or reviewing an animal's profile before ration balancing. It validates the
 * inputs, writes the profile to the temporary RBP table and opens
 * FillCurrentFeedingPracticesActivity.
 */
public class AddViewAnimalDetailActivity extends Activity  {

	private DatabaseHelper dbUtilObj;
	String animalId, lactationNo,personnelId;
	Resources mResource;
	EditText etAge, etMonth,etLactationNo,etMonthsAfterCalving,etMilkProduction,etMilkPrice,etsideMenuSearch;
	TextView CalvingDate,LactationNo,MonthsAfterCalving,MilkProduction,FatinMilk,
	SNF,MilkPrice,tvBodyWeight,tvLstRecDate,Species,
	Breed,Class,Age,Pregnant,PregnancyMonth,BodyWeight,MilkingStatus,MilkingDetail,tvTransactionDate,
	tvPragnancyMonth,tvDryOfDate,tvCurrentDryOfDate,Last_Recommended_Date,TransactionDate,Details,
	Ration_Implemented,Animal_Details,Gender,tvBreed,tvSNF,tvFatInMilk,tvCalvingDate,Privous_DryofDate,CurrentDryofDate;
	ImageView ivLstRecomnendedDate;
	ImageView ivTransactionDt;
	ImageView ivPregnancyMonth;
	ImageView ivBodyWeight;
	ImageView ivCalvingDate;
	ImageView ivFatInMilk;
	ImageView ivSNF;
	ImageView ivBreed;
	DateFormat df;
	Button btnViewNutrientRequirement;
	LinearLayout llTransactionDt,llDryOfDate,llCurrentDryOfDate;
	LinearLayout llLstRecomnendedDate,llAge,llPregnancyMonth,llBodyWeight,llCalvingDate,llFatInMilk,llMilkingDetail,
	llSNF,llBreed;
	Switch swSpecies,swGender,swClass,swPregnant,swMilkingStatus,swRationImplemented;
	public static boolean isTagged=true;
	StringBuilder CurrentDate,CurrentDate2;
	int dtPickerId;
	private int year;
	private int month;
	private int day;
	private DatePicker dpResult;
	ActionBar actionBar;
	Context context;
	String tranDateFromRBP,lstRecoFromRBP,pdDatStr="";
	String monAfterCalving,fatInMilk,snf,calvingDate,CurrentDryOffDt,lstRecommDate;
	public static RBAnimalProfileBean bean;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	private ListView lvItems;
	int maxPragMonth;
	ArrayAdapter<String> adapter;
	MultiSelectionAdapter multiSelectAdapter;
	ArrayList<AnimalRegestrationDTO> breadList;
	ArrayList<Integer> selectedBL;
	String Species123;
	AlertDialog alertDialog;
	private Context mContext;
	String TableName;
	boolean isRBAdult;
	String rowlstInceminationDate="";
	private TextView tvExtraMilkYield;
	private Switch swhChallengeFeed;
	public static ArrayList<String> ExtraNutrients;

	int sidemenuSwitch;// switch is used to set the data in proper location.
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_add_view_animal_detail);
		mContext = this;
		dbUtilObj = new DatabaseHelper(this);

		// The temporary owner and animal-profile tables are dropped on every entry, before
		// getDbData runs.
		dbUtilObj.dropTableTemp_OwnerMaster();
		dbUtilObj.dropTableTemp_RBAnimalProfile();

		getDbData();
		mResource = getResources();
		
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

		// The launch intent must carry extras. isTagged arrives as text, and Boolean.valueOf gives
		// false for null or anything but "true".
		Bundle b=getIntent().getExtras();
		animalId=b.getString("animalId");
		tranDateFromRBP=b.getString("transactionDate");
		lstRecoFromRBP=b.getString("lastRecommandedDate");
		// isTagged is static, so this value is shared with every other reader of the field.
		isTagged=Boolean.valueOf(b.getString("isTagged"));

		
		context = this;
		ivLstRecomnendedDate = (ImageView)findViewById(R.id.ivLstRecomnendedDate);
		ivTransactionDt=(ImageView) findViewById(R.id.ivTransactionDt);
		ivPregnancyMonth=(ImageView) findViewById(R.id.ivPregnancyMonth);
		ivBodyWeight=(ImageView) findViewById(R.id.ivBodyWeight);
		ivCalvingDate=(ImageView) findViewById(R.id.ivCalvingDate);
		ivFatInMilk=(ImageView) findViewById(R.id.ivFatInMilk);
		ivSNF=(ImageView) findViewById(R.id.ivSNF);
		ivBreed=(ImageView) findViewById(R.id.ivBreed);
		etMonth=(EditText) findViewById(R.id.etMonth);
		etLactationNo=(EditText) findViewById(R.id.etLactationNo);
		etMonthsAfterCalving=(EditText) findViewById(R.id.etMonthsAfterCalving);
		etMilkProduction=(EditText) findViewById(R.id.etMilkProduction);
		etMilkPrice=(EditText) findViewById(R.id.etMilkPrice);
		etsideMenuSearch=(EditText) findViewById(R.id.editText);
		etAge=(EditText) findViewById(R.id.etAge);
		
		// KEYBOARD_12KEY has value 3, the same as InputType.TYPE_CLASS_PHONE. The raw type asks
		// for a phone-style keypad while the decimal type set just before still governs the text
		// handling.
		etMilkProduction.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
	    etMilkProduction.setRawInputType(Configuration.KEYBOARD_12KEY);

		// Both age fields start at "0". Submitting with both still at "0" is rejected.
		etAge.setText("0");
		etMonth.setText("0");
		
		swSpecies=(Switch) findViewById(R.id.swSpecies);
		swGender=(Switch) findViewById(R.id.swGender);
		swClass=(Switch) findViewById(R.id.swClass);
		swPregnant=(Switch) findViewById(R.id.swPregnant);
		swMilkingStatus=(Switch) findViewById(R.id.swMilkingStatus);
		swRationImplemented=(Switch) findViewById(R.id.swRationImpleted);
		llMilkingDetail=(LinearLayout) findViewById(R.id.llMilkingDetail);
		sideNavigationMenu=(LinearLayout) findViewById(R.id.side_navigation_menu);
		tvBodyWeight=(TextView) findViewById(R.id.tvBodyWeight);
		tvLstRecDate=(TextView) findViewById(R.id.tvLstRecDate);
		tvTransactionDate=(TextView) findViewById(R.id.tvTransactionDate);
		tvPragnancyMonth=(TextView) findViewById(R.id.tvPragnancyMonth);
		tvCurrentDryOfDate=(TextView) findViewById(R.id.tvCurrentDryOfDate);
		tvDryOfDate=(TextView) findViewById(R.id.tvDryOfDate);
		tvCalvingDate=(TextView) findViewById(R.id.tvCalvingDate);
		tvFatInMilk=(TextView) findViewById(R.id.tvFatInMilk);
		tvSNF=(TextView) findViewById(R.id.tvSNF);
		tvBreed=(TextView) findViewById(R.id.tvBreed);
		llLstRecomnendedDate=(LinearLayout) findViewById(R.id.llLstRecomnendedDate);
		llTransactionDt=(LinearLayout) findViewById(R.id.llTransactionDt);
		llAge=(LinearLayout) findViewById(R.id.llAge);
		llPregnancyMonth=(LinearLayout) findViewById(R.id.llPregnancyMonth);
		llBodyWeight=(LinearLayout) findViewById(R.id.llBodyWeight);
		llCalvingDate=(LinearLayout) findViewById(R.id.llCalvingDate);
		llFatInMilk=(LinearLayout) findViewById(R.id.llFatInMilk);
		llSNF=(LinearLayout) findViewById(R.id.llSNF);
		llBreed=(LinearLayout) findViewById(R.id.llBreed);
		llDryOfDate=(LinearLayout) findViewById(R.id.llDryOfDate);
		llCurrentDryOfDate=(LinearLayout) findViewById(R.id.llCurrentDryOfDate);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		btnViewNutrientRequirement=(Button) findViewById(R.id.btnViewNutrientRequirement);
		Calendar cal = Calendar.getInstance();
		year  = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH);
		day   = cal.get(Calendar.DAY_OF_MONTH);
		// Calendar.MONTH is zero based, hence month + 1. Neither string is zero padded and both
		// end with a space; for example, day 5 of month index 2 gives "Y-3-5 " and "5-3-Y ".
		CurrentDate=new StringBuilder().append(year).append("-").append(month + 1).append("-").append(day).append(" ");
		CurrentDate2=new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");

		ExtraNutrients=new ArrayList<String>();

		final ArrayList<String> rbpOwnerValidationInfo=dbUtilObj.getRBPOwnerValidationInfo(animalId);
		// A non-empty result must hold at least two entries. Index 0 is checked for the social
		// status and index 1 for the number of milch animals. Each missing value shows a dialog
		// whose OK opens OwnerRegistrationActivity and finishes this screen.
		if(rbpOwnerValidationInfo.size()>0){
			if(rbpOwnerValidationInfo.get(0)==null){
				alertDialog=new AlertDialog(mContext);
				alertDialog.setMessage("Please Enter Social Stuatus");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						
						Intent intent = new Intent(AddViewAnimalDetailActivity.this,OwnerRegistrationActivity.class);
						intent.putExtra("FROM_ACTIVITY", "");
						intent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
						intent.putExtra("animalId", animalId);
						intent.putExtra("isTagged", String.valueOf(isTagged));
						startActivity(intent);
						finish();
					}
				});
				alertDialog.show();
				// The dialog cannot be dismissed with back, so OK is the only way out.
				alertDialog.setCancelable(false);
			}
			if(rbpOwnerValidationInfo.get(1)==null || rbpOwnerValidationInfo.get(1).equals("")){
				
				alertDialog=new AlertDialog(mContext);
				alertDialog.setMessage("Please Enter No. of Milch Animal");
				alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK",new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						
						Intent intent = new Intent(AddViewAnimalDetailActivity.this,OwnerRegistrationActivity.class);
						intent.putExtra("FROM_ACTIVITY", "");
						intent.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
						intent.putExtra("animalId", animalId);
						intent.putExtra("isTagged", String.valueOf(isTagged));
						startActivity(intent);
						finish();
					}
				});
				alertDialog.show();
				alertDialog.setCancelable(false);
			}
		}
		// In modify mode the transaction date and ration switch are editable. Stored data is
		// loaded through MyTask only for tagged animals.
		if(ActivityPriviousRBP.isRBPModify){
			try{
			llTransactionDt.setEnabled(true);
			swRationImplemented.setEnabled(true);
			}
			catch (Exception e) {
			}

			if(isTagged){
				MyTask myTask = new MyTask();
				myTask.execute();
			}
		}
		else{
			if(isTagged){
				MyTask myTask = new MyTask();
				myTask.execute();
			}
			else {

				// Untagged defaults are: lactation 0, female, cattle, adult, milking, and the
				// ration switch off and disabled.
				etLactationNo.setText("0");
				swGender.setChecked(false);
				swSpecies.setChecked(false);
				swClass.setChecked(false);
				swPregnant.setChecked(false);
				swMilkingStatus.setChecked(true);
				swRationImplemented.setChecked(false);
				swRationImplemented.setEnabled(false);
				etMonthsAfterCalving.setEnabled(false);

				if(swSpecies.isChecked())
					Species123="Buffalo";
				else
					Species123="Cattle";

			}
		}

		// These listeners are attached after the defaults above, so those setChecked calls do not
		// trigger them. A checked gender switch means male.
		swGender.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				if(isChecked) {
					disableGenderMale();
				}
				else{
					enableGenderMale();
				}
			}
		});

		swSpecies.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Breeds depend on species, so a species change clears the chosen breeds.
				MultiSelectionAdapter.selected=new ArrayList<Integer>();
				tvBreed.setText("");
				breadList=new ArrayList<AnimalRegestrationDTO>();
			}
		});

		// Each check shows its message and returns, so only the first failing rule is reported.
		btnViewNutrientRequirement.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Integer lactationNo;
				
				// Only a null stored lactation number falls back to 0. Any other stored value is
				// parsed and must be numeric.
				if(StringUtility.isNullString(AddViewAnimalDetailActivity.this.lactationNo) && AddViewAnimalDetailActivity.this.lactationNo==null){
					lactationNo=0;
				}
				else{
					lactationNo=Integer.parseInt(AddViewAnimalDetailActivity.this.lactationNo);
				}

				if(etLactationNo.getError()!=null){

					final String mMsg = mResource.getString(R.string.CorrectLactationNumber);
					ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
				}
				else{
					// Age and month errors do not stop the remaining checks. They only block the
					// save at the end of this handler.
					boolean errorAgeFlag=false;
					if(StringUtility.isNullString(etAge.getText().toString().trim()))
					{
						final String mMsg = mResource.getString(R.string.EnterAge);
						etAge.setError(mMsg);
						return;
					}
					
					if(etAge.getError()!=null){
						errorAgeFlag=true;
					}
					
					if(etMonth.getText()==null || etMonth.getText().toString().equalsIgnoreCase("")){

						final String mMsg = mResource.getString(R.string.EnterMonth);

						etMonth.setError(mMsg);
						errorAgeFlag=true;
					}
					
					if(etMonth.getText().toString().equalsIgnoreCase("0") && etAge.getText().toString().equalsIgnoreCase("0")){
						final String mMsg = mResource.getString(R.string.EnterCorrectAge);
						ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
						return;
					}
					
					if(etMonth.getError()!=null){
						errorAgeFlag=true;
					}
					
					// Every further check and the save itself require a body weight other than
					// empty or "0". Otherwise the EnterBodyWeight message is shown.
					if(!StringUtility.isNullString(tvBodyWeight.getText().toString()) && !tvBodyWeight.getText().toString().equalsIgnoreCase("0"))
					{
						if(etMonthsAfterCalving.getError()!=null){
							final String mMsg = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}

						if(swPregnant.isChecked() & StringUtility.isNullString(tvPragnancyMonth.getText().toString().trim()))
						{
							final String mMsg = mResource.getString(R.string.EnterPragnancyMonth);
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}
						
						if(swhChallengeFeed.isChecked() & StringUtility.isNullString(tvExtraMilkYield.getText().toString()))
						{
							final String mMsg = "Please select  atleast one challenge feed.";
							ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
							return;
						}
						
						// The calving and dry-off rules below apply only when the entered
						// lactation number differs from the stored one. Milking with lactation
						// above 1 needs a previous dry-off. A dry first lactation needs a calving
						// date and, if that field is open, a current dry-off. A dry later
						// lactation needs calving, previous dry-off and, if open, current dry-off.
						if(!StringUtility.isNullString(etLactationNo.getText().toString().trim()) && !StringUtility.isNullString(etLactationNo.getText().toString().trim())){
							if(!(lactationNo==Integer.parseInt(etLactationNo.getText().toString()))){
								if(swMilkingStatus.isChecked()){
									if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
										final String mMsg = mResource.getString(R.string.EnterCalvingDate);
										ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
										return;
									}else if(Integer.parseInt(etLactationNo.getText().toString())!=1){
										if(StringUtility.isNullString(tvDryOfDate.getText().toString())|| tvDryOfDate.getText().toString().equalsIgnoreCase("-")){
											final String mMsg = mResource.getString(R.string.EnterPreviousDryoffDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										} 
									}
								}
								else{
									if(Integer.parseInt(etLactationNo.getText().toString())==1){
										if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
											final String mMsg = mResource.getString(R.string.EnterCalvingDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}
										else if(llCurrentDryOfDate.isEnabled()){
											if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){
												final String mMsg = mResource.getString(R.string.EnterCurrentDryoffDate);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										} 
									} 
									else{
										if(StringUtility.isNullString(tvCalvingDate.getText().toString())){
											final String mMsg = mResource.getString(R.string.EnterCalvingDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}else if(StringUtility.isNullString(tvDryOfDate.getText().toString())){

											final String mMsg = mResource.getString(R.string.EnterPreviousDryoffDate);
											ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
											return;
										}else if(llCurrentDryOfDate.isEnabled()){

											if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){

												final String mMsg = mResource.getString(R.string.EnterCurrentDryoffDate);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										} 
									}
								}
							}
						}

						// Milking fields are required only while enabled and while the milking
						// block is visible.
						if(swMilkingStatus.isChecked()){
							if(etLactationNo.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){
								if(StringUtility.isNullString(etLactationNo.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterLactationNumber);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(etMonthsAfterCalving.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){
								if(StringUtility.isNullString(etMonthsAfterCalving.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterMonthsAfterCalving);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								} else if (!StringUtility.isNullString(etMonthsAfterCalving.getText().toString()) & !StringUtility.isNullString(tvCalvingDate.getText().toString()) & !StringUtility.isNullString(tvTransactionDate.getText().toString())){
									df = new SimpleDateFormat("dd-MM-yyyy");
									Date date1 = null;
									Date date2 = null;
									try {
										date1 = df.parse(tvCalvingDate.getText().toString());
										date2 = df.parse(tvTransactionDate.getText().toString());
									} catch (ParseException e) {
										Log.e("Error", "Error", e);
									}
									// The entered months after calving must equal
									// getNumberOfMonths(calving, transaction). When that returns 0
									// and the day count (calving minus transaction) exceeds 15,
									// the expected value becomes 1 instead.
									Integer totalMonths = getNumberOfMonths(date1,date2);
									
									if(totalMonths.equals(0)){
										long diff = date1.getTime() - date2.getTime();
										float dayCount = (float) diff / (24 * 60 * 60 * 1000);
										if(dayCount>15){
											totalMonths=1;
										}
									}
									if(Integer.parseInt(etMonthsAfterCalving.getText().toString())!=totalMonths){
										final String mMsg = mResource.getString(R.string.MonthsAfterCalvingisnotvalid);
										ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
										return;
									}

								}
							}

							if(etMilkProduction.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								if(StringUtility.isNullString(etMilkProduction.getText().toString().trim())){
									final String mMsg = mResource.getString(R.string.EnterMilkProduction);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(llFatInMilk.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								// A fat value of "0" counts as not selected.
								if(StringUtility.isNullString(tvFatInMilk.getText().toString()) | tvFatInMilk.getText().toString().equals("0")){
									final String mMsg = mResource.getString(R.string.SelectFatinMilk);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}

							if(etMilkPrice.isEnabled() & (llMilkingDetail.getVisibility()!=View.GONE)){

								if(StringUtility.isNullString(etMilkPrice.getText().toString())){
									final String mMsg = mResource.getString(R.string.EnterMilkPrice);
									ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
									return;
								}
							}
						}


						if(llCurrentDryOfDate.isEnabled()){
							if(StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){
								etLactationNo.getText().toString();
								if(!StringUtility.isNullString(etLactationNo.getText().toString())){


									// A dry animal whose lactation number is unchanged and
									// non-zero must have a current dry-off date when that field is
									// open.
									if(!etLactationNo.getText().toString().equals("0")){
										if(Integer.parseInt(etLactationNo.getText().toString())==lactationNo){
											if(!swMilkingStatus.isChecked()){
												final String mMsg = mResource.getString(R.string.EnterDryoffDateforCurrentLactation);
												ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
												return;
											}
										}

									}
								}
							}		
						}
						if(llTransactionDt.isEnabled()){
							if(StringUtility.isNullString(tvTransactionDate.getText().toString())){
								final String mMsg = mResource.getString(R.string.EnterTransactionDate);
								ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
								return;
							}
						}
						
						// With both switches unchecked (female, adult), a lactation number of at
						// least 1 is required.
						if(swGender.isChecked()==false & swClass.isChecked()==false){

							etLactationNo.getText().toString();
							if(StringUtility.isNullString(etLactationNo.getText().toString()) | etLactationNo.getText().toString().equals("0")){
								final String mMsg = mResource.getString(R.string.EnterCalvingdetailsforAdultAnimal);
								ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
								return;
							}
							
						}
						
						if(!errorAgeFlag)
						{	
							CommonFunctions commonFunctions=new CommonFunctions(mContext);
							
			                new DateUtility();
			                
							bean=new RBAnimalProfileBean();
							
							bean.setAnimalID(animalId);
							String currentDate = DateUtility.getDate();
							commonFunctions.getTimeStamp();
							
							df = new SimpleDateFormat("dd-MM-yyyy");
							Date date2 = null;
							try {
								date2 = df.parse(tvTransactionDate.getText().toString());

							} catch (ParseException e) {
								Log.e("Error", "Error", e);
							}

							String myFormat = "yyyy-MM-dd";
							SimpleDateFormat sdf = new SimpleDateFormat(myFormat);
							if(date2!=null)
							{
								sdf.format(date2);
								// The transaction date is rebuilt from its dd-MM-yyyy parts. For
								// example, "07-03-…" sets DAY_OF_MONTH 7 and MONTH 2. The time of
								// day stays at the current time because only the date fields are
								// set. If parsing fails, the bean's transaction date is never set.
								String[] dtStr=tvTransactionDate.getText().toString().trim().split("-");
								Calendar cal=Calendar.getInstance();
								cal.set(Calendar.DAY_OF_MONTH,Integer.parseInt(dtStr[0]));
								cal.set(Calendar.MONTH, Integer.parseInt(dtStr[1])-1);
								cal.set(Calendar.YEAR, Integer.parseInt(dtStr[2]));
								bean.setTransactionDate(DateUtility.getFormatedDate(cal,"yyyy-MM-dd HH:mm:ss.SSS"));
							}
							bean.setDate(currentDate);

							if(swRationImplemented.isChecked()){
								bean.setRationImplementationFlg("Y");
							}else{
								bean.setRationImplementationFlg("N");
							}

							String strIsAdult="N";
							// A checked class switch means not adult.
							if(swClass.isChecked()){
								strIsAdult="N";
								bean.setIsAdult("N");
							}
							else{
								strIsAdult="Y";
								bean.setIsAdult("Y");
							}

							// Age is stored as the text "years.months", not as a decimal. For
							// example, 3 years 4 months gives "3.4", and 3 years 10 months gives
							// "3.10", which is a different value from 3 years 1 month ("3.1"). An
							// empty months field counts as 0.
							Integer age;
							Integer month = 0;
							if(etAge!=null){
								if(!etAge.getText().toString().equals("")){
									age=Integer.parseInt(etAge.getText().toString());
								}else{
									age=0;
								}
							}else{
								age=null;
							}

							if(etMonth!=null){
								if(!etMonth.getText().toString().equals("")){
									month=Integer.parseInt(etMonth.getText().toString());
								}
							}else {
								month=null;
							}

							String monthAge=age.toString()+"."+month.toString();
							bean.setAge(monthAge);

							String strIsPragnant="N";
							if(swPregnant.isChecked()){
								strIsPragnant="Y";
								bean.setIsPregnant("Y");
							}
							else{
								strIsPragnant="N";
								bean.setIsPregnant("N");}	
							
							String strPragnancyMonth;

							if(!StringUtility.isNullString(tvPragnancyMonth.getText().toString())){
								bean.setPregMonths(tvPragnancyMonth.getText().toString());
								strPragnancyMonth=tvPragnancyMonth.getText().toString();
							}
							else{
								bean.setPregMonths("0");
								strPragnancyMonth="0";
							}

							if(!StringUtility.isNullString(tvBodyWeight.getText().toString()))
								bean.setBodyWeight(tvBodyWeight.getText().toString());
							else
								bean.setBodyWeight("-");

							String strIsmilking="Y";
							if(swMilkingStatus.isChecked()){
								bean.setInMilkFlg("Y");
								strIsmilking="Y";
							}
							else{
								bean.setInMilkFlg("N");
								strIsmilking="N";
							}

							String milkProduction;	
							String strCalvingMonth;
							String strgender;
							String strSpecies="1";
							String strSpeciesName="Cattle";

							if(!StringUtility.isNullString(etMonthsAfterCalving.getText().toString())){
								bean.setCalvingMonths(etMonthsAfterCalving.getText().toString());
								strCalvingMonth=etMonthsAfterCalving.getText().toString();
							}
							else{
								bean.setCalvingMonths("0");
								strCalvingMonth="0";
							}
							if(!StringUtility.isNullString(tvFatInMilk.getText().toString()))
								bean.setFatPercentage(tvFatInMilk.getText().toString());
							else
								bean.setFatPercentage("0");

							if(!StringUtility.isNullString(etMilkProduction.getText().toString())){
								bean.setMilkProduction(etMilkProduction.getText().toString());
								milkProduction= etMilkProduction.getText().toString();
								
								// With challenge feed on, the bean and the next screen get milk
								// production plus the extra yield, rounded to two decimals; for
								// example 8.5 and 2 give about 10.5. The extra yield is also
								// stored on its own. When milk production is empty, neither
								// challenge field is set on the bean.
								if (swhChallengeFeed.isChecked()){
									String strChallengeFeed = CommonFunctions.getFloatRoundedTwoDecimal(CommonFunctions.getFloat(milkProduction)
											+ CommonFunctions.getFloat(tvExtraMilkYield.getText().toString()));
									bean.setMilkProduction(strChallengeFeed);
									milkProduction= strChallengeFeed;
									bean.setChallengeMilkProduction(tvExtraMilkYield.getText().toString());
									bean.setChallengeFeed(swhChallengeFeed.isChecked());
								}else{
									bean.setChallengeFeed(swhChallengeFeed.isChecked());
									bean.setChallengeMilkProduction("0");
								}
							}
							else{
								// The bean gets "0" but the next screen receives "0.0".
								bean.setMilkProduction("0");
								milkProduction= "0.0";
							}

							bean.setExtraNutrients("");

							bean.setPersonnelID(personnelId);	
							bean.setLastModifiedTime(currentDate);
							bean.setCreatedDate(currentDate);
							bean.setCreatedBy(personnelId);
							bean.setModifiedBy(personnelId);
							bean.setBOFCreatedBy(personnelId);
							bean.setBOFModifiedBy(personnelId);

							String strCalvingDate;
							// The calving date goes from dd-MM-yyyy to yyyy-MM-dd HH:mm:ss.SSS at
							// midnight. "-" or empty is stored as "-".
							if(!StringUtility.isNullString(tvCalvingDate.getText().toString()) && !tvCalvingDate.getText().toString().equals("-")){
								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
								String etCalvingDate = tvCalvingDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;
								try {
									date1 = df.parse(etCalvingDate);

								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}
								
								strCalvingDate = sim.format(date1);
							}
							else
								strCalvingDate="-";

							bean.setLastCalvingDt(strCalvingDate);
							if(!StringUtility.isNullString(bean.getLastCalvingDt()) && !bean.getLastCalvingDt().equalsIgnoreCase("-") && !DateUtility.isDate(bean.getLastCalvingDt()))
							{
								if(!DateUtility.isDate(bean.getTransactionDate()))
								{
									// A negative day difference between transaction and calving
									// date rejects the save before anything is written.
									long dateDifferenceInDays1 = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getLastCalvingDt());
									if(dateDifferenceInDays1<0)
									{
										ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Last Calving date should not be greater than the Transaction Date.");
										return;
									}
								}
							}


							String strDryOfDate;
							if(!StringUtility.isNullString(tvCurrentDryOfDate.getText().toString())){

								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd");
								String etDryOfDate = tvCurrentDryOfDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;

								try {
									date1 = df.parse(etDryOfDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);

								}
								// Unlike the calving date, both dry-off dates carry the current
								// timestamp from getTimeStamp() after the yyyy-MM-dd part.
								strDryOfDate = sim.format(date1) + " " + commonFunctions.getTimeStamp();
							}
							else{
								strDryOfDate="-";
							}
							bean.setDryOffDt(strDryOfDate);
							// This guard tests the calving date, not the dry-off date. The dry-off
							// ordering check therefore runs only when a calving date is set.
							if(!StringUtility.isNullString(bean.getLastCalvingDt()) && !bean.getLastCalvingDt().equalsIgnoreCase("-") && !DateUtility.isDate(bean.getLastCalvingDt()))
							{
								if(!DateUtility.isDate(bean.getDryOffDt()))
								{
									long dateDifferenceInDays1 = DateUtility.getDateDifferenceInDays(bean.getTransactionDate(), bean.getDryOffDt());
									if(dateDifferenceInDays1<0)
									{
										ErrorHandler.showErrorDialog(AddViewAnimalDetailActivity.this, "Current DryOff Date can not be greater than Transaction Date .");
										return;
									}
								}
							}


							String StrPrevDryOff;
							if(!StringUtility.isNullString(tvDryOfDate.getText().toString()) && !tvDryOfDate.getText().toString().equals("-")){
								SimpleDateFormat sim= new SimpleDateFormat("yyyy-MM-dd");
								String etPrevDryOffDate = tvDryOfDate.getText().toString();
								df = new SimpleDateFormat("dd-MM-yyyy");
								Date date1 = null;
								try {
									date1 = df.parse(etPrevDryOffDate);
								} catch (ParseException e) {
									Log.e("Error", "Error", e);
								}
								StrPrevDryOff = sim.format(date1) + " " + commonFunctions.getTimeStamp();
							}
							else{
								StrPrevDryOff="-";
							}
							bean.setPrevDryOffDt(StrPrevDryOff);

							if(!StringUtility.isNullString(etLactationNo.getText().toString().trim())){
								bean.setCurrentLactationNo(etLactationNo.getText().toString());
							}

							else
								bean.setCurrentLactationNo("0");
							if(!StringUtility.isNullString(tvSNF.getText().toString()))
								bean.setSNFPERCENTAGE(tvSNF.getText().toString());

							else
								bean.setSNFPERCENTAGE("0");

							if(!StringUtility.isNullString(etMilkPrice.getText().toString().trim()))
								bean.setMILKPRICE(etMilkPrice.getText().toString());
							else
								bean.setMILKPRICE("-");

							if (swGender.isChecked()) {
								strgender="M";
							}
							else{

								strgender="F";
							}

							if (swSpecies.isChecked()){
								strSpecies = "2";
								strSpeciesName="Buffalo";
							}
							else{
								strSpecies = "1";
								strSpeciesName="Cattle";
							}

							bean.setIS_SYNC("0");
							bean.setIs_Update("0");
							bean.setOwnerUniqID(dbUtilObj.getOwnerUniqueId(animalId));

							// Tran type is "5" when extra nutrients apply and "1" otherwise.
							if(CommonFunctions.checkForExtraNutrient(ExtraNutrients)){
								bean.setTranType("5");
							}
							else{
								bean.setTranType("1");
							}

							// Extra nutrients chosen by the user are stored as semicolon-separated nutrient codes.
							if(ExtraNutrients!=null && ExtraNutrients.size()>0)
							{
								int size = ExtraNutrients.size();
								String codes = "";
								for (int i = 0; i < size; i++) 
								{
									String code = dbUtilObj.getNutrientCode(ExtraNutrients.get(i));
									if(!StringUtility.isNullString(code))	
										codes += ";"+code;

								}
								if(!StringUtility.isNullString(codes) && codes.startsWith(";"))
								{
									codes = codes.substring(1);
									bean.setExtraNutrients(codes);
								}
							}

							// Save the profile to the temporary RBP table.
							if(ActivityPriviousRBP.isRBPModify){
								dbUtilObj.addToTempRBPage(bean,lstRecoFromRBP);
							}
							else{
								dbUtilObj.addToTempRBPage(bean,lstRecommDate);	
							}

							String lastRecommended;
							if(!StringUtility.isNullString(tvLstRecDate.getText().toString())){
								lastRecommended= tvLstRecDate.getText().toString();
							}else
								lastRecommended="";
							
							// The receiving activity looks these values up by key, so the keys
							// must match its reads exactly.
							Intent intentRBSP=new Intent(AddViewAnimalDetailActivity.this,FillCurrentFeedingPracticesActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("Weight", tvBodyWeight.getText().toString());
							bundle.putString("IsPragnant", strIsPragnant);
							bundle.putString("PragnantMonth", strPragnancyMonth);
							bundle.putString("IsAdault", strIsAdult);
							bundle.putString("Gender", strgender);
							bundle.putString("SpeciesCode", strSpecies);
							bundle.putString("SpeciesName", strSpeciesName);
							bundle.putString("AGE",bean.getAge());

							bundle.putString("Fat", tvFatInMilk.getText().toString());
							bundle.putString("InMilkFlag", strIsmilking);
							bundle.putString("MilkProduction", milkProduction);
							bundle.putString("CalvingMonths", strCalvingMonth);
							bundle.putString("RationImplemented", bean.getRationImplementationFlg());
							bundle.putString("lstRecDt", lastRecommended);
							bundle.putString("Breed", tvBreed.getText().toString());
							bundle.putBoolean("ChallengeFeed", swhChallengeFeed.isChecked());
							bundle.putString("ChallengeMilkYield", tvExtraMilkYield.getText().toString());
							intentRBSP.putExtras(bundle);
							startActivity(intentRBSP); 

						}
					}
					else
					{
						final String mMsg = mResource.getString(R.string.EnterBodyWeight);
						ErrorHandler.showAlertWithOkButton(AddViewAnimalDetailActivity.this, mMsg);
						return;
					}
				}
			}
		});

		swRationImplemented.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if(isChecked){
				
					// Ration implementation is only allowed when the loaded data came from
					// RBAnimalProfile. The dialog resets the switch on OK or cancel.
					if(!TableName.equals("RBAnimalProfile")){
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.AnimalisNewtoRBP));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								alertDialog.dismiss();
								// setChecked(false) re-enters this listener with isChecked false,
								// which does nothing, so resetting the switch cannot loop.
								swRationImplemented.setChecked(false);
							}
						});
						alertDialog.show();
						alertDialog.setOnCancelListener(new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								swRationImplemented.setChecked(false);
							}
						});
					}
				
					// With no last recommended date, the switch is turned back off without a
					// message.
					boolean lastRecDtFlag=!tvLstRecDate.getText().toString().equals("");
					if( lastRecDtFlag){
						
						df = new SimpleDateFormat("dd-MM-yyyy");
						try {
							Date cdt = df.parse(tvLstRecDate.getText().toString());
							Date cTr = df.parse(tvTransactionDate.getText().toString());
							long diff=(cTr.getTime() - cdt.getTime()) / (1000 * 60 * 60 * 24);
							
							// The follow-up check passes only when the day gap from the last
							// recommended date to the transaction date is strictly between 21 and
							// 35, that is 22 to 34 whole days after truncating division. For
							// example, a 21-day gap is rejected and a 22-day gap is accepted.
							if(!(diff >21 & diff<35)){
								
								final AlertDialog alertDialog = new AlertDialog(mContext);
								alertDialog.setMessage(mResource.getString(R.string.RB_follow_upshould));
								alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {

										alertDialog.dismiss();
										swRationImplemented.setChecked(false);
									}
								});
								alertDialog.setOnCancelListener(new OnCancelListener() {

									@Override
									public void onCancel(DialogInterface dialog) {
										swRationImplemented.setChecked(false);
									}
								});
								alertDialog.show();
								
							}
						} catch (Exception e) {
							Log.e("Error","Error",e);
						}
					}
					else
					{
					
						swRationImplemented.setChecked(false);
						
					}
				}

			}

		});

		swClass.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {

				if(isRBAdult & isChecked){
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.AnimalCannotchangetoHeifer));
					alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							alertDialog.dismiss();
							// Resetting to unchecked re-enters this listener with false, so
							// enableHeifer() runs as part of the reset.
							swClass.setChecked(false);
						}
					});
					alertDialog.show();
					alertDialog.setOnCancelListener(new OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							swClass.setChecked(false);
						}
					});
				}
				else if(isChecked) {

					disableHeifer();
				}

				else{	

					enableHeifer();
				}
			}
		});

		// Each change to months after calving re-evaluates whether challenge feed is offered.
		etMonthsAfterCalving.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				enableDisableChallengeFeed();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etLactationNo.addTextChangedListener(new TextWatcher() {

			String Message;
			boolean errflag=false;
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Integer lactationnumber=0;

				if(isTagged){
					// For tagged animals the stored lactation number is parsed on every keystroke,
					// so it must hold numeric text.
					lactationnumber=Integer.parseInt(lactationNo);
				}
				if(s!=null & !(s.toString().equals(""))){
					// The rules are: at most 15, not above age in years (checked only when age is
					// non-empty and not "0"), and not below the stored lactation number.
					if(Integer.valueOf(Integer.parseInt(s.toString()))>15){
						Message=mResource.getString(R.string.Lactationshouldnumberlessthean15);
						etLactationNo.setError(Message);
						errflag=true;
					}
					
					if(!StringUtility.isNullString(etAge.getText().toString().trim()) && !etAge.getText().toString().trim().equalsIgnoreCase("0")){
						if(Integer.parseInt(s.toString())>Integer.parseInt(etAge.getText().toString())){
							Message=mResource.getString(R.string.LactationNumberCannotbeGreaterthanage);
							etLactationNo.setError(Message);
							errflag=true;
						}
					}
					
					if(lactationnumber>Integer.parseInt(s.toString())){
						Message=mResource.getString(R.string.LactationNumberCantlessthanPrivious);
						etLactationNo.setError(Message);
						errflag=true;
					}
					// A valid lactation number that differs from the stored one reopens
					// calving-date entry. Which dry-off fields open depends on milking status and
					// on whether the number is 1, since a first lactation has no previous dry-off.
					// Confirming the dialog clears all three dates. When a stored current dry-off
					// date exists, it becomes the previous dry-off date. For example, stored 2,
					// entered 3, while milking: previous dry-off opens, current stays closed.
					if(!errflag & !(lactationnumber==Integer.parseInt(s.toString()))){
						AlertDialog alertDialog;
						alertDialog=new AlertDialog(mContext);
						llCalvingDate.setEnabled(true);
						if(swMilkingStatus.isChecked()==false){
							if(Integer.parseInt(s.toString())==1){
								llDryOfDate.setEnabled(false);
								llCurrentDryOfDate.setEnabled(true);
							}
							else{
								llDryOfDate.setEnabled(true);
								llCurrentDryOfDate.setEnabled(true);
							}

						}
						else{
							if(Integer.parseInt(s.toString())==1){
								llDryOfDate.setEnabled(false);
								llCurrentDryOfDate.setEnabled(false);
							}
							else{
								llDryOfDate.setEnabled(true);
								llCurrentDryOfDate.setEnabled(false);
							}

						}
						Message=mResource.getString(R.string.EnterCalvingDateforCurrentLactationNumber);
						alertDialog.setMessage(Message);
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								llCalvingDate.setEnabled(true);
								tvCalvingDate.setText("");
								tvCurrentDryOfDate.setText("");
								tvDryOfDate.setText("");
								if(CurrentDryOffDt!=null){
									llDryOfDate.setEnabled(true);
									tvDryOfDate.setEnabled(true);
									tvDryOfDate.setText(DateUtility.getddMMyyyy(CurrentDryOffDt, "yyyy-MM-dd HH:mm:ss.SSS","dd-MM-yyyy"));
									tvCurrentDryOfDate.setText("");
								}
								alertDialog.dismiss();
							}
						});
						alertDialog.show();

					}

					// An unchanged lactation number locks calving and previous dry-off again and
					// restores the stored calving date. Current dry-off stays open only for a dry,
					// adult animal with no date yet.
					if(lactationnumber==Integer.parseInt(s.toString()) & errflag==false ){
						if(swMilkingStatus.isChecked()==false){
							llCalvingDate.setEnabled(false);
							llDryOfDate.setEnabled(false);
							if(!tvCurrentDryOfDate.getText().toString().equals("")){
								llCurrentDryOfDate.setEnabled(false);
							}
							else{
								if(!swClass.isChecked()){
									llCurrentDryOfDate.setEnabled(true);
									tvCurrentDryOfDate.setText("");
								}
							}
							if(calvingDate!=null)
								tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
							else
								tvCalvingDate.setText("");
						}
						else{	
							llCalvingDate.setEnabled(false);

							if(lactationnumber==0 | lactationnumber==1)	
								llDryOfDate.setEnabled(false);
							else
								llDryOfDate.setEnabled(true);

							llCurrentDryOfDate.setEnabled(false);
						}
					}
					else{

						if(calvingDate!=null)
							tvCalvingDate.setText(DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy"));
						else
							tvCalvingDate.setText("");
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		etMilkPrice.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				String Message;

				if(s!=null & !(s.toString().equals(""))){
					if(!s.toString().equals("-")){
						// The price text is parsed as an integer, and anything above 999 is
						// flagged. "-" is the placeholder for no price and is skipped.
						if(Integer.parseInt(s.toString())>999){

							Message=mResource.getString(R.string.MilkPriceshouldnumberlessthean1000);
							etMilkPrice.setError(Message);
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tvTransactionDate.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {


				// With no calving date, months after calving become "0". The pregnancy
				// recomputation below runs in either case.
				if(tvCalvingDate.getText()==null || (tvCalvingDate.getText().toString().equals(""))){
					etMonthsAfterCalving.setText("0");
				}else{
					if((s!=null & !(s.toString().equals("")))){
						String TransDt=tvTransactionDate.getText().toString();
						df = new SimpleDateFormat("dd-MM-yyyy");
						Date date1 = null;
						Date date2 = null;

						try {
							date1 = df.parse(TransDt);
							date2 = df.parse(tvCalvingDate.getText().toString());
							long diff = date1.getTime() - date2.getTime();
							float dayCount = (float) diff / (24 * 60 * 60 * 1000);

							// Months after calving are the rounded day count divided by 30,
							// rounded up. For example, 45 days gives 1 with remainder 15, so 2; 60
							// days gives 2; 61 days gives 3. Rounding the float day count absorbs
							// a fractional day when the two midnights are not a whole number of
							// 24-hour periods apart.
							Integer Months=Math.round(dayCount)/30;
							if(Math.round(dayCount)%30!=0){
								Months=Months+1;
							}

							monAfterCalving=Months.toString();
							etMonthsAfterCalving.setText(Months.toString());

						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}
					}
				}


				if(swPregnant.isChecked()){
					// Pregnancy month is derived only when both the last insemination date and the
					// PD date are known. It is the whole months from insemination to the
					// transaction date.
					if(!rowlstInceminationDate.equals("") && !pdDatStr.equals("")){
						String PdDt=DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
						String inminDt=DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");


						df = new SimpleDateFormat("dd-MM-yyyy");
						Date pdDt = null;
						Date tTrDt = null;
						Date InmnDt = null;
						try {
							pdDt = df.parse(PdDt);
							tTrDt = df.parse(tvTransactionDate.getText().toString());
							InmnDt = df.parse(inminDt);

							Integer numberOfMonths = 0;


							numberOfMonths = getNumberOfMonths(InmnDt, tTrDt);

							// The month is filled in only when the PD date is after the
							// insemination date. Counts above 10 months for cattle, or above 11
							// for any other species value, clear the pregnancy instead.
							if(pdDt.after(InmnDt)){
								if(Species123.equalsIgnoreCase("Cattle")){
									
									if(numberOfMonths>10){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);
									}
									else
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
								}
								else
									if(numberOfMonths>11){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);	
									}
									else
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
								
							}
							else{
								tvPragnancyMonth.setText("0");
							}			

						} catch (ParseException e) {

							Log.e("Error", "Error", e);
						}

					}
				}
				else{

					if(!rowlstInceminationDate.equals("") && !pdDatStr.equals("")){

						String PdDt=DateUtility.getddMMyyyy(pdDatStr, "yyyy-MM-dd HH:mm:ss.SSS","dd-MM-yyyy");
						String inminDt=DateUtility.getddMMyyyy(rowlstInceminationDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");

						df = new SimpleDateFormat("dd-MM-yyyy");
						Date pdDt = null;
						Date tTrDt = null;
						Date InmnDt = null;
						try {
							pdDt = df.parse(PdDt);
							tTrDt = df.parse(tvTransactionDate.getText().toString());
							InmnDt = df.parse(inminDt);

							Integer numberOfMonths = 0;


							numberOfMonths = getNumberOfMonths(InmnDt, tTrDt);

							if(pdDt.after(InmnDt)){
								if(Species123.equalsIgnoreCase("Cattle")){
									
									if(numberOfMonths>10){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);
									}
									else{
										// A positive PD result turns the switch on here. This call
										// comes before setText because the switch listener clears
										// the month.
										swPregnant.setChecked(true);
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
									}
								}
								else
									if(numberOfMonths>11){
										tvPragnancyMonth.setText("0");
										swPregnant.setChecked(false);	
									}
									else{
										swPregnant.setChecked(true);
										tvPragnancyMonth.setText(String.valueOf(numberOfMonths));
									}
								
							}
							else{
								tvPragnancyMonth.setText("0");
							}

						} catch (ParseException e) {

							Log.e("Error", "Error", e);
						}


					}

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		tvCalvingDate.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				if(tvCalvingDate.getText()==null || tvCalvingDate.getText().toString().equals("-")){
					etMonthsAfterCalving.setText("0");
				}else{
					if((s!=null & !(s.toString().equals("")))){
						String TransDt=tvTransactionDate.getText().toString();
						df = new SimpleDateFormat("dd-MM-yyyy");

						// Months after calving are recomputed only when the transaction date
						// passes DateUtility.isDate. "-" or no calving date resets the field to
						// "0".
						if(DateUtility.isDate(TransDt)){
							Date date1 = null;
							Date date2 = null;
							try {
								date1 = df.parse(TransDt);
								date2 = df.parse(tvCalvingDate.getText().toString());
								long diff = date1.getTime() - date2.getTime();
								float dayCount = (float) diff / (24 * 60 * 60 * 1000);

								Integer Months=Math.round(dayCount)/30;
								if(Math.round(dayCount)%30!=0){
									Months=Months+1;
								}

								monAfterCalving=Months.toString();
								etMonthsAfterCalving.setText(Months.toString());

								// A new calving date less than 330 days after the stored one only
								// shows a warning; the new value is kept.
								if(calvingDate!=null && !calvingDate.equals("")){
									String oldCalvingDate=DateUtility.getddMMyyyy(calvingDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
									
									String newCalvingDate = s.toString();

									df = new SimpleDateFormat("dd-MM-yyyy");
									date1 = df.parse(oldCalvingDate);
									date2 = df.parse(newCalvingDate);

									if(!oldCalvingDate.equalsIgnoreCase(newCalvingDate)){
										diff = date2.getTime() - date1.getTime();
										dayCount = (float) diff / (24 * 60 * 60 * 1000);

										if(dayCount<330){
											final AlertDialog alertDialog = new AlertDialog(mContext);
											alertDialog.setMessage(mResource.getString(R.string.DateDifferencebetweentwoCalvingDates));
											alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													alertDialog.dismiss();
												}
											});
											alertDialog.show();
										}
									}
								}
							} catch (Exception e) {
								Log.e("Error", "Error", e);
							}
						}
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		llDryOfDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Picker ids used by showDialog: 1 transaction date, 2 calving date, 3 previous
				// dry-off, 4 current dry-off. Each picker starts at the date captured in onCreate.
				dtPickerId = 3;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});

		llCurrentDryOfDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dtPickerId = 4;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});
		llCalvingDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				dtPickerId = 2;
				try {
					dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
					dpResult.updateDate(year, month, day);
					showDialog(dtPickerId);
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
			}
		});

		swMilkingStatus.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,	boolean isChecked) {
				if(isChecked) {
					enableDry();
				}
				else{
					disableDry();

				}
			}

		});


		etMonth.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {
				
				String errorMessage;
				if(etMonth.getText().toString().trim().length()!=0){
					// Values above 11 are replaced by "0". That setText re-enters this watcher
					// with "0", which passes.
					if(Integer.parseInt(etMonth.getText().toString())>11){
						etMonth.setText("0");
						errorMessage = mResource.getString(R.string.PleaseEnterMonthvaluelessthan11);
						etMonth.setError(errorMessage);
					}
				}
			}

		});

		
		etAge.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start,
					int before, int count) {}

		});

		llTransactionDt.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dtPickerId = 1;
				dpResult = new DatePicker(AddViewAnimalDetailActivity.this);
				dpResult.updateDate(year, month, day);
				showDialog(dtPickerId);
			}
		});

		llLstRecomnendedDate.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
			
				return;
			}


		});

		llBreed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Value 0 has no case in the item-click switch below, so breed choices are tracked
				// by MultiSelectionAdapter and not copied into a text view.
				sidemenuSwitch=0;
				String Species;
				if(swSpecies.isChecked())
					Species="Buffalo";
				else
					Species="Cattle";
				breadList= new  ArrayList<AnimalRegestrationDTO>();
				breadList=dbUtilObj.getBreedList(dbUtilObj.getSpeciesCode(Species));
				selectedBL=new ArrayList<Integer>();
				multiSelectAdapter=new MultiSelectionAdapter(mContext,R.layout.component_side_view,breadList,selectedBL,AddViewAnimalDetailActivity.this);
				lvItems.setAdapter(multiSelectAdapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		}); 

		llAge.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {

				return;
			}


		});

		llPregnancyMonth.setOnClickListener(new OnClickListener() {


			@Override
			public void onClick(View v) {
				if(swPregnant.isChecked()){
					sidemenuSwitch=1;
					// The list offers months 1 to 11 for cattle and 1 to 12 otherwise.
					// maxPragMonth is assigned only here and stays 0 until this list has been
					// opened once.
					if(Species123.equalsIgnoreCase("Cattle")){
					maxPragMonth=11;
					}
					else
						maxPragMonth=12;

					String[] data = new String[maxPragMonth];
					for (int i=0; i<maxPragMonth;i++) {
						data[i] = Integer.valueOf(i+1).toString();
					}
					adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,data);
					lvItems.setAdapter(adapter);
					etsideMenuSearch.setVisibility(View.GONE);
					toggleMenu();
				}
				else{
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.AnimalisnotPregnant));
					alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {

							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				}
			}
		});

		// Every toggle clears the pregnancy month, so the watchers on the transaction date call
		// setChecked(true) before setting the month and setChecked(false) after setting "0". In
		// the second case the field ends up empty.
		swPregnant.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				tvPragnancyMonth.setText("");
			}
		});

		llBodyWeight.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				sidemenuSwitch=2;
				
				String isOverMaxMonth = "";
				if(swPregnant.isChecked()){

					// A pregnant animal needs a month before body weights can be listed, because
					// the lookup depends on whether that month exceeds maxPragMonth.
					if(tvPragnancyMonth.getText()==null | tvPragnancyMonth.getText().toString().equals("")){
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectPragnancyMonth));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE,"OK", new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {

								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
					else{
						String spciesName;
						if(swSpecies.isChecked())
							spciesName="Buffalo";
						else
							spciesName="Cattle";
						String adultFlg;
						if(swClass.isChecked())
							adultFlg="N";
						else
							adultFlg="Y";
						if(swPregnant.isChecked()){
							if(tvPragnancyMonth.getText()!=null){
								if(Integer.parseInt(tvPragnancyMonth.getText().toString())>maxPragMonth)
									isOverMaxMonth="Y";
								else
									isOverMaxMonth="N";
							}
						}else
							isOverMaxMonth="N";
						String gender;
						if(!swGender.isChecked())
							gender="F";
						else
							gender="M";
						String[] BWString;

						BWString=dbUtilObj.getAnimalBodyWeight(spciesName,adultFlg,isOverMaxMonth,gender);
						
						adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,BWString);
						lvItems.setAdapter(adapter);
						etsideMenuSearch.setVisibility(View.GONE);
						toggleMenu();
					}
				}
				else{
					
					String spciesName;
					if(swSpecies.isChecked())
						spciesName="Buffalo";
					else
						spciesName="Cattle";
					
					String adultFlg;
					if(swClass.isChecked())
						adultFlg="N";
					else
						adultFlg="Y";
					if(swPregnant.isChecked()){
						
						if(!StringUtility.isNullString(tvPragnancyMonth.getText().toString())){
							if(Integer.parseInt(tvPragnancyMonth.getText().toString())>maxPragMonth)
								isOverMaxMonth="Y";
							else
								isOverMaxMonth="N";
						}
							
					}else
						isOverMaxMonth="N";
					String gender;
					if(!swGender.isChecked())
						gender="F";
					else
						gender="M";
					
					String[] BWString=dbUtilObj.getAnimalBodyWeight(spciesName,adultFlg,isOverMaxMonth,gender);
					// When no weights are found, the previous list stays in the menu.
					if(BWString!=null && BWString.length>0)
						{
							adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,BWString);
							lvItems.setAdapter(adapter);
						}
					etsideMenuSearch.setVisibility(View.GONE);
					toggleMenu();
				}

			}


		});

		llFatInMilk.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch=3;
				ArrayList<String> FatInMilkArray=dbUtilObj.fatInMilk(Species123);

				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,FatInMilkArray);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		});

		llSNF.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				sidemenuSwitch=4;
				ArrayList<String> snfArray=dbUtilObj.getSNF(Species123);
				adapter = new ArrayAdapter<String>(AddViewAnimalDetailActivity.this,R.layout.component_sidemenu,snfArray);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();

			}
		});

		outsideView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		lvItems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,View v, int position, long id) {

				String value =parent.getItemAtPosition(position).toString();

				// Case 6 is filled by the challenge-feed menu. Cases 0 and 5 are not handled and
				// only close the menu.
				switch(sidemenuSwitch){
				case 1://Pregnancy month
					tvPragnancyMonth.setText(value);
					break;
				case 2://BodyWeight:
					tvBodyWeight.setText(value);
					break;
				case 3://FatInMilk:
					tvFatInMilk.setText(value);
					break;
				case 4://SNF:
					tvSNF.setText(value);
					break;
				case 6://CHALLENGE FEED
					tvExtraMilkYield.setText(value);
					break;
				}

				toggleMenu();
			}
		});

		Details = (TextView) findViewById(R.id.Details);
		Ration_Implemented=(TextView) findViewById(R.id.Ration_Implemented);
		Last_Recommended_Date=(TextView) findViewById(R.id.Last_Recommended_Date);
		TransactionDate=(TextView) findViewById(R.id.TransactionDate);
		Animal_Details=(TextView) findViewById(R.id.Animal_Details);
		Gender=(TextView) findViewById(R.id.Gender);
		Species=(TextView) findViewById(R.id.Species);
		Breed=(TextView) findViewById(R.id.Breed);
		Class=(TextView) findViewById(R.id.Class);
		Age=(TextView) findViewById(R.id.Age);
		Pregnant=(TextView) findViewById(R.id.Pregnant);
		PregnancyMonth=(TextView) findViewById(R.id.PregnancyMonth);
		BodyWeight=(TextView) findViewById(R.id.BodyWeight);
		MilkingDetail=(TextView) findViewById(R.id.MilkingDetail);
		MilkingStatus=(TextView) findViewById(R.id.MilkingStatus);
		CalvingDate=(TextView) findViewById(R.id.CalvingDate);
		Privous_DryofDate=(TextView) findViewById(R.id.Privous_DryofDate);
		CurrentDryofDate=(TextView) findViewById(R.id.CurrentDryofDate); 
		LactationNo=(TextView) findViewById(R.id.LactationNo);
		MonthsAfterCalving=(TextView) findViewById(R.id.MonthsAfterCalving);
		MilkProduction=(TextView) findViewById(R.id.MilkProduction);
		FatinMilk=(TextView) findViewById(R.id.FatinMilk);
		SNF=(TextView) findViewById(R.id.SNF);
		MilkPrice=(TextView) findViewById(R.id.MilkPrice);

		
		// swhChallengeFeed and tvExtraMilkYield are read by the handlers above but are not
		// assigned in this method.
		bindChallengeFeed();
		
		final Handler handler = new Handler();
        // setMonthsAfterCalving runs on the main looper 75 ms after onCreate returns. Nothing in
        // this method waits for MyTask before it runs.
        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
        	  setMonthsAfterCalving(); 
          }
        }, 75);
	}
}
