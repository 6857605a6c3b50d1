/*
 * Displays a report passed in through the launching Intent: a title, a ReportDetailsVO of header
 * values and a String[][] table carried as a serialized string. onCreate calls init, which reads
 * the extras first, then sets the action bar title, binds the views, and finally fills the
 * TableFixHeaders and the header rows, so every later step relies on fields set by getData. Each
 * header value drives a row layout plus a companion view: both are shown with the text when the
 * value is non-empty and hidden with GONE otherwise. The options menu offers up navigation, which
 * finishes the activity, and an export that passes thirteen labelled header values, the title and
 * the same table to ExcelUtil.exportToExcel.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ExcelUtil;
import coop.nddb.utils.ObjectSerializer;
import coop.nddb.utils.SampleTableAdapter;
import coop.nddb.utils.StringUtility;
import coop.nddb.view.tablefixheaders.TableFixHeaders;

/**
 * Shows the tabular report data with its header details and, from the options menu, exports the
 * report to Excel.
 */
public class Report_Display_Activity extends Activity {

  /**
   * Intent extra key for the action bar title, which is also passed to the export; read in
   * getData.
   */
  public final static String REPORT_TITLE = "report_title";
  /**
   * Intent extra key for the Serializable ReportDetailsVO that supplies every header value shown
   * and exported.
   */
  public final static String REPORT_DATA_INFO = "report_data_info";
  /**
   * Intent extra key for a String holding the table rows; getData runs it through
   * ObjectSerializer.deserialize and casts the result to String[][].
   */
  public final static String REPORT_DATA = "report_data";

  private LinearLayout llParentView;
  private ActionBar mActionBar;

  /**
   * Row containers, one per header field; setTable switches each between VISIBLE and GONE together
   * with its matching vw view. llLactation_Stage, llReportGeneratedBy and
   * llTotalCountofAnimalsdueforRb are declared further down.
   */
  private LinearLayout llReportDated;
  private LinearLayout llDate_Range;
  private LinearLayout llSpecies;
  private LinearLayout llAnimalType;
  private LinearLayout llYield;
  private LinearLayout llPeriod;
  private LinearLayout llReport_as_on;
  private LinearLayout llOepnPeriod;
  private LinearLayout llServices;
  private LinearLayout llPregnantWithNoOfAI_gt_n;
  private LinearLayout llPregnancyPeriod_gt_n;
  private LinearLayout llVillageName;

  /**
   * Text views that receive header values; they are only written when the value is non-empty, so a
   * hidden row keeps whatever text the layout gave it.
   */
  private TextView tvReportDate;
  private TextView tvSpecies;
  private TextView tvDateRange;
  private TextView tvReportGeneratedBy;

  private TextView tvAnimalType;
  private TextView tvYield;
  private TextView tvPeriod;
  private TextView tvReport_as_on;
  private TextView tvOpenPeriod;
  private TextView tvServices;
  private TextView tvPregnantWithNoOfAI_gt_n;
  private TextView tvPregnancyPeriod_gt_n;
  private TextView tvVillageName;

  /**
   * Companion views, each paired with one row container and always given the same visibility, so a
   * row and its companion appear or vanish together.
   */
  private View vwReportDated;
  private View vwSpecies;
  private View vwDateRange;
  private View vwReportGeneratedBy;

  private View vwAnimalType;
  private View vwYield;
  private View vwReport_as_on;
  private View vwPeriod;
  private View vwOpenPeriod;
  private View vwServices;
  private View vwPregnantWithNoOfAI_gt_n;
  private View vwPregnancyPeriod_gt_n;
  private View vwVillage;

  private TextView tvLactationStage;
  private View vwLactationStage;
  private LinearLayout llLactation_Stage;
  private LinearLayout llReportGeneratedBy;
  private TextView tvTotalCountofAnimalsdueforRb;
  private View vwTotalCountofAnimalsdueforRb;
  private LinearLayout llTotalCountofAnimalsdueforRb;

