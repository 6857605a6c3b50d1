/*
 * Collects a previous owner's name, price, remark and a five-level location (state, district,
 * taluka, village, hamlet) and writes them into the registration screen's static previousOwnerDTO.
 * Each location level is picked from a list in a slide-in side panel. A row click records the
 * level in FROM_FLAG, opens the panel and loads that level's list from the database using the
 * parent level's ID, and one shared item-click listener turns the chosen name back into an ID.
 * Levels must be filled top-down, and changing one clears every level below it. The Add menu item
 * validates the form before the values are copied to the DTO and the screen closes.
 */
package coop.nddb.animalregistration;

import android.app.ActionBar;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalMovementDTO;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;

import java.util.ArrayList;
import java.util.StringTokenizer;

@SuppressWarnings({"unchecked","rawtypes"})
public class PreviousOwnerActivity extends Activity {

	private EditText etName;
	private EditText etPrice;
	private EditText etRemark;
	private TextView tvState;
	private TextView tvDistrict;
	private TextView tvTaluka;
	private TextView tvVillage;
	private TextView tvHamlet;

	private LinearLayout ll_hamletRow;
	private LinearLayout ll_villageRow;
	private LinearLayout ll_talukaRow;
	private LinearLayout ll_districtRow;
	private LinearLayout ll_stateRow;

	private ActionBar mActionbar;

	public static AnimalMovementDTO previousOwnerDTO;

	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private ListView lvItems;
	private EditText et_Search;
	// The one TextWatcher now attached to et_Search, kept so setSearchWatcher can detach it before
	// attaching the next.
	private TextWatcher searchWatcher;

	private CommonUIUtility uiUtility;

	// The last list loaded for each level. Item clicks search these by name to find the chosen
	// entry's ID, so each must match the list the panel is showing.
	private ArrayList<AnimalMovementDTO> arlstStateList;
	private ArrayList<AnimalMovementDTO> arlstDistrictList;
	private ArrayList<AnimalMovementDTO> arlstTalukaList;
	private ArrayList<AnimalMovementDTO> arlstVillageList;
	private ArrayList<AnimalMovementDTO> arlstHamletList;

	private DatabaseHelper dbUtilObj;
	//Common Variable
	public int FROM_FLAG;

	//Location IDs
	private String stateID;
	private String districtID;
	private String talukaID;
	private String villageID;
	private String hamletID;
	TextView Name;
	TextView State;
	TextView District;
	TextView Taluka;
	TextView Village;
	TextView Hamlet;
	TextView Price;
	TextView Remark;

