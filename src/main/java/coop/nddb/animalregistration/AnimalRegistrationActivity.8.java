package coop.nddb.animalregistration;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.BarcodeScanner.BarcodeScanner_Activity;
import coop.nddb.animalstatusreport.AnimalStatusReportNewActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ImageUtility;
import coop.nddb.utils.MultiSelectionAdapter;
import coop.nddb.utils.StringUtility;
import java.util.ArrayList;

/**
 * Activity for Animal Registration Form.
 * This activity submits animal demographic data to server and 
 * updates the local database
 * 
 */
public class AnimalRegistrationActivity extends Activity {

	/**Object of DatabaseHelper class*/
	private DatabaseHelper dbUtilObj;
	
	/**Object of DatabaseHelper_I class*/
	private DatabaseHelper_I dbUtilObj1;
	
	/**Edit Text Object for displaying Ticket ID*/
	private EditText  etTicketNumber;
	
	/**Variable to Store breed code of the animal */
	private String strBreedCD = "";
	
	/**Variable to store the blood level of the breed */
	private String strBloodLevelPercentage;
	
	/**Variable to keep track whether animal is pregnant or not*/
	private String strPregnantFlg ="N";

	/**Variable to keep track of which list the user opened (3 = Species)*/
	public int FROM_FLAG;
	
	/**
	 * The mode value that marks a load. The background task compares MODE against it.
	 */
	private int FLAG_R = 1;
	
	/**
	 * Starts at 0, which differs from FLAG_R, so the task shows the saving message until MODE is
	 * set to FLAG_R.
	 */
	private int MODE = 0;
	
	/**Edit Text Object for editing search input*/
	private EditText et_Search;
	
	/**List View for displaying selected items*/
	private ListView lvItems;
	
	private LinearLayout 
	
	ll_fourthdRow_Pregnancy_Detail;
	
	private View 
	view_seprator4_Pregnancy_Detail;
	
	/**Switch Object for pregnant detail of the animal*/
	private Switch sw_pregnancy_status;

	/**Label for species of the animal*/
	private TextView tv_Species_Lite;

	/**Label for breed of the animal*/
	private TextView tv_breed_value;
	
	private TextView tv_forAutovalue;
	
	/**Label for pregnancy month of the animal*/
	private TextView tv_pregnancy_month_value;
	
	/**Variable to keep track of the species selected*/
	private String strSpeciesCD = "2";
	
	/**Variable to keep track of ticket present or not*/
	private String ticketID="";
	
	/**Edit Text Object for entering dam's sire ID*/
	private EditText et_dams_sire_id;
	
	/**Edit Text Object for entering sire's sire ID*/
	private EditText et_sires_sire_id;
	
	/**Switch object for selecting species Cattle or Buffalo*/
	private Switch sw_species;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	private String personnelId;
	
	
	
	/**
	 * Asynctask Initiated on Web service call
	 * Used to show the loading progress
	 * 
	 */

	private class AnimalRegistrationBackgroundTask extends AsyncTask<Void, Void, Void> {

