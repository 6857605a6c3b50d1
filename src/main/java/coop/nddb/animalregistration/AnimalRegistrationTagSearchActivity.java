/*
 * Lets the user find an animal by tag number, by typing, picking from a filtered list or scanning
 * a barcode, and then opens the registration form for it. Each keystroke re-runs a tag query and
 * swaps the list's cursor. A list pick, or a valid Continue entry whose tag is in the dam or sire
 * table, goes to checkForAllreadyTransactionDone when the screen came from the ANIMAL_REGISTRATION
 * dashboard. That method compares the record's registration time with its event dates and the tag
 * status, then either shows an alert or starts the lite or full AnimalRegistrationActivity with
 * FORM_TYPE TYPE_R, carrying any ticket extra. The static flags isOnlyShows and IS_FROM_TAGSEARCH
 * are set before each launch and cleared in onResume, while the menu's add item opens the same
 * form with TYPE_W for a new record.
 */
package coop.nddb.animalregistration;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.Switch;
import android.widget.TextView;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.ownerregistration.OwnerRegistrationActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This class is responsible to search the animal tag
 * 
 */
public class AnimalRegistrationTagSearchActivity extends Activity
{
	ActionBar actionBar;
	boolean isAnimalTagged;
	EditText etSearch;
	Button btnContinue;
	ListView lvTagNumber;
	Switch swAnimalAlreadyTaged;
	ArrayList<String> arlstTagNumbers;
	ProgressDialog pd;
	String matcher="";
	
	private DatabaseHelper dbUtilObj; 
	Bundle extras;
	private CommonUIUtility uiUtility;
	/**
	 * Filled by getMovementDate with dd-MM-yyyy text, or an empty string, and then formatted into
	 * the sire death alert.
	 */
	private String movementDate;
	private DateUtility dateUtility;
	private SimpleCursorAdapter dataAdapter;
	
	//for bar code scanner
	private IntentIntegrator qrScan;

	//for progress bar
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	
	// to check whether activity is called from Dashboard or ARList
	private String strFromDashboard="";

	ArrayList<String> demo;
	private boolean isDam=false; 
	Cursor c;
	
