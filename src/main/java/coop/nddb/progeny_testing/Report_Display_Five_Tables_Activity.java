/*
 * Shows a report made of up to five tables that arrive in the launching Intent's extras. onCreate
 * inflates the layout and runs init, which reads the extras first, then sets the action-bar title,
 * then binds the views, and then fills the header rows and tables. getData must run before
 * initActionbar and setTable because both read the fields it fills. bindView must run before
 * setTable because setTable writes to the views it finds. The Up button closes the screen.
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

public class Report_Display_Five_Tables_Activity extends Activity
{
	private ReportDetailsVO reportDetailsVO;
	TableFixHeaders table_1,table_2,table_3,table_4,table_5;
	private LinearLayout llReportedDate,llReportCreatedBy,llAnimalTagID;
	private View vwReportDate,vwReportCreatedBy;
	private TextView tvReportDate,tvReportCreatedBy,tvAnimalTagID;
	private TextView tv_Table_1_Title,tv_Table_2_Title,tv_Table_3_Title,tv_Table_4_Title,tv_Table_5_Title;
	View ll_table_1,ll_table_2,ll_table_3,ll_table_4,ll_table_5;
	/**
	 * Intent extra keys: the info key carries a serializable ReportDetailsVO, the title key
	 * carries the action-bar text, and each table key carries a String that
	 * ObjectSerializer.deserialize turns back into a String[][].
	 */
	public static final String REPORT_DATA_INFO = "report_data_info";
	public static final String REPORT_TITLE = "report_title";
	public static final String REPORT_DATA_TABLE_1 = "report_data_table_1";
	public static final String REPORT_DATA_TABLE_2 = "report_data_table_2";
	public static final String REPORT_DATA_TABLE_3 = "report_data_table_3";
	public static final String REPORT_DATA_TABLE_4 = "report_data_table_4";
	public static final String REPORT_DATA_TABLE_5 = "report_data_table_5";

	private String mActivityTitle;
	/**
	 * Rows of each table as decoded in getData; a null array makes setTable hide that table's
	 * container.
	 */
	private String[][] mReportData_table_1;
	private String[][] mReportData_table_2;
	private String[][] mReportData_table_3;
	private String[][] mReportData_table_4;
	private String[][] mReportData_table_5;
	
	private ActionBar mActionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_report_five_tables);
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
		ll_table_1 = findViewById(R.id.ll_table_1);
		ll_table_2 = findViewById(R.id.ll_table_2);
		ll_table_3 = findViewById(R.id.ll_table_3);
		ll_table_4 = findViewById(R.id.ll_table_4);
		ll_table_5 = findViewById(R.id.ll_table_5);
		table_1 = (TableFixHeaders)findViewById(R.id.table_1);
		table_2 = (TableFixHeaders)findViewById(R.id.table_2);
		table_3 = (TableFixHeaders)findViewById(R.id.table_3);
		table_4 = (TableFixHeaders)findViewById(R.id.table_4);
		table_5 = (TableFixHeaders)findViewById(R.id.table_5);
		tv_Table_1_Title = (TextView)findViewById(R.id.tv_Table_1_Title);
		tv_Table_2_Title = (TextView)findViewById(R.id.tv_Table_2_Title);
		tv_Table_3_Title = (TextView)findViewById(R.id.tv_Table_3_Title);
		tv_Table_4_Title = (TextView)findViewById(R.id.tv_Table_4_Title);
		tv_Table_5_Title = (TextView)findViewById(R.id.tv_Table_5_Title);
		tvAnimalTagID = (TextView)findViewById(R.id.tvAnimalTagID);
		tvReportCreatedBy = (TextView)findViewById(R.id.tvReportCreatedBy);
		tvReportDate = (TextView)findViewById(R.id.tvReportDate);
		llAnimalTagID = (LinearLayout)findViewById(R.id.llAnimalTagID);
		llReportCreatedBy = (LinearLayout)findViewById(R.id.llReportCreatedBy);
		llReportedDate = (LinearLayout)findViewById(R.id.llReportedDate);
		vwReportCreatedBy = findViewById(R.id.vwReportCreatedBy);
		vwReportDate = findViewById(R.id.vwReportDate);
	}

	private void initActionbar()
	{
		// setDisplayHomeAsUpEnabled shows the Up arrow, which onOptionsItemSelected receives as
		// android.R.id.home; the title is the value getData read, so getData must already have
		// run.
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
		// The Up item finishes the activity, the export item is reported as handled, and any other
		// item returns false, meaning it was not handled here.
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
		// An exception while reading the extras, such as missing extras or a failed cast, is only
		// logged, and every field assigned after the failing step stays null.
		try
		{
			Bundle bundle = getIntent().getExtras();
			mActivityTitle = bundle.getString(REPORT_TITLE);
			reportDetailsVO = (ReportDetailsVO)bundle.getSerializable(REPORT_DATA_INFO);
			mReportData_table_1 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_1));
			mReportData_table_2 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_2));
			mReportData_table_3 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_3));
			mReportData_table_4 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_4));
			mReportData_table_5 = (String[][])ObjectSerializer.deserialize(bundle.getString(REPORT_DATA_TABLE_5));
		}
		catch(Exception e)
		{
			Log.e("Error", "Error",e);
		}
	}

	private void setTable()
	{
		// The five titles are fixed labels set whenever the report source is non-empty, whatever
		// its value; with no source, the layout's own title text stays.
		if (!StringUtility.isNullString(reportDetailsVO.getReportFrom()))
		{
			tv_Table_1_Title.setText("De-worming");
			tv_Table_2_Title.setText("Vaccination");
			tv_Table_3_Title.setText("Treatment");
			tv_Table_4_Title.setText("Disease Testing");
			tv_Table_5_Title.setText("Fertility Issues");
		}

		// Header rows are only switched to visible when their value is present and are never
		// hidden here, so an absent value leaves the row as the layout declares it.
		if(!StringUtility.isNullString(reportDetailsVO.getReportDate()))
		{
			tvReportDate.setText(reportDetailsVO.getReportDate());
			llReportedDate.setVisibility(View.VISIBLE);
			vwReportDate.setVisibility(View.VISIBLE);
		}

		if(!StringUtility.isNullString(reportDetailsVO.getReportGeneratedBy()))
		{
			tvReportCreatedBy.setText(reportDetailsVO.getReportGeneratedBy());
			llReportCreatedBy.setVisibility(View.VISIBLE);
			vwReportCreatedBy.setVisibility(View.VISIBLE);
		}		
		if(!StringUtility.isNullString(reportDetailsVO.getAnimalTagID()))
		{
			llAnimalTagID.setVisibility(View.VISIBLE);
			tvAnimalTagID.setText(reportDetailsVO.getAnimalTagID());
		}

		// Each table follows the same rule: a null array hides the whole container with GONE so it
		// takes no space; otherwise the container is shown and a SampleTableAdapter over the array
		// feeds the TableFixHeaders view.
		if(mReportData_table_1==null)
		{
			ll_table_1.setVisibility(View.GONE);
		}
		else
		{
			ll_table_1.setVisibility(View.VISIBLE);
			table_1.setAdapter(new SampleTableAdapter(this, mReportData_table_1));
		}

		if(mReportData_table_2==null)
		{
			ll_table_2.setVisibility(View.GONE);
		}
		else
		{
			ll_table_2.setVisibility(View.VISIBLE);
			table_2.setAdapter(new SampleTableAdapter(this, mReportData_table_2));
		}

		if(mReportData_table_3==null)
		{
			ll_table_3.setVisibility(View.GONE);
		}
		else
		{
			ll_table_3.setVisibility(View.VISIBLE);
			table_3.setAdapter(new SampleTableAdapter(this, mReportData_table_3));
		}

		if(mReportData_table_4==null)
		{
			ll_table_4.setVisibility(View.GONE);
		}
		else
		{
			ll_table_4.setVisibility(View.VISIBLE);
			table_4.setAdapter(new SampleTableAdapter(this, mReportData_table_4));
		}

		if(mReportData_table_5==null)
		{
			ll_table_5.setVisibility(View.GONE);
		}
		else
		{
			ll_table_5.setVisibility(View.VISIBLE);
			table_5.setAdapter(new SampleTableAdapter(this, mReportData_table_5));
		}
	}
}