		@SuppressWarnings("unused")
		String []locationArray;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			locationArray = new String[3];
			
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText("Authenticating with server...");				
			// MODE equal to FLAG_R shows the loading message; any other mode shows the saving
			// message.
			if(MODE == FLAG_R)
			{
				tvProgressMessage.setText(getResources().getString(R.string.loading_animal));				

			}else
			{ 
				tvProgressMessage.setText(getResources().getString(R.string.saving_animal));				
			}				
		}
	}
	
	/**
	 * Function to display the animal details if the animal is already registered.
	 */
	private void showAnimalStatusDialog(final AnimalDetails animalDetails)
	{
		AlertDialog dialog = new AlertDialog(this);
		dialog.setMessage(animalDetails.ResMessage);
		
		dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "OK", (DialogInterface.OnClickListener)null); 
		dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Status Report", new DialogInterface.OnClickListener() {
			
			public void onClick(DialogInterface dialog, int which) {
				
				Intent intent = new Intent(AnimalRegistrationActivity.this,AnimalStatusReportNewActivity.class);  
				intent.putExtra("AnimalDetails", animalDetails);
				intent.putExtra("OnLine", true);
				startActivity(intent);
			}
		});
		// Not cancelable, so the dialog closes only through one of its two buttons.
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Returns false if the tag number has a record blocking modify/delete.
	 */
	private boolean CheckForModidyDelete(String strTagNo) {
		// A null or empty tag skips the lookup and counts as allowed. The same rule applies in the
		// two tag checks below.
		if(StringUtility.isNullString(strTagNo))
			return true;
		Cursor ModifyDeletecheck = dbUtilObj.ARCheckForModifyDelete(strTagNo);
		boolean flag = DatabaseHelper.checkCursor(ModifyDeletecheck);
		// Allowed only when the lookup finds no row. Any matching record blocks modify or delete.
		return flag!=true;
	}

	/**
	 * Returns false (and shows an error) if the tagged animal died, was culled or sold.
	 */
	private boolean CheckTagForAnimalMovement(String strTagNo) {
		if(StringUtility.isNullString(strTagNo))
			return true;
		boolean flag= false;
		Cursor ARCheckTag = dbUtilObj.checkForTagNumberStatusAR(strTagNo);
		if(DatabaseHelper.checkCursor(ARCheckTag)){
			// Only Died, Cull or Sold block the tag, compared case-insensitively. Other statuses,
			// or no row at all, let it pass. The error dialog is shown here, so callers need not
			// show their own.
			if(ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Died") ||
					ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Cull") ||
					ARCheckTag.getString(ARCheckTag.getColumnIndex("StatusDesc")).equalsIgnoreCase("Sold"))
			{
				ErrorHandler.showErrorDialog(this, ErrorHandler.getErrorMessage(1013));
				flag=true;
			}
		}
		return flag!=true;

	}

	/**
	 * Returns false if the tag number has an "RR" movement record.
	 */
	private boolean CheckTagForAnimalRR(String strTagNo) {
		if(StringUtility.isNullString(strTagNo))
			return true;
		boolean flag = false;
		Cursor ARCheckTagfromRR = dbUtilObj.checkForTagNumberStatusReReg(strTagNo);
		if(DatabaseHelper.checkCursor(ARCheckTagfromRR)){
			// Only an "RR" movement type on the row the cursor is at blocks the tag. Any other
			// type passes.
			if(ARCheckTagfromRR.getString(ARCheckTagfromRR.getColumnIndex("MovementType")).equalsIgnoreCase("RR"))
				flag = true;
		}
		return flag!=true;
	}
	
	/**
	 * Function to open the barcode scanner
	 * 
	 * @param view
	 */
	public void onClickBarcodeScanner(View view) {
		
		CommonFunctions.hideKeyboard(this);
		Intent i = new Intent(AnimalRegistrationActivity.this, BarcodeScanner_Activity.class);
		// Scanner results come back under request code 7070.
		startActivityForResult(i, 7070);

	}
	


	/**
	 * Clears the cached data and deletes the captured images when the activity is destroyed
	 */
	@Override
	protected void onDestroy() {
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
		ImageUtility.deleteAllImages();
	}


	private void onClickSpeciesLite() {
		CommonFunctions.hideKeyboard(this);
		et_Search.setVisibility(View.GONE);
		ArrayList<String> speciesList = dbUtilObj1.getSpeciesList();
		ArrayAdapter<String> speciesAdapter = new ArrayAdapter<String>(this,R.layout.component_side_view, speciesList);
		lvItems.setAdapter(speciesAdapter);
		// Set before the menu opens so the list selection is handled as a species pick.
		FROM_FLAG = 3;
		toggleMenu();
	}
	
	private void onSelectSpecies(String item) {
		// Any name other than "Buffalo", in any case, checks the species switch.
		if(item.equalsIgnoreCase("Buffalo"))
			sw_species.setChecked(false);
		else
			sw_species.setChecked(true);
		tv_Species_Lite.setText(item);
		// The species code is looked up by the displayed name, so the name must match a species
		// list entry.
		strSpeciesCD = String.valueOf(dbUtilObj1.getSpeciesCode(item));
		
		/*Clear Breed parameter*/
		MultiSelectionAdapter.selected = new ArrayList<>();
		strBreedCD = "";
		tv_breed_value.setText("");
		
		/*Clear Breed Blood percentage*/
		strBloodLevelPercentage = null;
		
		/*Clear Pregnancy Parameter*/
		tv_forAutovalue.setText("");
		tv_pregnancy_month_value.setText("");
		sw_pregnancy_status.setChecked(false);
		strPregnantFlg="N";
		ll_fourthdRow_Pregnancy_Detail.setVisibility(View.GONE);
		view_seprator4_Pregnancy_Detail.setVisibility(View.GONE);
		
		/*Enable Dam and Sire Sire*/
		et_dams_sire_id.setEnabled(true);
		et_sires_sire_id.setEnabled(true);
		
		/*Clear Dam And Sire Sire*/
		et_dams_sire_id.setText("");
		et_sires_sire_id.setText("");
		
	}

	/**
	 * Function to check whether the entered ticket is valid or not
	 * 
	 * @param ticket Entered ticket number
	 * @return true if valid ticked, else false
	 */
	private boolean validateTicket(String ticket) {
		// An empty ticket counts as valid, because a ticket is optional. A null ticket would throw
		// here.
		if(ticket.equalsIgnoreCase(""))
			return true;
		
		// Single quotes in the ticket are doubled so it stays one SQL literal, for example A'1
		// becomes A''1. The ticket must also belong to the current personnel.
		Cursor ticketNumber = dbUtilObj.ExecuteRawSql("SELECT ticketID FROM callCenter_ticketBucket WHERE PersonnelID='"+ personnelId +"' AND ticketID = '" + ticket.replace("'", "''") + "' ORDER BY ServiceName");
		if (DatabaseHelper.checkCursor(ticketNumber)) {
			ticketNumber.close();
			return true;

		}
		return false;

	}
	
	/**
	 * Function to check whether the entered ticket service code is valid or not
	 * 
	 * @param ticket Current ticket number
	 * @param strServiceCode service code associated with ticket
	 * @return true if valid ticket number and service code, else false
	 */
	private boolean validateTicket(String ticket,String strServiceCode) {
		
		// As in the single-argument check, an empty ticket passes without checking the service
		// code.
		if(ticket.equalsIgnoreCase(""))
			return true;
		
		Cursor ticketNumber = dbUtilObj.ExecuteRawSql("SELECT serviceCode FROM callCenter_ticketBucket WHERE PersonnelID='"+ personnelId +"' AND ticketID = '" + ticket.replace("'", "''") + "' ");
		if (DatabaseHelper.checkCursor(ticketNumber)) {
			// Compares the service code from the first returned row, ignoring case.
			if(strServiceCode.equalsIgnoreCase(ticketNumber.getString(0)))
			{
			ticketNumber.close();	
			return true;
			}else
			{
				ticketNumber.close();
			}
			
		}
		return false;

	}
	
	/**
	 * Function to clear the ticket details
	 */
	private void clearTicket()
	{
		etTicketNumber.setText("");
		// Cleared together with the text field so the stored ticket and the displayed ticket stay
		// in step.
		ticketID="";
	}
	
}