	/**
	 * Starts false for each lookup and becomes true when any checked event date passes the
	 * comparison with the registration time. Being public and static, it can be read without this
	 * instance, and onResume resets it.
	 */
	public static boolean isOnlyShows;
	/**
	 * True just before an existing tag is looked up and false when the menu starts a new
	 * registration; onResume also clears it.
	 */
	public static boolean IS_FROM_TAGSEARCH;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tag_number_search);
		/* get Extras of intent... */
		dbUtilObj = new DatabaseHelper(this);
		Intent intent = getIntent(); 
		// extras is null when the activity was started without extras, so every later launch
		// branch checks it before copying the ticket.
		extras = intent.getExtras();
		if(extras != null)
			if(intent.hasExtra("ticket"))
			{
				extras.getString("ticket");
			}
		
		// init has to run before the listener setup, because it looks up the views and creates
		// dataAdapter, which the listeners use.
		init();
		addListeners();
		addCheckedChangedListener();
		
	}

	private void addCheckedChangedListener() {
		
		swAnimalAlreadyTaged.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener ()
		{

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				// Unchecked shows the Continue button for a typed tag; checked shows the
				// suggestion list instead.
				if(!isChecked)
				{
					lvTagNumber.setVisibility(View.GONE);
					btnContinue.setVisibility(View.VISIBLE);
				}
				else
				{
					lvTagNumber.setVisibility(View.VISIBLE);
					btnContinue.setVisibility(View.GONE);
				}
			}
			
		});
		
	}
	
	private void addListeners() 
	{

		/**
		 * This method call when user clicks on Continue button to validate
		 * the entered tag number
		 */
		btnContinue.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(final View v) 
			{
				String tagNo = etSearch.getText().toString();
				
				// An empty field becomes "0" so that parsing succeeds and the tag-number rule
				// decides validity; input such as "12ab" fails the parse and gets the error below.
				if(tagNo.equals(""))
				{
					tagNo = "0";
				}
				
				long lValidateTag;
				try
				{
					lValidateTag = Long.parseLong(tagNo);
				}
				catch(NumberFormatException e)
				{
					etSearch.setError(getResources().getString(R.string.invalid_tag_id));
					return;
				}
				
				// validating tag number
				boolean isValid = CommonFunctions.isTagNumberValid(lValidateTag);
				// A valid tag goes on only when the screen came from ANIMAL_REGISTRATION and the
				// tag is in the dam or sire table; otherwise nothing further happens.
				if(!isValid)
				{
					etSearch.setError(getResources().getString(R.string.invalid_tag_id));
				}
				else if(strFromDashboard.equalsIgnoreCase("ANIMAL_REGISTRATION") && (dbUtilObj.damOrSireHasElements("DamInformation", tagNo)
						|| dbUtilObj.damOrSireHasElements("SireInformation", tagNo)))
				{
					isOnlyShows = false;
					IS_FROM_TAGSEARCH = true;
					checkForAllreadyTransactionDone(tagNo);
				}
			}
		});
		
		/**
		 * This method call when user item click in auto complete suggestion list
		 */
		lvTagNumber.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v,	int pos, long id) 
			{
				// Reset on every pick, so a flag left over from an earlier selection never reaches
				// the next form.
				isOnlyShows = false;//by default.
				try
				{
					IS_FROM_TAGSEARCH=true;
					
					// The cast holds because simple_list_item_1 rows are plain TextViews showing
					// the AnimalTagID column.
					String selectedTag = ((TextView)v).getText().toString();
					Log.v("ANIMAL ID:  ", ((TextView)v).getText().toString());
					
					// Recognize the call from which dashboard to AnimalRegistration.
					if(strFromDashboard.equalsIgnoreCase("ANIMAL_REGISTRATION"))
					{
						checkForAllreadyTransactionDone(selectedTag);
	                }
					
				}
				catch(Exception e)
				{
					Log.e("Error", "Error", e);
				}
			}
		});
		
		etSearch.addTextChangedListener(new TextWatcher() 
		{
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{
				// Runs on every edit, including text set by the barcode result. changeCursor
				// closes the previous cursor, so the list always reflects the current filter.
				dataAdapter.changeCursor(getTagNumberCursor(s.toString()));
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,	int after) 
			{
				
			}
			
			@Override
			public void afterTextChanged(Editable s) 
			{
				
			}
		});
		
	}

	
	private void checkForAllreadyTransactionDone(String animalID) {
		// A tag not in the dam table is handled by the sire branch below.
		isDam=dbUtilObj.damOrSireHasElements("DamInformation",animalID);
		
	if(isDam)
	{
		
			// The registration time that every event date below is compared against.
			String entryTime=dbUtilObj.getLoggedUserData("DamInformation",
					"RegistrationDt","AnimalTagID", animalID);
				
		// Positions 0 to 8 hold, in order, removal, movement, change of registration, abortion,
		// death, cull cancel, calving, sale and lock dates; "-" marks an empty slot.
		String[] dates=dbUtilObj.getAllDatesForDamEditOrDelete(animalID);
		String stReMoveDamAR=dates[0];
		String stMovement=dates[1];
		String stdamChangeRegistration=dates[2];		
		String stAbbortion=dates[3];
		String stDie=dates[4];
		String stCullCancel=dates[5];
		String stCalving=dates[6];
		String stSold=dates[7];
		String stLockedDateReg=dates[8];
				
			// substring(0, 19) keeps the seconds-precision prefix of a stored timestamp such as
			// "yyyy-MM-dd HH:mm:ss.SSS" before the comparison.
			if(stReMoveDamAR!=null && !stReMoveDamAR.equals("-") && dateUtility.dateComparisonForTagSearch(stReMoveDamAR.substring(0, 19),entryTime))
			{
				// When the removal date passes, the form opens at once and both the status check
				// and the read-only checks are skipped.
				Intent intent = new Intent();
				
				//Call AnimalRegistrationActivity by checking tag number exist or not.
				if(Constants.isLiteModeActivated)
				{
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
					}
				}
				else
				{
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, AnimalRegistrationActivity.class);
					}
				}
				
				intent.putExtra("FORM_TYPE", "TYPE_R");
				intent.putExtra("animalId", animalID);
				startActivity(intent);
				// The return keeps the status alert and the second launch below from running as
				// well.
				return;
			}
			
			// check tag status
			StringBuilder st=new StringBuilder();
			// st receives the alert text when ChecktagStatusAR rejects the tag, so the alert shows
			// why the form was not opened.
			if(!ChecktagStatusAR(animalID,st))
			{
				uiUtility.showAlertWithOkButton(st.toString());
			}
			else
			{
			
				// Each check is independent, so any one of the seven dates passing is enough to
				// set isOnlyShows. Only the abortion date is also tested against an empty string.
				if(stAbbortion!=null && (!stAbbortion.equals("")&&(!stAbbortion.equals("-"))) && DateUtility.isDate(stAbbortion) && (dateUtility.dateComparisonForTagSearch(stAbbortion.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				if(stDie!=null && !stDie.equals("-") && DateUtility.isDate(stDie) && (dateUtility.dateComparisonForTagSearch(stDie.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				if(stCullCancel!=null && !stCullCancel.equals("-") && DateUtility.isDate(stCullCancel) && (dateUtility.dateComparisonForTagSearch(stCullCancel.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				if(stSold!=null && !stSold.equals("-") && DateUtility.isDate(stSold) && (dateUtility.dateComparisonForTagSearch(stSold.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				if(stdamChangeRegistration!=null && (!stdamChangeRegistration.equals("-") && DateUtility.isDate(stdamChangeRegistration) && (dateUtility.dateComparisonForTagSearch(stdamChangeRegistration.substring(0, 19),entryTime))))
				{
					isOnlyShows = true;
				}
				if(stLockedDateReg!=null && (!stLockedDateReg.equals("-") && DateUtility.isDate(stLockedDateReg) && (dateUtility.dateComparisonForTagSearch(stLockedDateReg.substring(0, 19),entryTime))))
				{
					isOnlyShows = true;
				}
				if(stCalving!=null && (!stCalving.equals("-") && DateUtility.isDate(stCalving) && (dateUtility.dateComparisonForTagSearch(stCalving.substring(0, 19),entryTime))))
				{
					isOnlyShows = true;
				}
			
				

				// Whether or not isOnlyShows was set, the form still opens for this tag.
				Intent intent = new Intent();
				
				//Call AnimalRegistrationActivity by checking tag number exist or not.
				if(Constants.isLiteModeActivated)
				{
					//By Using this Extras we can send data from one Activity to another Activity.
					if(intent.hasExtra("ticket"))
					{	
						intent.putExtra("ticket", extras.getString("ticket"));
					}
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
					}
					
				}
				else
				{
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, AnimalRegistrationActivity.class);
					}
					
				}
				
				intent.putExtra("FORM_TYPE", "TYPE_R");
				intent.putExtra("animalId", animalID);
				startActivity(intent);
			
			}
	}
	else
	{
		// The sire path reads the registration time from SireInformation instead.
		String entryTime=dbUtilObj.getLoggedUserData("SireInformation",
				"RegistrationDt","AnimalTagID", animalID);
		
		
		// Positions 0 to 3 hold the sire's registration, death, abortion and AI dates. Unlike the
		// dam path, they are tested only for null.
		String[] dates=dbUtilObj.getAllDatesForSireEditOrDelete(animalID);
		String stSireAR=dates[0];
		String stSireDie=dates[1];
		String stSireAbr=dates[2];
		String stSireAI=dates[3];
		
		// A passing registration date opens the form at once, with no status check and no
		// read-only flags.
		if(  stSireAR!=null && (dateUtility.dateComparisonForTagSearch(stSireAR.substring(0, 19),entryTime)))
		{
			Intent intent = new Intent();
			if(Constants.isLiteModeActivated)
			{
			    //By Using this Extras we can send data from one Activity to another Activity.
				if(extras != null)
				{
					if(getIntent().hasExtra("ticket"))
					{	
						intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
					}
					intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
					
				}
				else
				{
					intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
				}
			}
			else
			{
				if(extras != null)
				{
					if(getIntent().hasExtra("ticket"))
					{	
						intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
					}
					intent.setClass(this, AnimalRegistrationActivity.class);
					
				}
				else
				{
					intent.setClass(this, AnimalRegistrationActivity.class);
				}
			}
			
			intent.putExtra("FORM_TYPE", "TYPE_R");
			intent.putExtra("animalId", animalID);
			startActivity(intent);
			
		}
		
			else if(  stSireDie!=null && (dateUtility.dateComparisonForTagSearch(stSireDie.substring(0, 19),entryTime)))
			{
				// A passing death date shows an alert instead of the form. The movement date is
				// looked up by the animal ID mapped from the sire tag.
				String animalIDToLook=dbUtilObj.getAnimalIDforSire(animalID); 
				getMovementDate(animalIDToLook);
				// The string resource takes the movement date as its format argument, which is
				// empty when no date was found.
				String msg=String.format(getResources().getString(R.string.animal_moved_died_culled), movementDate);
				uiUtility.showAlertWithOkButton(msg);
			}
			else
			{
				
				
				// Either the abortion or the AI date passing makes the form read-only.
				if(stSireAbr!=null && (dateUtility.dateComparisonForTagSearch(stSireAbr.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				if(stSireAI!=null && (dateUtility.dateComparisonForTagSearch(stSireAI.substring(0, 19),entryTime)))
				{
					isOnlyShows = true;
				}
				
				Intent intent = new Intent();
				
				if(Constants.isLiteModeActivated)
				{
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
					}
					
				}
				else
				{
					if(extras != null)
					{
						if(getIntent().hasExtra("ticket"))
						{	
							intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
						}
						intent.setClass(this, AnimalRegistrationActivity.class);
						
					}
					else
					{
						intent.setClass(this, AnimalRegistrationActivity.class);
					}
					
				}
				
				intent.putExtra("FORM_TYPE", "TYPE_R");	
				intent.putExtra("animalId", animalID);
				startActivity(intent);
			}
	}
	}

	
	/**
	 * Stores the result in movementDate and returns nothing, so callers must read the field
	 * afterward.
	 */
	private void getMovementDate(String AnimalID) {
		movementDate=dbUtilObj.getMovementDateToShowOnAlert(AnimalID);
		if(movementDate != null && !movementDate.equalsIgnoreCase(""))
		{
			// The stored value is first normalised to the "yyyy-MM-dd HH:mm:ss.SSS" pattern and
			// then reformatted into dd-MM-yyyy for display.
			movementDate=DateUtility.getFormatedDate(movementDate, "yyyy-MM-dd HH:mm:ss.SSS");
			movementDate=DateUtility.getddMMyyyy(movementDate, "yyyy-MM-dd HH:mm:ss.SSS", "dd-MM-yyyy");
		}
		else
		{
			movementDate="";
		}
	}

	/**
	 * Here intilizing ui and other utility classes
	 */
	private void init() 
	{
		qrScan = new IntentIntegrator(this);
		// Leaves the scanner screen free to rotate.
		qrScan.setOrientationLocked(false);

		// clearing temp_ownerMaster data
		dbUtilObj.clearTempOwnerMaster();

		dateUtility = new DateUtility();
		uiUtility = new CommonUIUtility(this);

		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

		swAnimalAlreadyTaged = (Switch)findViewById(R.id.swAnimalAlreadyTaged);
		// Read only once here; later toggles only change which views are visible.
		isAnimalTagged = swAnimalAlreadyTaged.isChecked();
		etSearch=(EditText)findViewById(R.id.etSearch);
		lvTagNumber = (ListView)findViewById(R.id.ltTagNumber);
		btnContinue = (Button)findViewById(R.id.btnContinue);

		//for progress bar
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		// The overlay consumes taps so they do not reach the views beneath it while progress is
		// showing.
		pdBg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				return;
			}
		});
		tvProgressMessage = (TextView)findViewById(R.id.tvProgressMessage);
		
		// to check whether activity is called from Dashboard or ARList.
		strFromDashboard=getIntent().getStringExtra("FROM_DASHBOARD");
		// Rebuilds the menu so that onCreateOptionsMenu can hide the add item for these two
		// callers.
		if(strFromDashboard.equalsIgnoreCase("ANIMAL_MOVEMENT") ||strFromDashboard.equalsIgnoreCase("REPORT"))
		invalidateOptionsMenu();
		// An empty filter fills the list before the user types anything.
		displayListView(getTagNumberCursor(""));

	}	
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// Clears the flags each time the screen returns from the form, so a new search starts from
		// a fresh state.
		isOnlyShows =false;
		IS_FROM_TAGSEARCH = false;
		OwnerRegistrationActivity.IS_TEMP_OWNERMASTER_HAS_ELEMENTS=false;
	}
	
	@Override
	public void onBackPressed()
	{			
		// Back is ignored while the progress overlay is visible.
		if(pdBg.getVisibility() == View.GONE)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder
			.setMessage(getResources().getString(R.string.Areyousureyouwanttoexit))
			.setNegativeButton(R.string.no, null)
			.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener()
			{
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.dismiss();
					finish();
				}
			});
			builder.show();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tag_number_search, menu);
		

		MenuItem menuAction = menu.findItem(R.id.add);

		// Movement and report callers only search, so they cannot start a new registration.
		if(strFromDashboard.equalsIgnoreCase("ANIMAL_MOVEMENT") ||strFromDashboard.equalsIgnoreCase("REPORT"))
		{
			menuAction.setVisible(false);
		}

		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId())
		{
		case android.R.id.home:
			onBackPressed();
			return true;
		case R.id.add:
			
			// Opens a blank registration, so the tag-search flag is cleared.
			IS_FROM_TAGSEARCH=false;
			Intent intent = new Intent();
			
			//Call AnimalRegistrationActivity for new registration.
			if(Constants.isLiteModeActivated)
			{
				if(extras != null)
				{
					if(getIntent().hasExtra("ticket"))
					{	
						intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
					}
					intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
					
				}
				else
				{
					intent.setClass(this, coop.nddb.animalregistration.lite.AnimalRegistrationActivity.class);
				}
			
			}
			else
			{
				if(extras != null)
				{
					if(getIntent().hasExtra("ticket"))
					{	
						intent.putExtra("ticket", getIntent().getStringExtra("ticket"));
					}
					intent.setClass(this, AnimalRegistrationActivity.class);
					
				}
				else
				{
					intent.setClass(this, AnimalRegistrationActivity.class);
				}
			}
			
			// TYPE_W is sent without an animalId, unlike the TYPE_R launches above.
			intent.putExtra("FORM_TYPE", "TYPE_W");
			startActivity(intent);
			
		}
		// Returns true for every item, including ones neither case handles.
		return true;
	}
	
	/**
	 * Returns false and appends a reason to message when the tag is changed, or the animal died,
	 * was sold, culled or moved; otherwise it returns true.
	 */
	private boolean ChecktagStatusAR(String tagNumber, StringBuilder message)
	{
		// The animal ID is taken from the dam table first and from the sire table when that lookup
		// is empty.
		String UID=dbUtilObj.getAnimalIDforDam(tagNumber);
		if(StringUtility.isNullString(UID))
		{
			UID=dbUtilObj.getAnimalIDforSire(tagNumber);
		}
		Cursor c=dbUtilObj.checkForTagNumberStatus(UID);
		// date keeps the current time when the row's date column is null, so the message then
		// shows today's date.
		Calendar date = Calendar.getInstance(),date1;
		// With several status rows, a TagChange row anywhere rejects the tag, and the cursor is
		// closed before returning.
		if(DatabaseHelper.checkCursor(c) && c.getCount()>1){
			c.moveToFirst();
			while(!c.isAfterLast())
			{
				if(c.getString(1).equalsIgnoreCase("TagChange")){
					message.append("The animal tag has been changed with new tag.");
					c.close();
					return false;
				}
				c.moveToNext();
			}
		}
	
		// Otherwise the decision rests on the first row. Column 1 is the status and column 2 is
		// the event date shown in the message.
		c.moveToFirst();
		String status=c.getString(1);
		if(!StringUtility.isNullString(c.getString(2))){
			date= DateUtility.getCalendar(c.getString(2));
		}
		date1= DateUtility.getCalendar(c.getString(3));
		String ID=c.getString(4);
		String statusChngdForAR = c.getString(0);
		c.close();

		// Any status other than these five lets the form open.
		if(status.equalsIgnoreCase("TagChange")){
		
			message.append("The animal tag has been changed with new tag.");
			return false;
		}else if(status.equalsIgnoreCase("Died")){
			message.append("Animal Died on "+DateUtility.getFormatedDate(date, "dd-MM-yyyy"));
			return false;
		}else if(status.equalsIgnoreCase("Sold")){
			
				message.append("Animal Sold on "+DateUtility.getFormatedDate(date, "dd-MM-yyyy"));
			
			return false;
		}else if(status.equalsIgnoreCase("Cull")){
			message.append("Animal Culled on "+DateUtility.getFormatedDate(date, "dd-MM-yyyy"));
			return false;
		}else if(status.equalsIgnoreCase("Moved")){
			message.append("Animal Moved on "+DateUtility.getFormatedDate(date, "dd-MM-yyyy"));
			return false;
		}else
			return true;
	}



	/**
	 * Get cursor of existing tag numbers if we type character it gives few
	 * suggestions
	 * 
	 * @param tagNumber entered by user
	 * @return Cursor
	 */
	private Cursor getTagNumberCursor(String tagNumber)
	{
		Cursor mycursor=null;
		// Query.getTagNumberQuery builds the SQL from the typed prefix, and an empty string is
		// used for the initial full list.
		mycursor=dbUtilObj.ExecuteRawSql(Query.getTagNumberQuery(tagNumber));
		
		// Moves to the first row only when the cursor passes the check; the cursor is returned
		// either way.
		if(DatabaseHelper.checkCursor(mycursor))
		{
			mycursor.moveToFirst();
		}
		return mycursor;
	}
	
	/**
	 * Here displaying list view as per the cursor result
	 * @param cursor cursor holding the tag number list
	 */
	private void displayListView(Cursor cursor)
	{
		// The desired columns to be bound
		String[] columns = new String[] 
				{
				"AnimalTagID"
				};

		// the XML defined views which the data will be bound to
		int[] to = new int[] 
				{ 
				android.R.id.text1,
				};

		// create the adapter using the cursor pointing to the desired data
		//as well as the layout information
		dataAdapter = new SimpleCursorAdapter(
				this, android.R.layout.simple_list_item_1,
				cursor,	 
				columns, 
				to,
				0);
		// Cursor adapters need an _id column in the query result. With flags 0 there is no
		// automatic requery, so the text watcher swaps cursors instead.
		lvTagNumber.setAdapter(dataAdapter);
	}
	
	/**
	 * On Clicking barcode scanner button
	 * @param v instance of button
	 */
	public void onClickBarcodeScanner(View v)	
	{
		// Hides the keyboard so it does not stay open over the scanner screen.
		CommonFunctions.hideKeyboard(this);
		try
		{
			//scanning barcode
			qrScan.initiateScan();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			// If the scanner cannot start, the field is cleared, which also resets the list
			// filter.
			etSearch.setText("");
		}
	}

	/**
	 * Setting Barcode Scanning result in edit text
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		super.onActivityResult(requestCode, resultCode, intent);
		try
		{
			//retrieving and accessing result of bar code scanner
			IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
			// parseActivityResult returns null for results that are not from the scanner, and
			// those are ignored.
			if (result != null)
			{
				if (result.getContents() == null)
				{
					// A cancelled scan has null contents and clears the field.
					etSearch.setText("");
				}
				else
				{
					//setting data that we got from QR code
					etSearch.setText(result.getContents().toString());
				}
			}
		}
		catch (Exception e)
		{
			etSearch.setText("");
			e.printStackTrace();
		}
	}
	
	
	@Override
	protected void onDestroy() {
		// The shared data is cleared through the helper before the activity's own teardown.
		new CommonUIUtility(this).clearData( dbUtilObj);
		super.onDestroy();
	}
}