	TextView previous_own_details;
	/* Values handed back to the registration screen's DTO */
	public static String fromOwnerName="NA";
	public static String fromOwnerLocation="NA";
	public static String fromOwnerRemarks="";
	public static String fromPrice="0";



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_previous_owner);

		// The helper must exist before init, because init looks up IDs for pre-filled location
		// names.
		dbUtilObj = new DatabaseHelper(this);
		init();
		addClickListeners();

	}

	// Each location row opens its list only when the row above it shows non-empty text; otherwise
	// an alert names the missing level. This keeps the order top-down, since each child list is
	// loaded by its parent's ID.
	private void addClickListeners()
	{
		// Tapping the dimmed area outside the open panel closes it without making a choice.
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				toggleMenu();
			}
		});

		ll_stateRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				et_Search.setVisibility(View.VISIBLE);
                // The flag is set before the list loads so the item-click listener knows which
                // level's name and ID to update.
                FROM_FLAG = 1;
                toggleMenu();
				getStateList();
			}
		});

		ll_districtRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The guard checks the displayed state name, not stateID; getDistrictList parses
				// stateID.
				if(tvState.getText().toString().trim().length()>0)
				{
					et_Search.setVisibility(View.VISIBLE);
                    FROM_FLAG = 2;
                    toggleMenu();
					getDistrictList();
				}
				else
				{
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_select_state));
				}
			}
		});

		ll_talukaRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(tvDistrict.getText().toString().trim().length()>0)
				{
					et_Search.setVisibility(View.VISIBLE);
                    FROM_FLAG = 3;
                    toggleMenu();
					getTalukaList();
				}
				else
				{
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_select_district));
				}
			}
		});

		ll_villageRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(tvTaluka.getText().toString().trim().length()>0)
				{
					et_Search.setVisibility(View.VISIBLE);
                    FROM_FLAG = 4;
                    toggleMenu();
					getVillageList();
				}
				else
				{
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_select_taluka));
				}
			}
		});

		ll_hamletRow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if(tvVillage.getText().toString().trim().length()>0)
				{
					et_Search.setVisibility(View.VISIBLE);
                    FROM_FLAG = 5;
                    toggleMenu();
					getHamletList();
				}
				else
				{
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_select_village));
				}
			}
		});
	}

	private void init()
	{
		mActionbar = getActionBar();
		mActionbar.setDisplayHomeAsUpEnabled(true);

		etName = (EditText) findViewById(R.id.etName);
		etPrice = (EditText) findViewById(R.id.etPrice);
		etRemark = (EditText) findViewById(R.id.etRemark);
		tvState = (TextView) findViewById(R.id.tvState);
		tvDistrict = (TextView) findViewById(R.id.tvDistrict);
		tvTaluka = (TextView) findViewById(R.id.tvTaluka);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		tvHamlet = (TextView) findViewById(R.id.tvHamlet);

		ll_hamletRow = (LinearLayout) findViewById(R.id.ll_hamletRow);
		ll_villageRow = (LinearLayout) findViewById(R.id.ll_villageRow);
		ll_talukaRow = (LinearLayout) findViewById(R.id.ll_talukaRow);
		ll_districtRow = (LinearLayout) findViewById(R.id.ll_districtRow);
		ll_stateRow = (LinearLayout) findViewById(R.id.ll_stateRow);

		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout)findViewById(R.id.side_navigation_menu);
		lvItems = (ListView)findViewById(R.id.side_navigation_listview);
		et_Search = (EditText)findViewById(R.id.editText);

		arlstStateList = new ArrayList<AnimalMovementDTO>();
		arlstDistrictList = new ArrayList<AnimalMovementDTO>();
		arlstTalukaList = new ArrayList<AnimalMovementDTO>();
		arlstVillageList = new ArrayList<AnimalMovementDTO>();
		arlstHamletList = new ArrayList<AnimalMovementDTO>();

		uiUtility = new CommonUIUtility(this);
		previousOwnerDTO = new AnimalMovementDTO();
		// Pre-fill happens only when the registration DTO already holds a name other than "NA".
		// The second if is nested under the null check, so a null name skips the whole block.
		if(AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerName()!=null)
		if(!AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerName().equalsIgnoreCase("NA"))
		{
			etName.setText(AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerName());
			etPrice.setText(AnimalRegistrationActivity.previousOwnerDTO.getStrPrice());
			etRemark.setText(AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerRemarks());

			String previousOwnerDetails =AnimalRegistrationActivity.previousOwnerDTO.getStrFromOwnerLocation();
			if(previousOwnerDetails.contains("") && previousOwnerDetails.length() >0){
				// The stored location is names joined by ";" in the order state, district, taluka,
				// village, hamlet, as validateForm builds it. StringTokenizer returns no empty
				// tokens, so "S;D;T;V;H" fills all five views, while a string with fewer names
				// fills only the first levels and leaves the rest blank.
				StringTokenizer stringTokenizer = new StringTokenizer(previousOwnerDetails, ";");



				tvState.setText(stringTokenizer.nextToken());
				if(tvState.getText().toString().trim().length()>0)
				{
					// Each name is mapped back to its ID in its master table so the child lists
					// can be opened again without choosing the parents once more.
					stateID = dbUtilObj.getPreviousOwnerDetaiValue("StateMaster", 
							"StateID", "StateName", 
							tvState.getText().toString());
					Log.v("STATE ID: ", stateID);
				}

				if(stringTokenizer.hasMoreTokens())
				{
					tvDistrict.setText(stringTokenizer.nextToken());
					districtID = dbUtilObj.getPreviousOwnerDetaiValue("LocationMaster", 
							"LocationID", "LocationName", 
							tvDistrict.getText().toString());
					Log.v("DISTRICT ID: ", districtID);
				}
				if(stringTokenizer.hasMoreTokens())
				{
					tvTaluka.setText(stringTokenizer.nextToken());
					talukaID = dbUtilObj.getPreviousOwnerDetaiValue("LocationMaster", 
							"LocationID", "LocationName", 
							tvTaluka.getText().toString());
					Log.v("TALUKA ID: ", talukaID);
				}
				if(stringTokenizer.hasMoreTokens())
				{
					tvVillage.setText(stringTokenizer.nextToken());
					villageID = dbUtilObj.getPreviousOwnerDetaiValue("LocationMaster", 
							"LocationID", "LocationName", 
							tvVillage.getText().toString());
					Log.v("VILLAGE ID: ", villageID);
				}
				if(stringTokenizer.hasMoreTokens())
				{
					tvHamlet.setText(stringTokenizer.nextToken());
					hamletID = dbUtilObj.getPreviousOwnerDetaiValue("HamletMaster", 
							"HamletID", "HamletName", 
							tvHamlet.getText().toString());
					Log.v("HAMLET ID: ", hamletID);
				}


			}

		}

		previous_own_details =(TextView) findViewById(R.id.previous_own_details);
		Name =(TextView) findViewById(R.id.Name);
		State =(TextView) findViewById(R.id.State);
		District =(TextView) findViewById(R.id.District);
		Taluka =(TextView) findViewById(R.id.Taluka);
		Village =(TextView) findViewById(R.id.Village);
		Hamlet =(TextView) findViewById(R.id.Hamlet);
		Price =(TextView) findViewById(R.id.Price);
		Remark =(TextView) findViewById(R.id.Remark);

	}

	// Panel visibility drives toggleMenu and the back button.
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) 
		{
			hideMenu();
		} 
		else 
		{
			showMenu();
		}
	}

	// The outside overlay and the panel are hidden together, so no tap-catching overlay is left
	// behind once the panel is gone.
	public void hideMenu() 
	{
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	public void showMenu() 
	{
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_in_from_right));
	}

	//Getting State List
	private void getStateList()
	{
		// States come from StateMaster with empty filter arguments.
		arlstStateList = dbUtilObj.getLocationList("StateMaster", 
				"StateID", "StateName", "", ""); 
		String[] locationName = new String[arlstStateList.size()];

		for(int index = 0; index < arlstStateList.size(); index++)
		{
			locationName[index] = arlstStateList.get(index).getName();
		}

		@SuppressWarnings("unchecked")
		ArrayAdapter adapterState = new ArrayAdapter(this, R.layout.component_side_view, locationName);

		// The search box is hidden for states even though the row click made it visible, so this
		// list cannot be filtered.
		et_Search.setVisibility(View.GONE);
		lvItems.setAdapter(adapterState);
		listViewHandle();
	}

	//Getting Distrinct List
	private void getDistrictList()
	{
		// Districts are the children of the selected state, fetched by its parsed ID.
		arlstDistrictList = dbUtilObj.getDistrictTalukaList(Integer.parseInt(stateID), "DISTRICT");
		String[] locationName = new String[arlstDistrictList.size()];

		for(int index = 0; index < arlstDistrictList.size(); index++)
		{
			locationName[index] = arlstDistrictList.get(index).getName();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		final ArrayAdapter adapterDistrictList = new ArrayAdapter(this, R.layout.component_side_view, locationName);
		et_Search.setVisibility(View.VISIBLE);
		lvItems.setAdapter(adapterDistrictList);
		et_Search.setHint("Search District");
		// The text is cleared while the previous watcher is still attached, so only the old
		// adapter sees this change, and the new adapter starts with its full list.
		et_Search.setText("");
		setSearchWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				// ArrayAdapter's own filter narrows the visible names. Positions then stop
				// matching arlstDistrictList, which is why the item click matches by text.
				adapterDistrictList.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		listViewHandle();
	}

	private void getTalukaList()
	{
		// Talukas are the children of the selected district; the steps are the same as for
		// districts.
		arlstTalukaList = dbUtilObj.getDistrictTalukaList(Integer.parseInt(districtID), "TALUKA");
		String[] locationName = new String[arlstTalukaList.size()];

		for(int index = 0; index < arlstTalukaList.size(); index++)
		{
			locationName[index] = arlstTalukaList.get(index).getName();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		final ArrayAdapter adapterTalukaList = new ArrayAdapter(this, R.layout.component_side_view, locationName);
		et_Search.setVisibility(View.VISIBLE);
		lvItems.setAdapter(adapterTalukaList);
		et_Search.setHint(getResources().getString(R.string.search_taluka));
		et_Search.setText("");
		setSearchWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				adapterTalukaList.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		listViewHandle();
	}

	private void getVillageList()
	{
		// Villages are the children of the selected taluka, fetched by its parsed ID.
		arlstVillageList = dbUtilObj.getDistrictTalukaList(Integer.parseInt(talukaID), "VILLAGE");
		String[] locationName = new String[arlstVillageList.size()];

		for(int index = 0; index < arlstVillageList.size(); index++)
		{
			locationName[index] = arlstVillageList.get(index).getName();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		final ArrayAdapter adapterTalukaList = new ArrayAdapter(this, R.layout.component_side_view, locationName);
		et_Search.setVisibility(View.VISIBLE);
		lvItems.setAdapter(adapterTalukaList);
		et_Search.setHint(getResources().getString(R.string.searchVillage));
		et_Search.setText("");
		setSearchWatcher(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				adapterTalukaList.getFilter().filter(s.toString());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		listViewHandle();
	}

	private void getHamletList()
	{
		// Hamlets are the children of the selected village. Like states, this list is shown with
		// the search box hidden.
		arlstHamletList = dbUtilObj.getDistrictTalukaList(Integer.parseInt(villageID), "HAMLET");
		String[] locationName = new String[arlstHamletList.size()];

		for(int index = 0; index < arlstHamletList.size(); index++)
		{
			locationName[index] = arlstHamletList.get(index).getName();
		}

		@SuppressWarnings({ "rawtypes", "unchecked" })
		ArrayAdapter adapterTalukaList = new ArrayAdapter(this, R.layout.component_side_view, locationName);

		et_Search.setVisibility(View.GONE);
		lvItems.setAdapter(adapterTalukaList);
		listViewHandle();
	}

	// Removing the old watcher first keeps one listener on the box. Otherwise typing would also go
	// on filtering the adapters of earlier levels.
	private void setSearchWatcher(TextWatcher watcher)
	{
		et_Search.removeTextChangedListener(searchWatcher);
		searchWatcher = watcher;
		et_Search.addTextChangedListener(searchWatcher);
	}

	@SuppressWarnings("unchecked")
	public void listViewHandle()
	{
		// The listener is set again on each list load, but its body is the same each time, and it
		// reads FROM_FLAG when the click happens.
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// The clicked row's text is used instead of the position because filtering changes
				// positions. The name is matched case-insensitively against that level's list. The
				// first match wins, so two entries with one name resolve to the earlier entry's
				// ID, and with no match the ID keeps its old value.
				String s = ((TextView)view).getText().toString();
				Log.v("STRING: ", s);
				//Displaying selected STATE name
				if(FROM_FLAG == 1)
				{
					tvState.setText(s);
					for(int index = 0; index < arlstStateList.size(); index++)
					{
						if(arlstStateList.get(index).getName().equalsIgnoreCase(s))
						{
							stateID = arlstStateList.get(index).getId();
							break;
						}
					}
					// A new state makes every lower choice invalid. Their names and IDs are
					// cleared so no lower list can be opened with an ID from the old state.
					tvDistrict.setText("");
					districtID = null;
					tvTaluka.setText("");
					talukaID = null;
					tvVillage.setText("");
					villageID = null;
					tvHamlet.setText("");
					hamletID = null;
				}
				//Displaying selected DISTRICT name
				if(FROM_FLAG == 2)
				{
					// A new district clears taluka, village and hamlet in the same way.
					tvDistrict.setText(s);
					for(int index = 0; index < arlstDistrictList.size(); index++)
					{
						if(arlstDistrictList.get(index).getName().equalsIgnoreCase(s))
						{
							districtID = arlstDistrictList.get(index).getId();
							break;
						}
					}
					tvTaluka.setText("");
					talukaID = null;
					tvVillage.setText("");
					villageID = null;
					tvHamlet.setText("");
					hamletID = null;
				}
				//Displaying selected TALUKA name
				if(FROM_FLAG == 3)
				{
					// A new taluka clears village and hamlet.
					tvTaluka.setText(s);
					for(int index = 0; index < arlstTalukaList.size(); index++)
					{
						if(arlstTalukaList.get(index).getName().equalsIgnoreCase(s))
						{
							talukaID = arlstTalukaList.get(index).getId();
							break;
						}
					}
					tvVillage.setText("");
					villageID = null;
					tvHamlet.setText("");
					hamletID = null;
				}
				//Displaying selected VILLAGE name
				if(FROM_FLAG == 4)
				{
					// A new village clears only the hamlet.
					tvVillage.setText(s);
					for(int index = 0; index < arlstVillageList.size(); index++)
					{
						if(arlstVillageList.get(index).getName().equalsIgnoreCase(s))
						{
							villageID = arlstVillageList.get(index).getId();
							Log.v("VillageID:  ", villageID);
							break;
						}
					}
					tvHamlet.setText("");
					hamletID = null;
				}
				//Displaying selected HAMLET name
				if(FROM_FLAG == 5)
				{
					tvHamlet.setText(s);
					for(int index = 0; index < arlstHamletList.size(); index++)
					{
						if(arlstHamletList.get(index).getName().equalsIgnoreCase(s))
						{
							hamletID = arlstHamletList.get(index).getId();
							break;
						}
					}
				}
				// After a choice is made, the panel closes.
				toggleMenu();
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.previous_owner, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) 
	{
		// Add validates and may close the screen. Home closes without writing to the DTO, so it
		// keeps its earlier values.
		switch (item.getItemId()) {
		case R.id.add:
			validateForm();
			break;
		case android.R.id.home:
			finish();
			break;
		}
		return true;
	}

	//Validating form
	private void validateForm()
	{
		// When name and every location level are blank, nothing is required: setDefaultValues
		// copies the current static values into the DTO and the screen closes. Price and remark
		// are ignored for this test.
		if(etName.getText().toString().trim().length()==0 && tvState.getText().toString().trim().length()==0 && tvDistrict.getText().toString().trim().length()==0  
				&& tvTaluka.getText().toString().trim().length()==0 && tvVillage.getText().toString().trim().length()==0
				&& tvHamlet.getText().toString().trim().length()==0)
		{
			setDefaultValues();
			finish();
		}
		else if(etName.getText().toString().trim().length()==0)
		{
			etName.setError(getResources().getString(R.string.enter_owner_name));
			etName.setFocusableInTouchMode(true);
			etName.requestFocus();
		}
		else if(etName.getText().toString().trim().length()>0 && tvState.getText().toString().trim().length()==0)
		{
			uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_state));
		}
		else if(tvDistrict.getText().toString().trim().length()==0)
		{
			uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_district));
		}
		else if(tvTaluka.getText().toString().trim().length()==0)
		{
			uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_taluka));
		}
		else if(tvVillage.getText().toString().trim().length()==0)
		{
			uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_village));
		}
		else if(tvHamlet.getText().toString().trim().length()==0)
		{
			uiUtility.showAlertWithOkButton(getResources().getString(R.string.owner_hamlet));
		}
		else
		{
			fromOwnerName = etName.getText().toString().trim();
			// For example, names S, D, T, V and H give "S;D;T;V;H", the form init splits again
			// when the screen reopens.
			fromOwnerLocation = tvState.getText().toString().trim()+";"+tvDistrict.getText().toString().trim()+";"+tvTaluka.getText().toString().trim()+";"+tvVillage.getText().toString().trim()+";"+tvHamlet.getText().toString().trim();
			// An empty price or remark leaves the static value unchanged. That is the default ("0"
			// or "", set anew when a registration screen starts) or whatever was saved earlier in
			// this registration.
			if(etPrice.getText().toString().trim().length()>0){
				fromPrice = etPrice.getText().toString().trim();
			}
			if(etRemark.getText().toString().trim().length()>0){
				fromOwnerRemarks = etRemark.getText().toString().trim();
			}

			/*Setting necessary details in the DTO*/
			AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerName(fromOwnerName);
			AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerLocation(fromOwnerLocation);
			AnimalRegistrationActivity.previousOwnerDTO.setStrPrice(fromPrice);
			AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerRemarks(fromOwnerRemarks);


			finish();


		}

	}

	@Override
	public void onBackPressed() {
		// With the panel open, back only closes it. Leaving by back writes nothing to the DTO.
		if(isShown())
		{
			toggleMenu();
		}
		else{
			finish();
		}
	}
	// Copies the four static values into the DTO as they are. These are the values last saved in
	// this registration, or their defaults.
	private void setDefaultValues(){
		AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerName(fromOwnerName);
		AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerLocation(fromOwnerLocation);
		AnimalRegistrationActivity.previousOwnerDTO.setStrPrice(fromPrice);
		AnimalRegistrationActivity.previousOwnerDTO.setStrFromOwnerRemarks(fromOwnerRemarks);
	}
	
	@Override
	protected void onDestroy() {
		// The database helper is handed to CommonUIUtility.clearData before the superclass
		// teardown runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
