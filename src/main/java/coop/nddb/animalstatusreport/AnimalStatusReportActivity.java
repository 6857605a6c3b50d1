/*
 * Shows one animal's details and a dated history of events (registration, ear tag change, RBP and
 * movement) read from the local database. init takes the animal id from the launching intent,
 * picks the dam or sire table and starts a background task. doInBackground fills the shared fields
 * and the event list; onPostExecute then hides the progress overlay, writes the fields to the
 * views through setValues and binds the list adapter. While the overlay pdBg is visible, the back
 * button and the menu toggle do nothing, so the screen can't be left or the slider opened
 * mid-load.
 */
package coop.nddb.animalstatusreport;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.view.MenuItemCompat;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalStatusReportDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.AnimalStatusReportActivityAdapter;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.view.menudrawer.MenuDrawer;
import coop.nddb.view.menudrawer.Position;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.StringTokenizer;

/**
 * Description
 * Handles an Animal Status Report Screen
 */
public class AnimalStatusReportActivity extends Activity {

	/**
	 * Variable declaration Including Widgets
	 */
	private MenuDrawer mMenuDrawer;
	private RelativeLayout pdBg;
	private DatabaseHelper dbUtilObj;
	private TextView tvAnimalTagID, tvSpecies, tvAnimalRegistrationDt,
			tvAnimalBirthDt, tvOrganization,
			tvBreed, tvVillage, tvStatus, tvProgressMessage;
	/**
	 * tableName is set once in init, before the task starts; every lookup of the animal's own row
	 * and its creator reads it.
	 */
	private String registrationDt, birthDt,tableName = "";
	/**
	 * regDt keeps the registration date in yyyy-MM-dd HH:mm:ss form so it can be compared with the
	 * tag change date; registrationDt is then turned into dd-MM-yyyy for display.
	 */
	private String breed, village, status, personnelID, regDt;
	private ListView lvReport;
	private AnimalStatusReportActivityAdapter adapter;
	private ArrayList<AnimalStatusReportDTO> arlstAnimalStatusReport;
	private DateUtility dateUtility;
	private static final int MENU_OVERFLOW = Menu.FIRST;
	/**
	 * Positions as read in doInBackground: 0 registration date, 1 birth date, 2 organization code,
	 * 3 owner id, 4 semicolon-separated breed codes, 5 species code, 6 location id, 7 status code.
	 */
	private String[] statusReportArray;
	private String species;
	private String organization;
	private String animalTagID;
	private String ownerName;
	

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mMenuDrawer = MenuDrawer.attach(this, 0,
				Position.TOP);
		mMenuDrawer.setTouchMode(0);
		mMenuDrawer.setContentView(R.layout.activity_animal_status_report);

