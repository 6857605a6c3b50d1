/*
 * Shows a report of three tables that arrive in the launching Intent, plus optional header rows
 * for report date, lactation stage, creator and age in months. onCreate inflates the layout and
 * calls init, which reads the extras, sets the action-bar title, binds the views and fills the
 * content, in that order. The title and content come from fields that getData sets, and setTable
 * writes to the views that bindView finds. Table titles come from two sources applied in sequence:
 * built-in labels chosen by the report's source id, then titles passed in the extras, which win
 * when non-empty.
 */
package coop.nddb.progeny_testing;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.rbp.reports.ReportDetailsVO;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.utils.StringUtility;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

public class Report_Display_Three_Tables_Activity extends Activity
{
	private ReportDetailsVO reportDetailsVO;
	TableFixHeaders table_1,table_2,table_3;
	private LinearLayout llReportedDate,llReportCreatedBy,llAgeInMonth,llLactationNo;
	private View vwReportDate,vwReportCreatedBy,vwLactationNo;
	private TextView tvReportDate,tvReportCreatedBy,tvAgeInMonth,tvLactationNo;
	private TextView tvTable_1_Title,tvTable_2_Title,tvTable_3_Title;	

	private String mActivityTitle;
	private String[][] mReportData_table_1;
	private String[][] mReportData_table_2;
	private String[][] mReportData_table_3;

	/**
	 * Per-table titles read from the extras; they become an empty string when absent, so setTable
	 * keeps the earlier title.
	 */
	private String titleTable1,titleTable2,titleTable3;

	private ActionBar mActionBar;

	public static final String REPORT_DATA_INFO = "report_data_info";
	public static final String REPORT_TITLE = "report_title";
	public static final String REPORT_DATA_TABLE_1 = "report_data_table_1";
	public static final String REPORT_DATA_TABLE_2 = "report_data_table_2";
	public static final String REPORT_DATA_TABLE_3 = "report_data_table_3";
	/**
	 * Optional extra keys for per-table titles that override the built-in labels.
	 */
	public static final String REPORT_TITLE_TABLE_1 = "report_title_table_1";
	public static final String REPORT_TITLE_TABLE_2 = "report_title_table_2";
	public static final String REPORT_TITLE_TABLE_3 = "report_title_table_3";

