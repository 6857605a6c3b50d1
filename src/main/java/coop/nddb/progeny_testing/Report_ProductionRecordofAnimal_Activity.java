/*
 * Collects an animal tag and one of its lactations, runs three report queries on a background
 * task, and hands the results as three string tables to Report_Display_Three_Tables_Activity.
 * Setup runs once from onCreate: action bar, database helper, current user, views, slide menu and
 * listeners. The lactation picker fills two parallel lists that the Generate button later relies
 * on to turn the shown lactation name into its query value. AsyncGenerateReport queries off the UI
 * thread, then displayReport builds header-plus-rows arrays, serializes them into the launch
 * bundle and finishes this screen.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.breeding.artificial_insemination.Report_Village;
import coop.nddb.breeding.artificial_insemination.Report_VillageAdapter;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.ReportsCommon;
import coop.nddb.utils.StringUtility;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;

public class Report_ProductionRecordofAnimal_Activity extends Activity {

	/**
	 * Column names read from the three report cursors; each array lines up index for index with
	 * the header row built in displayReport, and its length sets the width of every data row.
	 */
	private static final String[] COLUMNS_TABLE_1 = {"AnimalID", "Animal_Type", "Species","village", "OwnerName", "ISDaughter"};
	private static final String[] COLUMNS_TABLE_2 = {"animalTagid", "Recording_Date", "Days_yield", "Fat","Protein", "SCC", "MUN", "SNF"};
	private static final String[] COLUMNS_TABLE_3 = {"Ninitydaysy", "onefifitydaysyield", "threefivedaysY", "TotalY", "AvgFatY", "AvgSNFY",  "AvgProteinY", "AvgLactoseY", "DaysMilk"};

	private String mUsername;
	private DatabaseHelper dbUtilObj ;
	private ReportsCommon reportsCommon;
	private ReportDetailsVO mReportDetails = null;

	private ActionBar mActionBar;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;

	//SlideMenu list view
	private View outsideView;
	private LinearLayout sideNavigationMenu;
	private EditText etSlideMenuSearch;
	private ListView lvSlideMenuList;
	private View vwDivider;


	LinearLayout llLacationNo, llVillage;
	TextView tvLacationNo, tvVillage;
	EditText etAnimalID;
	Button btmGenerate ;

	/**
	 * Parallel lists filled by onClickLactationNumber: the name at index n is what the menu shows,
	 * and the value at the same index n is what goes to the queries.
	 */
	ArrayList<String> list_lacationnoValue ;
	ArrayList<String> list_lacationnoName ;

	/**
	 * Read in getBasicDetails and passed as the first argument to every report and village query.
	 */
	private String personnelID;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pt_production_recorded_of_animal);
		init();
	}

	/**
	 * Order matters: the database helper must exist before getBasicDetails queries it, and
	 * bindView must run before bindSlideMenu, whose listener setup attaches to the fields that
	 * bindView fills.
	 */
	private void init(){
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
		bindSlideMenu();

	}

	private void initDatabaseHelper(){
		dbUtilObj = new DatabaseHelper(Report_ProductionRecordofAnimal_Activity.this);
	}

	/**
	 * With no saved "currentUserName" the helper's default login row is used; otherwise the row
	 * for that name. The two branches read the ID column under different capitalisation. Neither
	 * branch moves the cursor, so each needs the returned cursor to already sit on a row.
	 */
	private void getBasicDetails()
	{
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName")))
		{
			Cursor loginDetails = dbUtilObj.getBasicDetails();
			mUsername = loginDetails.getString(loginDetails.getColumnIndex("UserName"));
			personnelID = loginDetails.getString(loginDetails.getColumnIndex("personnelID")); 
			loginDetails.close();
		}
		
		else
		{
			Cursor loginDetails = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(this, "currentUserName")); 
			mUsername = loginDetails.getString(loginDetails.getColumnIndex("UserName"));
			personnelID = loginDetails.getString(loginDetails.getColumnIndex("PersonnelID")); 
			loginDetails.close();
		}
		
	}

	private void bindView(){
		llLacationNo = (LinearLayout) findViewById(R.id.llLacationNo);
		llVillage = (LinearLayout) findViewById(R.id.llVillage);

		tvLacationNo = (TextView) findViewById(R.id.tvLacationNo);
		tvVillage = (TextView) findViewById(R.id.tvVillage);

		etAnimalID = (EditText) findViewById(R.id.etAnimalID);
		btmGenerate =(Button)findViewById(R.id.btmGenerate);

		pdBg = (RelativeLayout)findViewById(R.id.pdBg);
		tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);

	}

	/**
	 * The search box and divider are hidden because the menu here only shows villages or
	 * lactations; listeners are attached last, once every view is bound.
	 */
	private void bindSlideMenu(){
		outsideView = findViewById(R.id.side_navigation_outside_view);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		etSlideMenuSearch = (EditText)findViewById(R.id.editText);
		vwDivider = findViewById(R.id.vwDivider);
		lvSlideMenuList = (ListView) findViewById(R.id.side_navigation_listview);

		etSlideMenuSearch.setVisibility(View.GONE);
		vwDivider.setVisibility(View.GONE);

		setonClickLisner();

	}

	private void initActionbar(){
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	/**
	 * The same call both opens and closes the menu, so callers such as the pickers use it to open
	 * it from the hidden state.
	 */
	public void toggleMenu() {
		if(isSlideMenuShown())
			hideSlideMenu();
		else
			showSlideMenu();
	}

	public void showSlideMenu(){
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_fade_in));
		// Tapping the dimmed area outside the menu closes it through the same toggle.
		outsideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.side_navigation_in_from_right));
	}

	public boolean isSlideMenuShown(){
		// isShown is true only when the menu and all its ancestors are visible, so a hidden menu
		// reports false.
		return sideNavigationMenu.isShown();
	}

	/**
	 * Adapter and item listener are cleared so the next picker starts from an empty list and
	 * cannot fire the previous picker's click handler.
	 */
	public void hideSlideMenu(){
		lvSlideMenuList.setAdapter(null);
		lvSlideMenuList.setOnItemClickListener(null);

		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this, R.anim.side_navigation_out_to_right));
	}

	private void setonClickLisner() {
		// Because any edit empties the lactation field, Generate cannot run with a lactation name
		// that was picked from another animal's list.
		etAnimalID.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// A lactation picked for another animal no longer applies.
				tvLacationNo.setText("");
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});

		llLacationNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(Report_ProductionRecordofAnimal_Activity.this);
				// An empty ID shows an error; otherwise validateTagNumber decides, writing its
				// reason into sbErrorMessage when it rejects the tag, and only a valid tag opens
				// the lactation list.
				if(StringUtility.isNullString(etAnimalID.getText().toString().trim())) {
					ErrorHandler.showErrorDialog(Report_ProductionRecordofAnimal_Activity.this, "Please enter atleast one animal id.");
				} else {
					StringBuilder sbErrorMessage = new StringBuilder();
					if (CommonFunctions.validateTagNumber(etAnimalID.getText().toString().trim(), sbErrorMessage))
						onClickLactationNumber();
					else ErrorHandler.showErrorDialog(Report_ProductionRecordofAnimal_Activity.this, sbErrorMessage.toString());
				}

			}
		});

		llVillage.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				CommonFunctions.hideKeyboard(Report_ProductionRecordofAnimal_Activity.this);
				onClickListOfViilage();
			}
		});


		btmGenerate.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
				CommonFunctions.hideKeyboard(Report_ProductionRecordofAnimal_Activity.this);

				// The lactation is checked first, so a screen with both fields empty reports the
				// missing lactation.
				if(StringUtility.isNullString(tvLacationNo.getText().toString().trim())) 
				{
					ErrorHandler.showErrorDialog(Report_ProductionRecordofAnimal_Activity.this, "Please enter at least one Lactation no.");

				} 
				else if(StringUtility.isNullString(etAnimalID.getText().toString().trim()))
				{
					ErrorHandler.showErrorDialog(Report_ProductionRecordofAnimal_Activity.this, "Please enter at least one animal id.");

				} 
				else 
				{
					// The report header records today's date as dd-MM-yyyy and the generator as
					// user name followed by the role description in parentheses, e.g. name(role).
					mReportDetails = new ReportDetailsVO();
					mReportDetails.setReportDate(DateUtility.getFormatedDate(Calendar.getInstance(), "dd-MM-yyyy"));
					mReportDetails.setReportGeneratedBy(mUsername + "(" + dbUtilObj.getRoleDesc(personnelID)+ ")");
					mReportDetails.setLactationStage(tvLacationNo.getText().toString());


					// The first parameter, the village slot, is sent as an empty string and the
					// second is the trimmed animal ID; the village picked into tvVillage is not
					// read here.
					new AsyncGenerateReport().execute("",etAnimalID.getText().toString().trim());
				}
			}
		});

	}

	/**
	 * Holds the three cursors as fields so that onPostExecute, back on the UI thread, can render
	 * them and then close them.
	 */
	private class AsyncGenerateReport extends AsyncTask<String, Void, Void>{

		ArrayList<String> paramArraylist;
		
		Cursor curBreeding = null;
		Cursor curAnimalDetails2 = null;
		Cursor curAnimalDetails3 = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			pdBg.setVisibility(View.VISIBLE);
			tvProgressMessage.setText(getResources().getString(R.string.loading));
		}

		@Override
		protected Void doInBackground(String... params) {

			
			String village_name=params[0];
			String animal_id=params[1];
			paramArraylist = new ArrayList<String>();

			paramArraylist.add(personnelID);
			paramArraylist.add(village_name);
			paramArraylist.add(animal_id);
			// The first query takes personnel ID, village and animal ID and supplies the animal
			// summary table.
			curBreeding = dbUtilObj.RPT_GetDetailsforProduction_Record_of_animal(paramArraylist.get(0), paramArraylist.get(1), paramArraylist.get(2));
			
			ArrayList<String> paramArraylist_2= new ArrayList<String>();
			paramArraylist_2.add(personnelID);
			paramArraylist_2.add(village_name);
			paramArraylist_2.add(animal_id);
			// Maps the shown lactation name back to its value through the parallel lists. The
			// field text must be one of list_lacationnoName, because indexOf returns -1 for any
			// other text and get(-1) throws.
			paramArraylist_2.add(list_lacationnoValue.get(list_lacationnoName.indexOf(tvLacationNo.getText().toString())).toString().trim());
			curAnimalDetails2 = dbUtilObj.RPT_ProductionRecordOfAnimal_II(paramArraylist_2.get(0), paramArraylist_2.get(1), paramArraylist_2.get(2),paramArraylist_2.get(3));
			ArrayList<String> paramArraylist_3= new ArrayList<String>();
			paramArraylist_3.add(personnelID);
			paramArraylist_3.add(village_name);
			paramArraylist_3.add(animal_id);
			paramArraylist_3.add(list_lacationnoValue.get(list_lacationnoName.indexOf(tvLacationNo.getText().toString())).toString().trim());
			// The third query receives the same four values as the second: personnel, village,
			// animal and lactation value.
			curAnimalDetails3 = dbUtilObj.RPT_ProductionRecordOfAnimal_III(paramArraylist_2.get(0), paramArraylist_2.get(1), paramArraylist_2.get(2),paramArraylist_2.get(3));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			pdBg.setVisibility(View.GONE);
			// displayReport reads the cursors, so they are closed only after it returns; each is
			// checked for null first.
			displayReport(curBreeding, curAnimalDetails2, curAnimalDetails3);
			if (curBreeding != null) curBreeding.close();
			if (curAnimalDetails2 != null) curAnimalDetails2.close();
			if (curAnimalDetails3 != null) curAnimalDetails3.close();
		}
	}


	/**
	 * Every table is a String[count+1][] with the header in row 0 and one cursor row per following
	 * index, so a cursor with 3 rows gives 4 rows. Only the first cursor goes through checkCursor;
	 * the other two are read as returned. Each loop walks until isAfterLast without moving to the
	 * first row itself, so each cursor must already be positioned there.
	 */
	private void displayReport(Cursor breedingCur,Cursor  animalDetailsII_Cursor,Cursor animalDetailsIII_Cursor)
	{
		String title = getResources().getString(R.string.title_Production_Record_of_Animal);
		String[][] data1,data2,data3;
		if (DatabaseHelper.checkCursor(breedingCur)) {
			data1 = new String[breedingCur.getCount()+1][];

			String[] sTableHeaderOne = {"Animal ID", "Animal Type", "Species", "Village", "OwnerName", "Is Daughter(Y/N)"};
			data1[0] = sTableHeaderOne;

			int index0 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[0]);
			int index1 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[1]);
			int index2 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[2]);
			int index3 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[3]);
			int index4 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[4]);
			int index5 = breedingCur.getColumnIndex(COLUMNS_TABLE_1[5]);


			int i = 1;
			while (!breedingCur.isAfterLast())
			{
				data1[(i)] = new String[COLUMNS_TABLE_1.length];

				data1[i][0] = breedingCur.getString(index0);
				data1[i][1] = breedingCur.getString(index1);
				data1[i][2] = breedingCur.getString(index2);
				data1[i][3] = breedingCur.getString(index3);
				data1[i][4] = breedingCur.getString(index4);
				data1[i][5] = breedingCur.getString(index5);
				breedingCur.moveToNext();
				i++;

			}

			// The second table lists each recording of the chosen lactation; its dates are
			// reformatted below.
			data2 = new String[animalDetailsII_Cursor.getCount()+1][];
			String[] sTableHeaderTwo = {"Animal ID", "Recording Date", "Days Yield\n(Ltrs.)", "Fat(%)", "Protein(%)",
					"SCC\n(thousands)", "MUN\n(mg)", "SNF(%)"};
			data2[0] = sTableHeaderTwo;

			int indexTwo0 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[0]);
			int indexTwo1 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[1]);
			int indexTwo2 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[2]);
			int indexTwo3 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[3]);
			int indexTwo4 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[4]);
			int indexTwo5 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[5]);
			int indexTwo6 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[6]);
			int indexTwo7 = animalDetailsII_Cursor.getColumnIndex(COLUMNS_TABLE_2[7]);

			int j = 1;
			while (!animalDetailsII_Cursor.isAfterLast())
			{
				data2[(j)] = new String[COLUMNS_TABLE_2.length];

				data2[j][0] = animalDetailsII_Cursor.getString(indexTwo0);
				// The stored recording date is reformatted to dd-MM-yyyy for display.
				data2[j][1] = DateUtility.getFormatedDate(animalDetailsII_Cursor.getString(indexTwo1),"dd-MM-yyyy");
				data2[j][2] = animalDetailsII_Cursor.getString(indexTwo2);
				data2[j][3] = animalDetailsII_Cursor.getString(indexTwo3);
				data2[j][4] = animalDetailsII_Cursor.getString(indexTwo4);
				data2[j][5] = animalDetailsII_Cursor.getString(indexTwo5);
				data2[j][6] = animalDetailsII_Cursor.getString(indexTwo6);
				data2[j][7] = animalDetailsII_Cursor.getString(indexTwo7);
				animalDetailsII_Cursor.moveToNext();
				j++;

			}


			// The third table holds yield totals and averages for the chosen lactation.
			data3 = new String[animalDetailsIII_Cursor.getCount()+1][];
			String[] sTableHeaderThree = {"90 Days Yield", "150 Days Yield", "305 Days Yield", "Total Yield", "Avg Fat Y(%)",
					"Avg SNF Y(%)", "Avg Protein Y(%)", "Avg Lactose Y(%)", "Milk Days"};
			data3[0] = sTableHeaderThree;

			int indexThree0 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[0]);
			int indexThree1 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[1]);
			int indexThree2 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[2]);
			int indexThree3 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[3]);
			int indexThree4 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[4]);
			int indexThree5 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[5]);
			int indexThree6 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[6]);
			int indexThree7 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[7]);
			int indexThree8 = animalDetailsIII_Cursor.getColumnIndex(COLUMNS_TABLE_3[8]);

			int k = 1;
			while (!animalDetailsIII_Cursor.isAfterLast())
			{
				data3[k] = new String[COLUMNS_TABLE_3.length];

				data3[k][0] = animalDetailsIII_Cursor.getString(indexThree0);
				data3[k][1] = animalDetailsIII_Cursor.getString(indexThree1);
				data3[k][2] = animalDetailsIII_Cursor.getString(indexThree2);
				data3[k][3] = animalDetailsIII_Cursor.getString(indexThree3);
				data3[k][4] = animalDetailsIII_Cursor.getString(indexThree4);
				data3[k][5] = animalDetailsIII_Cursor.getString(indexThree5);
				data3[k][6] = animalDetailsIII_Cursor.getString(indexThree6);
				data3[k][7] = animalDetailsIII_Cursor.getString(indexThree7);
				data3[k][8] = animalDetailsIII_Cursor.getString(indexThree8);
				animalDetailsIII_Cursor.moveToNext();
				k++;

			}


			// The tables travel as serialized strings under fixed bundle keys that the display
			// activity reads. On success this screen finishes, so Back from the report skips it;
			// on IOException the overlay is hidden, the error is logged and the user stays here.
			try {
				Intent intent = new Intent(Report_ProductionRecordofAnimal_Activity.this,Report_Display_Three_Tables_Activity.class);
				Bundle bundle = new Bundle();
				bundle.putString("report_title", title);
				bundle.putSerializable("report_data_info", mReportDetails);                           
				bundle.putString("report_data_table_1", ObjectSerializer.serialize(data1));
				bundle.putString("report_data_table_2", ObjectSerializer.serialize(data2));
				bundle.putString("report_data_table_3", ObjectSerializer.serialize(data3));
				intent.putExtras(bundle);
				startActivity(intent);

				pdBg.setVisibility(View.GONE);
				finish();
			} 
			catch (IOException e) {
				pdBg.setVisibility(View.GONE);
				Log.e("Error", "Error",e);
			}
		} else {
			// Reached only when the first cursor fails checkCursor; nothing is launched and the
			// overlay is hidden.
			ErrorHandler
			.showErrorDialog(Report_ProductionRecordofAnimal_Activity.this,
					"No Data Found");
			pdBg.setVisibility(View.GONE);
			return;
		}

	}


	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		CommonFunctions.hideKeyboard(Report_ProductionRecordofAnimal_Activity.this);
		// The action bar's up button behaves like Back.
		if(item.getItemId() == android.R.id.home){
			onBackPressed();
			return true;
		}

		return false;
	}

	/**
	 * Builds the village list from the database on each open and hands the adapter tvVillage along
	 * with an empty index list before opening the menu.
	 */
	private void onClickListOfViilage(){
		ArrayList<Integer> list=new ArrayList<Integer>();
		Report_VillageAdapter adapter=new Report_VillageAdapter(Report_ProductionRecordofAnimal_Activity.this, R.layout.component_side_view, getListOfViilage(), list, tvVillage);
		lvSlideMenuList.setAdapter(adapter);
		toggleMenu();
	}

	private ArrayList<Report_Village> getListOfViilage(){

		ArrayList<Report_Village> listVillage= new ArrayList<Report_Village>();
		Cursor cursor = dbUtilObj.rpt_user_villages(personnelID);
		if(DatabaseHelper.checkCursor(cursor)) 
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) 
			{
				// Each village row takes cursor columns 0 and 2.
				listVillage.add(new Report_Village(cursor.getString(0), cursor.getString(2) ));
				cursor.moveToNext(); 
			}

		}
		if (cursor != null) cursor.close();
		return listVillage;
	}


	/**
	 * Both lists are rebuilt for the current animal on every open, so the pairs always belong to
	 * the tag in the field. An empty or failed query leaves both lists empty and the menu opens
	 * blank.
	 */
	private void onClickLactationNumber(){

		list_lacationnoValue= new ArrayList<String>();
		list_lacationnoName= new ArrayList<String>();
		Cursor cursor = dbUtilObj.RPT_Get_All_Lactations(etAnimalID.getText().toString().trim());

		if(DatabaseHelper.checkCursor(cursor)) 
		{
			cursor.moveToFirst();
			while(!cursor.isAfterLast()) 
			{
				list_lacationnoValue.add(cursor.getString(cursor.getColumnIndex("Value")));
				list_lacationnoName.add(cursor.getString(cursor.getColumnIndex("Name")));
				cursor.moveToNext(); 
			} 
		}
		if (cursor != null) cursor.close();
		// The adapter shows list_lacationnoName in order, so a row position matches the index in
		// both lists.
		lvSlideMenuList.setAdapter(new ArrayAdapter<String>( this,R.layout.component_side_view, list_lacationnoName));
		lvSlideMenuList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The clicked row's text is copied into the field, so it matches a
				// list_lacationnoName entry exactly, which the later indexOf lookup requires.
				String selectedFromList =(((TextView) view).getText().toString());
				tvLacationNo.setText(selectedFromList);
				hideSlideMenu();
			}
		});


		// Opens the menu, which is hidden at this point because the picker is reached from the
		// form.
		toggleMenu();
	}


	@Override
	protected void onDestroy() {
		// Data is cleared through the database helper before the activity is torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}

}