		dbUtilObj = new DatabaseHelper(this);
		mMenuDrawer
				.setMenuView(R.layout.component_animal_status_report_slider_layout);
		mMenuDrawer.setMenuSize(445);
		init();
	}

	/**
	 * To prepare the layout in getting on screen.
	 */
	private void init() {
		getActionBar().setDisplayHomeAsUpEnabled(true);
		dateUtility = new DateUtility();
		tvAnimalTagID = (TextView) findViewById(R.id.tvAnimalTagID);
		tvAnimalRegistrationDt = (TextView) findViewById(R.id.tvAnimalRegistrationDt);
		tvAnimalBirthDt = (TextView) findViewById(R.id.tvAnimalBirthDt);
		tvOrganization = (TextView) findViewById(R.id.tvOrganization);
		tvBreed = (TextView) findViewById(R.id.tvBreed);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvStatus = (TextView) findViewById(R.id.tvStatus);
		tvSpecies = (TextView) findViewById(R.id.tvSpecies);
		lvReport = (ListView) findViewById(R.id.lvReport);
		pdBg = (RelativeLayout) findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
		
		// getStringExtra returns null when the launching intent has no "animalId" extra.
		animalTagID = getIntent().getStringExtra("animalId");
		
		// The animal is either a dam or a sire; pick the table that holds it
		if(dbUtilObj.damOrSireHasElements("DamInformation", animalTagID))
			tableName = "DamInformation";
		else
			tableName = "SireInformation";
		
		// Started last, because doInBackground needs tableName and onPostExecute needs the views
		// found above.
		new AnimalStatusReportBackgroundTask().execute();
	}

	/**
	 * Creates Actionbar Menu
	 * 
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuItem overflowMenu = menu.add(Menu.NONE, MENU_OVERFLOW,
				Menu.NONE, null);
		MenuItemCompat.setShowAsAction(overflowMenu,
				MenuItemCompat.SHOW_AS_ACTION_ALWAYS);
		overflowMenu.setIcon(R.drawable.ic_action_menu);
		return true;
	}

	/**
	 * Method implemented for Events of ActionBar
	 * 
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case MENU_OVERFLOW:
			// The slider opens only after loading has finished and the overlay is gone.
			if (pdBg.getVisibility() == View.GONE) {
				mMenuDrawer.toggleMenu();
			}
			break;
		case android.R.id.home:
			onBackPressed();
			break;
		default:
			break;
		}
		return true;
	}

	/**
	 * Converts breedCD to its Name in case of Cross Breed
	 * 
	 * @return Display breed name in string format
	 */
	private String showBreedNameFromID() {
		// A cross breed is stored as several codes separated by semicolons. For example "12;34"
		// gives two tokens, each looked up with the species and joined as "NameA,NameB".
		String breedArray[] = new String[breed.split(";").length];
		String breedName = "";
		StringTokenizer st = new StringTokenizer(breed, ";");
		Log.v("SystemOutMessage", "" + st.countTokens());
		int index = 0;
		String str = "";
		if (st.countTokens() > 1) {
			while (st.hasMoreElements()) {
				Log.v("SystemOutMessage", "I----" + index);
				breedArray[index] = (String) st.nextElement();
				str = breedArray[index].trim();
				String breedNameFromCD = dbUtilObj.getBreedNameFromBreedCD(str,species);
				// The first name starts the result so that no leading comma appears.
				if (index == 0)
					breedName = breedName.concat(breedNameFromCD);
				else
					breedName = breedName + "," + breedNameFromCD;
				Log.v("SystemOutMessage", "Final String : " + breedName);
				index++;
			}
		} else {
			// This branch expects exactly one code and returns its looked-up name as it is.
			str = (String) st.nextElement();
			str = str.trim();
			breedName = dbUtilObj.getBreedNameFromBreedCD(str,species);
		}

		return breedName;
	}

	/**
	 * Sets data values to fields
	 * 
	 */
	private void setValues() {
		tvAnimalTagID.setText(animalTagID);
		tvAnimalRegistrationDt.setText(registrationDt);
		tvAnimalBirthDt.setText(birthDt);
		tvOrganization.setText(organization);

		// breed and species are filled by the background task, so setValues must run after
		// doInBackground, as onPostExecute does.
		tvBreed.setText(showBreedNameFromID());

		tvVillage.setText(village);
		// Species code "1" shows Cattle; any other code shows Buffalo.
		if (species.equalsIgnoreCase("1"))
			tvSpecies.setText("Cattle");
		else
			tvSpecies.setText("Buffalo");
		tvStatus.setText(status);

		Log.v("TAG ID: ", tvAnimalTagID.getText().toString());
		Log.v("REG DT: ", tvAnimalRegistrationDt.getText().toString());
		Log.v("BIRTH ID: ", tvAnimalBirthDt.getText().toString());
		Log.v("ORG : ", tvOrganization.getText().toString());
		Log.v("BREED: ", tvBreed.getText().toString());
		Log.v("VILLAGE: ", tvVillage.getText().toString());
		Log.v("STATUS: ", tvStatus.getText().toString());
	}

	@Override
	public void onBackPressed() {
		// Back is ignored while the loading overlay is shown.
		if (pdBg.getVisibility() == View.GONE) {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		CommonUIUtility cmnUIUtility=new CommonUIUtility(this);
		cmnUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	}

	/**
	 * Background Task to handle data in background while screen is busy.
	 * 
	 */
	private class AnimalStatusReportBackgroundTask extends
			AsyncTask<String, Void, String> {

		protected void onPreExecute() {
			super.onPreExecute();
			// The list is recreated so that each run starts with no events; the array is replaced
			// again by the database result.
			statusReportArray = new String[8];
			arlstAnimalStatusReport = new ArrayList<AnimalStatusReportDTO>();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(
					R.string.loading));
		};

		protected String doInBackground(String... params) {

			statusReportArray = dbUtilObj.getAnimalStatusReportDetals(
					animalTagID,tableName);
			
			registrationDt = statusReportArray[0];

			// The raw date is first normalised to yyyy-MM-dd HH:mm:ss, kept in regDt for the tag
			// change check, then reformatted for display.
			registrationDt =DateUtility.getFormatedDate(registrationDt, "yyyy-MM-dd HH:mm:ss");

			regDt = registrationDt;
			registrationDt = DateUtility.getddMMyyyy(registrationDt, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");

			birthDt = statusReportArray[1];

			birthDt =DateUtility.getFormatedDate(birthDt, "yyyy-MM-dd HH:mm:ss");
			birthDt = DateUtility.getddMMyyyy(birthDt, "yyyy-MM-dd HH:mm:ss", "dd-MM-yyyy");

			String organizationCode=statusReportArray[2];
			// Each code is turned into its display text by passing a table, the wanted column, the
			// key column and the key value.
			organization = dbUtilObj.getLoggedUserData("OrganizationMaster"
					,"OrganizationName" ,"OrganizationCD",organizationCode);
			ownerName=dbUtilObj.getLoggedUserData("OwnerMaster"
					,"OwnerName","OwnerUniqID",statusReportArray[3]);
			species=statusReportArray[5];
			breed = statusReportArray[4];
			village= dbUtilObj.getLoggedUserData("LocationMaster"
					,"LocationName","LocationID",statusReportArray[6]);
			status = statusReportArray[7];
			status = dbUtilObj.getLoggedUserData("AnimalStatusRef"
					,"StatusDesc","AnimalStatusCD",status);
			
			// The user who created the animal's row is shown as the one who registered it, with
			// the name resolved from Users by PersonnelID.
			personnelID = dbUtilObj.getLoggedUserData(tableName, "CreatedBy", "AnimalTagID",
					animalTagID);
			AnimalStatusReportDTO obj = new AnimalStatusReportDTO(
					registrationDt, "Registration", dbUtilObj.getLoggedUserData("Users", "UserName",
				"PersonnelID", personnelID));
			arlstAnimalStatusReport.add(obj);

			String tagChangeDate = dbUtilObj.getLoggedUserData(tableName,
					"TagChangeDt", "AnimalTagID", animalTagID);
			// A null date or "-" means no tag change, so no "Ear Tag Change" row is added.
			// Otherwise the row is added only when dateComparisonForTagSearch holds for the
			// normalised tag date against regDt.
			if (tagChangeDate != null && !tagChangeDate.equals("-")) {
				if (dateUtility.dateComparisonForTagSearch(DateUtility.getFormatedDate(tagChangeDate, "yyyy-MM-dd HH:mm:ss"), regDt)) {

					String tagChangePersonnelID = dbUtilObj.getLoggedUserData(tableName, "CreatedBy", "AnimalTagID",
						animalTagID);
					tagChangeDate = DateUtility.getddMMyyyy(tagChangeDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
					obj = new AnimalStatusReportDTO(tagChangeDate,
						"Ear Tag Change", dbUtilObj.getLoggedUserData("Users", "UserName",
								"PersonnelID", tagChangePersonnelID));
					
					arlstAnimalStatusReport.add(obj);
				} 
			}
			
			// RBP and movement records are keyed by the tag with "3" appended, so tag "1234" is
			// searched as "12343". Movement is checked only inside this branch.
			if(dbUtilObj.isRBPDoneOnAnimal("RBAnimalProfile", animalTagID+"3")){
				ArrayList<String> RBPDatesForObj=dbUtilObj.getRBPDates("RBAnimalProfile",animalTagID+"3");
				for(int i=0;i<RBPDatesForObj.size();i++){
					String RBPDate=RBPDatesForObj.get(i);
					RBPDate = DateUtility.getFormatedDate(RBPDate, "yyyy-MM-dd HH:mm:ss");
					RBPDate = DateUtility.getddMMyyyy(RBPDate, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
					String rbpPersonnelID = dbUtilObj.getLoggedUserData("RBAnimalProfile", "CreatedBy", "AnimalID",
							animalTagID+"3");
					obj = new AnimalStatusReportDTO(RBPDate,
							"RBP", dbUtilObj.getLoggedUserData("Users", "UserName",
									"PersonnelID", rbpPersonnelID));
					arlstAnimalStatusReport.add(obj);
					// The list is re-sorted after every RBP entry, so the registration, tag change
					// and RBP rows end up in CustomComparator order.
					Collections.sort(arlstAnimalStatusReport,
							new CustomComparator());
				}
				// The Movement row is appended after the last sort, so it stays at the end of the
				// list whatever its date.
				if(dbUtilObj.checkForAllreadyMovementDone(animalTagID+"3") ){
					
					String movementDt =DateUtility.getFormatedDate(dbUtilObj.getToOwnerDetailData("AnimalTracking","MovementDate","AnimalID",animalTagID+"3"), "yyyy-MM-dd HH:mm:ss");
					movementDt=DateUtility.getddMMyyyy(movementDt, "yyyy-MM-dd HH:mm:ss","dd-MM-yyyy");
					String movementPersonnelID=dbUtilObj.getToOwnerDetailData("AnimalTracking","CreatedBy","AnimalID",animalTagID+"3");
					obj = new AnimalStatusReportDTO(movementDt,
							"Movement",	dbUtilObj.getLoggedUserData("Users", "UserName","PersonnelID", movementPersonnelID));
					arlstAnimalStatusReport.add(obj);
				}
				
			}
			
				return null;

		}

		/**
		 * Runs on the UI thread, so the views can be written here from the fields filled in the
		 * background.
		 */
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			pdBg.setVisibility(View.GONE);
			setValues();

			adapter = new AnimalStatusReportActivityAdapter(
					AnimalStatusReportActivity.this, arlstAnimalStatusReport);
			lvReport.setAdapter(adapter);

		}

	}
	
	/**
	 * Comparator used when sorting the report entries by their date string.
	 */
	public class CustomComparator implements Comparator<AnimalStatusReportDTO> {

		public int compare(AnimalStatusReportDTO o1, AnimalStatusReportDTO o2) {
			// Long.signum reduces the day difference to -1, 0 or 1, so a large gap cannot be
			// truncated when it is returned as an int.
			return Long.signum(DateUtility.getDateDifferenceInDays(o1.getStrDate(), o2.getStrDate()));
		}

	}

}