  /**
   * Fixed-header table, filled from mReportData through a SampleTableAdapter in setTable.
   */
  TableFixHeaders table;
  /**
   * Report cells deserialized from REPORT_DATA; the on-screen table and the Excel export both read
   * this same array, and it stays null if getData fails.
   */
  private String[][] mReportData = null;
  private String mActivityTitle = null;
  /**
   * Header values from REPORT_DATA_INFO; setTable and the export read every field they show or
   * write from this object.
   */
  private ReportDetailsVO mReportDetails = null;

  /**
   * Created in onCreate and handed to CommonUIUtility.clearData in onDestroy.
   */
  DatabaseHelper dbUtilObj;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout has to be set before init, because bindView looks up every view in it.
    setContentView(R.layout.activity_report);
    dbUtilObj = new DatabaseHelper(this);
    init();
  }


  /**
   * Order matters: getData fills mActivityTitle and mReportDetails before initActionbar uses the
   * title and setTable uses the details, and bindView must look up the views before setTable
   * writes to them.
   */
  private void init() {
    getData();
    initActionbar();
    bindView();
    setTable();
  }

  /**
   * Caches every view reference from activity_report; it is called once from init, and the view
   * fields stay null until it runs.
   */
  private void bindView() {
    table = (TableFixHeaders) findViewById(R.id.table);

    tvReportDate = (TextView) findViewById(R.id.tvReportDate);
    tvSpecies = (TextView) findViewById(R.id.tvSpecies);
    tvDateRange = (TextView) findViewById(R.id.tvDateRange);

    tvTotalCountofAnimalsdueforRb = (TextView)findViewById(R.id.tvTotalCountofAnimalsdueforRb);
    tvLactationStage = (TextView)findViewById(R.id.tvLactationStage);

    tvReportGeneratedBy = (TextView) findViewById(R.id.tvReportGeneratedBy);

    tvAnimalType = (TextView) findViewById(R.id.tvAnimalType);
    tvYield = (TextView) findViewById(R.id.tvYield);
    tvReport_as_on = (TextView) findViewById(R.id.tvReport_as_on);
    tvPeriod = (TextView) findViewById(R.id.tvPeriod);
    tvOpenPeriod = (TextView) findViewById(R.id.tvOpenPeriod);
    tvServices = (TextView) findViewById(R.id.tvServices);
    tvPregnantWithNoOfAI_gt_n = (TextView) findViewById(R.id.tvPregnantWithNoOfAI_gt_n);
    tvPregnancyPeriod_gt_n = (TextView) findViewById(R.id.tvPregnancyPeriod_gt_n);
    tvVillageName = (TextView) findViewById(R.id.tvVillageName);

    vwReportDated = findViewById(R.id.vwReportDated);
    vwSpecies = findViewById(R.id.vwSpecies);
    vwDateRange = findViewById(R.id.vwDateRange);
    vwReportGeneratedBy = findViewById(R.id.vwReportGeneratedBy);
    vwLactationStage = findViewById(R.id.vwLactationStage);
    vwTotalCountofAnimalsdueforRb = findViewById(R.id.vwTotalCountofAnimalsdueforRb);

    vwAnimalType = findViewById(R.id.vwAnimalType);
    vwYield = findViewById(R.id.vwYield);
    vwReport_as_on = findViewById(R.id.vwReport_as_on);
    vwPeriod = findViewById(R.id.vwPeriod);
    vwOpenPeriod = findViewById(R.id.vwOpenPeriod);
    vwServices = findViewById(R.id.vwServices);
    vwPregnantWithNoOfAI_gt_n = findViewById(R.id.vwPregnantWithNoOfAI_gt_n);
    vwPregnancyPeriod_gt_n = findViewById(R.id.vwPregnancyPeriod_gt_n);
    vwVillage = findViewById(R.id.vwVillage);

    llParentView = (LinearLayout) findViewById(R.id.llParentView);
    llReportGeneratedBy = (LinearLayout) findViewById(R.id.llReportGeneratedBy);
    llLactation_Stage= (LinearLayout) findViewById(R.id.llLactation_Stage);

    llTotalCountofAnimalsdueforRb= (LinearLayout) findViewById(R.id.llTotalCountofAnimalsdueforRb);

    llReportDated = (LinearLayout) findViewById(R.id.llReportDated);
    llDate_Range = (LinearLayout) findViewById(R.id.llDate_Range);
    llSpecies = (LinearLayout) findViewById(R.id.llSpecies);
    llAnimalType = (LinearLayout) findViewById(R.id.llAnimalType);
    llYield = (LinearLayout) findViewById(R.id.llYield);
    llPeriod = (LinearLayout) findViewById(R.id.llPeriod);
    llReport_as_on = (LinearLayout) findViewById(R.id.llReport_as_on);
    llOepnPeriod = (LinearLayout) findViewById(R.id.llOepnPeriod);
    llServices = (LinearLayout) findViewById(R.id.llServices);
    llPregnantWithNoOfAI_gt_n = (LinearLayout) findViewById(R.id.llPregnantWithNoOfAI_gt_n);
    llPregnancyPeriod_gt_n = (LinearLayout) findViewById(R.id.llPregnancyPeriod_gt_n);
    llVillageName = (LinearLayout) findViewById(R.id.llVillageName);
  }

  private void initActionbar() {
    // Enables the up affordance, which onOptionsItemSelected handles as android.R.id.home, and
    // shows mActivityTitle as the title.
    mActionBar = getActionBar();
    mActionBar.setDisplayHomeAsUpEnabled(true);
    mActionBar.setHomeButtonEnabled(true);
    mActionBar.setTitle(mActivityTitle);
  }

  @Override public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true makes the inflated export menu visible.
    getMenuInflater().inflate(R.menu.menu_export_to_excel, menu);
    return true;
  }

  @Override public boolean onOptionsItemSelected(MenuItem item) {
    // The keyboard is hidden before any item is handled, including items this method does not
    // consume.
    CommonFunctions.hideKeyboard(this);
    switch (item.getItemId()) {
      case android.R.id.home:
        // Up navigation simply closes this screen rather than starting a parent activity.
        finish();
        return true;
      case R.id.action_export_to_excel:
        try {
          // Labels and values are matched by index, so both arrays hold 13 entries, and a new
          // field needs a label and a slot at the same position.
          String[] valueLabels =
              { "Report Date", "Species", "Date Range", "Report Generated By", "Lactation Stage",
                  "Total Count of Animals due for RB","Animals Type", "Yield >= ", "Report as on", "Period",
                  "Open Period",  "Services", "Village" };
          // Slots whose detail is empty keep the array default of null, so the export receives
          // null rather than an empty string under those labels.
          String[] values = new String[13];
          if (!StringUtility.isNullString(mReportDetails.getReportDate())) {
            values[0] = mReportDetails.getReportDate();
          }
          if (!StringUtility.isNullString(mReportDetails.getSpecies())) {
            values[1] = mReportDetails.getSpecies();
          }
          if (!StringUtility.isNullString(mReportDetails.getDateRange())) {
            values[2] = mReportDetails.getDateRange();
          }
          if (!StringUtility.isNullString(mReportDetails.getReportGeneratedBy())) {
            values[3] = mReportDetails.getReportGeneratedBy();
          }
          if (!StringUtility.isNullString(mReportDetails.getLactationStage())) {
            values[4] = mReportDetails.getLactationStage();
          }
          if (!StringUtility.isNullString(mReportDetails.getTotalCountOfAnimalsDueForRB())) {
            values[5] = mReportDetails.getTotalCountOfAnimalsDueForRB();
          }
          if (!StringUtility.isNullString(mReportDetails.getYield())) {
            values[7] = mReportDetails.getYield();
          }

          if (!StringUtility.isNullString(mReportDetails.getReport_as_on())) {
            values[8] = mReportDetails.getReport_as_on();
          }
          if (!StringUtility.isNullString(mReportDetails.getPeriod())) {
            values[9] = mReportDetails.getPeriod();
          }
          if (!StringUtility.isNullString(mReportDetails.getOpenPeriod())) {
            values[10] = mReportDetails.getOpenPeriod();
          }
          // Index 6 is the "Animals Type" label even though this check runs after indices 7 to 10;
          // the order of the checks does not matter because each one writes only its own slot.
          if (!StringUtility.isNullString(mReportDetails.getAnimalType())) {
            values[6] = mReportDetails.getAnimalType();
          }
          if (!StringUtility.isNullString(mReportDetails.getServices())) {
            values[11] = mReportDetails.getServices();
          }
          if (!StringUtility.isNullString(mReportDetails.getVillageName())) {
            values[12] = mReportDetails.getVillageName();
          }
          // mActivityTitle is passed twice, in the second and fifth argument positions, with the
          // label and value arrays between them and the table rows last.
          ExcelUtil.exportToExcel(this, mActivityTitle, valueLabels, values, mActivityTitle,
              mReportData);
        } catch (Exception e) {
          e.printStackTrace();
        }
        return true;
    }
    // Returning false lets other handlers process items this menu does not know.
    return false;
  }

  /**
   * Reads the three extras in order; any exception, such as absent extras or a deserialization
   * error, is logged, and the fields not yet assigned stay at their previous values, which are
   * null on first creation.
   */
  private void getData() {
    try {
      Bundle data = getIntent().getExtras();
      mActivityTitle = data.getString(REPORT_TITLE);
      mReportDetails = (ReportDetailsVO) data.getSerializable(REPORT_DATA_INFO);
      // deserialize returns an Object that is cast to String[][]; a payload of another type throws
      // ClassCastException, which the catch below logs.
      mReportData = (String[][]) ObjectSerializer.deserialize(data.getString(REPORT_DATA));
    } catch (Exception e) {
      Log.e("Error", "Error", e);
    }
  }

  /**
   * Fills the table first, then applies one rule to each header field: a value that
   * StringUtility.isNullString reports as empty hides the row and its companion, and any other
   * value shows both and sets the text. Setting VISIBLE explicitly means the result does not
   * depend on the layout defaults.
   */
  private void setTable() {
    table.setAdapter(new SampleTableAdapter(this, mReportData));

    if (StringUtility.isNullString(mReportDetails.getReportDate())) {
      llReportDated.setVisibility(View.GONE);
      vwReportDated.setVisibility(View.GONE);
    } else {
      llReportDated.setVisibility(View.VISIBLE);
      vwReportDated.setVisibility(View.VISIBLE);
      tvReportDate.setText(mReportDetails.getReportDate());
    }
    if (StringUtility.isNullString(mReportDetails.getSpecies())) {
      llSpecies.setVisibility(View.GONE);
      vwSpecies.setVisibility(View.GONE);
    } else {
      llSpecies.setVisibility(View.VISIBLE);
      vwSpecies.setVisibility(View.VISIBLE);
      tvSpecies.setText(mReportDetails.getSpecies());
    }
    if (StringUtility.isNullString(mReportDetails.getDateRange())) {
      llDate_Range.setVisibility(View.GONE);
      vwDateRange.setVisibility(View.GONE);
    } else {
      llDate_Range.setVisibility(View.VISIBLE);
      vwDateRange.setVisibility(View.VISIBLE);
      tvDateRange.setText(mReportDetails.getDateRange());
    }
    if (StringUtility.isNullString(mReportDetails.getReportGeneratedBy())) {
      llReportGeneratedBy.setVisibility(View.GONE);
      vwReportGeneratedBy.setVisibility(View.GONE);
    } else {
      llReportGeneratedBy.setVisibility(View.VISIBLE);
      vwReportGeneratedBy.setVisibility(View.VISIBLE);
      tvReportGeneratedBy.setText(mReportDetails.getReportGeneratedBy());
    }
    if (StringUtility.isNullString(mReportDetails.getLactationStage())) {
      llLactation_Stage.setVisibility(View.GONE);
      vwLactationStage.setVisibility(View.GONE);
    } else {
      llLactation_Stage.setVisibility(View.VISIBLE);
      vwLactationStage.setVisibility(View.VISIBLE);
      tvLactationStage.setText(mReportDetails.getLactationStage());
    }
    if (StringUtility.isNullString(mReportDetails.getTotalCountOfAnimalsDueForRB())) {
      llTotalCountofAnimalsdueforRb.setVisibility(View.GONE);
      vwTotalCountofAnimalsdueforRb.setVisibility(View.GONE);
    } else {
      llTotalCountofAnimalsdueforRb.setVisibility(View.VISIBLE);
      vwTotalCountofAnimalsdueforRb.setVisibility(View.VISIBLE);
      tvTotalCountofAnimalsdueforRb.setText(mReportDetails.getTotalCountOfAnimalsDueForRB());
    }
    if (StringUtility.isNullString(mReportDetails.getYield())) {
      llYield.setVisibility(View.GONE);
      vwYield.setVisibility(View.GONE);
    } else {
      llYield.setVisibility(View.VISIBLE);
      vwYield.setVisibility(View.VISIBLE);
      tvYield.setText(mReportDetails.getYield());
    }

    if (StringUtility.isNullString(mReportDetails.getPeriod())) {
      llPeriod.setVisibility(View.GONE);
      vwPeriod.setVisibility(View.GONE);
    } else {
      llPeriod.setVisibility(View.VISIBLE);
      vwPeriod.setVisibility(View.VISIBLE);
      tvPeriod.setText(mReportDetails.getPeriod());
    }
    if (StringUtility.isNullString(mReportDetails.getReport_as_on())) {
      llReport_as_on.setVisibility(View.GONE);
      vwReport_as_on.setVisibility(View.GONE);
    } else {
      llReport_as_on.setVisibility(View.VISIBLE);
      vwReport_as_on.setVisibility(View.VISIBLE);
      tvReport_as_on.setText(mReportDetails.getReport_as_on());
    }
    if (StringUtility.isNullString(mReportDetails.getOpenPeriod())) {
      llOepnPeriod.setVisibility(View.GONE);
      vwOpenPeriod.setVisibility(View.GONE);
    } else {
      llOepnPeriod.setVisibility(View.VISIBLE);
      vwOpenPeriod.setVisibility(View.VISIBLE);
      tvOpenPeriod.setText(mReportDetails.getOpenPeriod());
    }
    if (StringUtility.isNullString(mReportDetails.getAnimalType())) {
      llAnimalType.setVisibility(View.GONE);
      vwAnimalType.setVisibility(View.GONE);
    } else {
      llAnimalType.setVisibility(View.VISIBLE);
      vwAnimalType.setVisibility(View.VISIBLE);
      tvAnimalType.setText(mReportDetails.getAnimalType());
    }
    if (StringUtility.isNullString(mReportDetails.getServices())) {
      llServices.setVisibility(View.GONE);
      vwServices.setVisibility(View.GONE);
    } else {
      llServices.setVisibility(View.VISIBLE);
      vwServices.setVisibility(View.VISIBLE);
      tvServices.setText(mReportDetails.getServices());
    }
    // These two fields appear only on screen; the export arrays built in onOptionsItemSelected
    // have no slots for them.
    if (StringUtility.isNullString(mReportDetails.getPregnancyPeriod())) {
      llPregnancyPeriod_gt_n.setVisibility(View.GONE);
      vwPregnancyPeriod_gt_n.setVisibility(View.GONE);
    } else {
      llPregnancyPeriod_gt_n.setVisibility(View.VISIBLE);
      vwPregnancyPeriod_gt_n.setVisibility(View.VISIBLE);
      tvPregnancyPeriod_gt_n.setText(mReportDetails.getPregnancyPeriod());
    }
    if (StringUtility.isNullString(mReportDetails.getPregnantWithNoOfAI())) {
      llPregnantWithNoOfAI_gt_n.setVisibility(View.GONE);
      vwPregnantWithNoOfAI_gt_n.setVisibility(View.GONE);
    } else {
      llPregnantWithNoOfAI_gt_n.setVisibility(View.VISIBLE);
      vwPregnantWithNoOfAI_gt_n.setVisibility(View.VISIBLE);
      tvPregnantWithNoOfAI_gt_n.setText(mReportDetails.getPregnantWithNoOfAI());
    }
    if (StringUtility.isNullString(mReportDetails.getVillageName())) {
      llVillageName.setVisibility(View.GONE);
      vwVillage.setVisibility(View.GONE);
    } else {
      llVillageName.setVisibility(View.VISIBLE);
      vwVillage.setVisibility(View.VISIBLE);
      tvVillageName.setText(mReportDetails.getVillageName());
    }
  }

  @Override protected void onDestroy() {
    // clearData receives the helper created in onCreate, and it runs before the superclass
    // teardown.
    CommonUIUtility utility = new CommonUIUtility(this);
    utility.clearData(dbUtilObj);
    super.onDestroy();
  }
}