	/**
	 * Values compared case-insensitively against ReportDetailsVO.getReportFrom() to choose the
	 * built-in table titles.
	 */
	public static final String REPORT_FEMALE_CALVES_DURING_VACCINATION   = "ReportFromFemaleCalvesDuringVaccination";
	public static final String REPORT_ANIMAL_DUE_FOR_INDIVIDUAL_SERVICES_DE_WORMING  = "ReportAnimalDueForIndividualServicesDeWorming";
	public static final String REPORT_ANIMAL_DUE_FOR_INDIVIDUAL_SERVICES_DISEASE_TESTING  = "ReportAnimalDueForIndividualServicesDiseaseTesting";
	public static final String REPORT_VILLAGES_DUE_FOR_GROUP_SERVICES = "ReportVillagesDueForGroupServices";
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_three_tables);
		init();
	}

	private void init()
	{
		getData();
		initActionbar();
		bindView();
		setTable();
	}	

	private void bindView()
	{
		tvReportDate = (TextView)findViewById(R.id.tvReportDate);
		tvLactationNo = (TextView)findViewById(R.id.tvLactationNo);
		tvReportCreatedBy = (TextView)findViewById(R.id.tvReportCreatedBy);
		tvAgeInMonth = (TextView)findViewById(R.id.tvAgeInMonth);
		tvTable_3_Title= (TextView)findViewById(R.id.tvTable_3_Title);
		tvTable_2_Title= (TextView)findViewById(R.id.tvTable_2_Title);
		tvTable_1_Title= (TextView)findViewById(R.id.tvTable_1_Title);
		table_1 = (TableFixHeaders)findViewById(R.id.table_1);
		table_2 = (TableFixHeaders)findViewById(R.id.table_2);
		table_3 = (TableFixHeaders)findViewById(R.id.table_3);
		llReportedDate = (LinearLayout)findViewById(R.id.llReportedDate);
		llLactationNo = (LinearLayout)findViewById(R.id.llLactationNo);
		llReportCreatedBy = (LinearLayout)findViewById(R.id.llReportCreatedBy);
		llAgeInMonth = (LinearLayout)findViewById(R.id.llAgeInMonth);
		vwReportDate = findViewById(R.id.vwReportDate);
		vwLactationNo = findViewById(R.id.vwLactationNo);
		vwReportCreatedBy = findViewById(R.id.vwReportCreatedBy);
	}

	private void initActionbar()
	{
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
		mActionBar.setTitle(mActivityTitle);
	}	

	@Override
	public boolean onCreateOptionsMenu(Menu menu) 
	{
		// Inflates the export menu entry; returning true lets the menu be displayed.
		getMenuInflater().inflate(R.menu.menu_export_to_excel, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// Up finishes the activity, export is reported as handled, and every other item returns
		// false so it counts as not handled here.
		switch(item.getItemId()) 
		{
		case android.R.id.home:
			finish();
			return true;
		case R.id.action_export_to_excel:

			return true;
		default:
			break;
		}
		return false;
	}

	private void getData()
	{
		// Exceptions from missing extras, failed casts or decoding are only logged, and every
		// field assigned after the failing step stays null.
		try
		{
			Bundle bundle = getIntent().getExtras();
			mActivityTitle = bundle.getString(REPORT_TITLE);
			reportDetailsVO = (ReportDetailsVO)bundle.getSerializable(REPORT_DATA_INFO);
			// The two-argument getString returns the given "" when the key is absent or maps to
			// null.
			titleTable1 = bundle.getString(REPORT_TITLE_TABLE_1,"");
			titleTable2 = bundle.getString(REPORT_TITLE_TABLE_2,"");
			titleTable3 = bundle.getString(REPORT_TITLE_TABLE_3,"");
			// Each table travels as a String that ObjectSerializer.deserialize turns back into a
			// String[][] of rows.
			mReportData_table_1 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_1));
			mReportData_table_2 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_2));
			mReportData_table_3 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_3));
		}
		catch(Exception e)
		{
			Log.e("Error", "Error",e);
		}
	}

	private void setTable()
	{
		if (!StringUtility.isNullString(reportDetailsVO.getReportFrom()))
		{
			// The three source ids are checked with separate ifs, and at most one can match
			// because the strings differ. An unmatched or empty source leaves the layout's title
			// text, and titles 2 and 3 are made visible only inside a matched branch.
			if (reportDetailsVO.getReportFrom().equalsIgnoreCase(REPORT_FEMALE_CALVES_DURING_VACCINATION))
			{
				tvTable_1_Title.setText("Vaccination Due Summary");
				tvTable_2_Title.setText("Village wise Vaccination Due Summary");
				tvTable_3_Title.setText("Detailed Report");
				tvTable_2_Title.setVisibility(View.VISIBLE);
				tvTable_3_Title.setVisibility(View.VISIBLE);
			}
			if (reportDetailsVO.getReportFrom().equalsIgnoreCase(REPORT_ANIMAL_DUE_FOR_INDIVIDUAL_SERVICES_DE_WORMING))
			{
				tvTable_1_Title.setText("De-worming Summary");
				tvTable_2_Title.setText("Village-wise De-worming Summary");
				tvTable_3_Title.setText("Individual De-worming Summary");
				tvTable_2_Title.setVisibility(View.VISIBLE);
				tvTable_3_Title.setVisibility(View.VISIBLE);
			}
			if (reportDetailsVO.getReportFrom().equalsIgnoreCase(REPORT_ANIMAL_DUE_FOR_INDIVIDUAL_SERVICES_DISEASE_TESTING))
			{
				tvTable_1_Title.setText("Disease Testing Summary");
				tvTable_2_Title.setText("Village-wise Disease Testing Summary");
				tvTable_3_Title.setText("Individual Disease Testing Details");
				tvTable_2_Title.setVisibility(View.VISIBLE);
				tvTable_3_Title.setVisibility(View.VISIBLE);
			}
		}
		// Applied after the source-based labels so that a non-empty extra title replaces them. For
		// example, source ReportAnimalDueForIndividualServicesDeWorming with only
		// report_title_table_2 set to "Pending" gives "De-worming Summary", "Pending", "Individual
		// De-worming Summary".
		if(!StringUtility.isNullString(titleTable1))
		{
			tvTable_1_Title.setText(titleTable1);
		}
		if(!StringUtility.isNullString(titleTable2))
		{
			tvTable_2_Title.setText(titleTable2);
		}
		if(!StringUtility.isNullString(titleTable3))
		{
			tvTable_3_Title.setText(titleTable3);
		}
		// Each info row is set either way: shown with its value, or hidden with GONE together with
		// its divider view so no blank line remains; the age row has no divider.
		if(!StringUtility.isNullString(reportDetailsVO.getReportDate()))
		{
			tvReportDate.setText(reportDetailsVO.getReportDate());
			llReportedDate.setVisibility(View.VISIBLE);
			vwReportDate.setVisibility(View.VISIBLE);
		}
		else{
			llReportedDate.setVisibility(View.GONE);
			vwReportDate.setVisibility(View.GONE);
		}
		if(!StringUtility.isNullString(reportDetailsVO.getLactationStage()))
		{
			tvLactationNo.setText(reportDetailsVO.getLactationStage());
			llLactationNo.setVisibility(View.VISIBLE);
			vwLactationNo.setVisibility(View.VISIBLE);
		}else{
			llLactationNo.setVisibility(View.GONE);
			vwLactationNo.setVisibility(View.GONE);
		}
		if(!StringUtility.isNullString(reportDetailsVO.getReportGeneratedBy()))
		{
			tvReportCreatedBy.setText(reportDetailsVO.getReportGeneratedBy());
			llReportCreatedBy.setVisibility(View.VISIBLE);
			vwReportCreatedBy.setVisibility(View.VISIBLE);
		}else{
			llReportCreatedBy.setVisibility(View.GONE);
			vwReportCreatedBy.setVisibility(View.GONE);
		}
		if(!StringUtility.isNullString(reportDetailsVO.getAgeInMonth()))
		{
			tvAgeInMonth.setText(reportDetailsVO.getAgeInMonth());
			llAgeInMonth.setVisibility(View.VISIBLE);

		}else{
			llAgeInMonth.setVisibility(View.GONE);
		}
		// Every table always gets a SampleTableAdapter over its decoded rows; nothing here hides a
		// table.
		table_1.setAdapter(new SampleTableAdapter(this, mReportData_table_1));
		table_2.setAdapter(new SampleTableAdapter(this, mReportData_table_2));
		table_3.setAdapter(new SampleTableAdapter(this, mReportData_table_3));

	}
}
