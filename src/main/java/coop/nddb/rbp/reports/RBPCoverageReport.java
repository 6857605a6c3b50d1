/*
 * Runs a filtered report screen: a dialog collects a district, one or more villages, a species and
 * a from/to date range, then an AsyncTask queries DatabaseHelper and fills the summary TextViews.
 * One ListView in a sliding side menu serves all three pickers; sidemenuSwitch records which list
 * it currently holds, and the item-click handler and hideMenu use it to decide what to store. The
 * side menu and the dialog take turns on screen: opening a list hides the dialog, and closing the
 * menu shows it again. The filter values kept in fields are reused when the user opens the detail
 * report from the options menu.
 */
package coop.nddb.rbp.reports;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.RBPCoverageDTO;
import coop.nddb.districtfeedlibrary.LocationBean;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.RBPCoverageDetailMultiselectionAdapter;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Displays summary of the RBP Coverage report. A filter dialog allows
 * filtering the data by District Name, Village Name, Species Name and Date.
 */
public class RBPCoverageReport extends Activity
{
    /**
     * Views used in this activity
     */
    private Context mContext;

    /**
     * Summary value views; setValues fills them from rbpCoverageSummaryDTO and the eight-entry
     * DetailOwnerCount list.
     */
    private TextView tvNoOfVillages, tvNoOfOwners, tvNoOfMaleOwners, tvNoOfFemaleOwners, tvNoOfAnimals,
            tvNoOfRBOTransactions, tvNoOfCattles, tvNoOfBuffaloes, tvSCMaleFemale, tvSTMaleFemale, tvOBCMaleFemale,
            tvGeneralMaleFemale;
    /**
     * These views belong to the filter dialog and are rebound each time initFilterDataDialog
     * builds a new dialog.
     */
    private TextView tvDialogDistrict, tvDialogSpecies, tvDialogVillage, tvFromDate, tvToDate;
    private Button btnCancelReport, btnViewReport;
    private LinearLayout sideNavigationMenu, llFromDate, llToDate;
    private ListView lvItems;
    private View outsideView;
    private Dialog dialog;
    private ArrayAdapter<String> adapterSubclass;

    /**
     * Selects what the shared side list holds: 0 is districts, 1 is villages (multi-select
     * adapter), 2 is species. The item-click handler and hideMenu branch on it.
     */
    private int sidemenuSwitch;
    private ActionBar actionBar;

    private ArrayList<LocationBean> arlstDistrict;
    private ArrayList<String> arlstDistrictName, arlstVillage, arlstSpecies;

    /**
     * Objects for CommonUIUtility and DatabaseHelper classes
     */
    private CommonUIUtility uiUtility;
    /**
     * Database access for user details, location lists and the report queries; onDestroy hands it
     * to CommonUIUtility.clearData.
     */
    private DatabaseHelper dbUtilObj;

    /**
     * Written by the background task on its worker thread and read by setValues in onPostExecute.
     */
    private RBPCoverageDTO rbpCoverageSummaryDTO;
    /**
     * Village ids for the chosen district, in the same order as villageListViaUserIdDistrict2.
     */
    private ArrayList<String> villageListViaUserIdDistrict;
    /**
     * Species options rebuilt on each species pick; the item-click handler matches the tapped name
     * against it to find speciesCD.
     */
    private ArrayList<RBPCoverageDTO> speciesList;
    private RBPCoverageDetailMultiselectionAdapter multiSelectAdapter;
    /**
     * personnelId comes from getdbData; districtID and speciesCD come from the side-list
     * selections.
     */
    private String personnelId, districtID, speciesCD;
    /**
     * Comma-separated list of single-quoted village ids built in hideMenu, for example
     * "'10','12'"; it is passed as is to the queries and the detail screen.
     */
    private StringBuilder villageId;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage;
    /**
     * Year-month-day plus a time stamp, set only when a picked date is not after today.
     */
    private String strFromDate, strToDate;
    /**
     * Read by setValues at indices 0 to 7, so it must hold at least eight values.
     */
    private ArrayList<String> DetailOwnerCount;
    /**
     * Becomes true only after validateForm passes, and gates the detail-report menu action.
     */
    private boolean isFiltered = false;
    /**
     * Set when the filter is cancelled; onCreateOptionsMenu uses it once to force the settings
     * item visible, then clears it.
     */
    private boolean cancelButtonClicked = false;

    /**
     * Order matters: init finds the views and builds mContext and uiUtility, which addListeners
     * and initFilterDataDialog need. getdbData runs last, but personnelId is only used later, when
     * the user opens a list.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rbp_coverage_report);
        dbUtilObj = new DatabaseHelper(RBPCoverageReport.this);
        init();
        addListeners();
        initFilterDataDialog();
        getdbData();
    }

    /**
     * Loads personnelId from the cursor returned by getBasicDetails and closes the cursor right
     * after reading it.
     */
    private void getdbData()
    {
        // If no currentUserName is saved, the no-argument lookup reads the "personnelID" column;
        // otherwise the per-user lookup reads "PersonnelID".
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(RBPCoverageReport.this, "currentUserName")))
        {
            Cursor cur = dbUtilObj.getBasicDetails();
            personnelId = cur.getString(cur.getColumnIndex("personnelID"));
            cur.close();
        } else
        {
            Cursor cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(RBPCoverageReport.this,
                    "currentUserName"));
            personnelId = cur.getString(cur.getColumnIndex("PersonnelID"));
            cur.close();
        }
    }

    private void addListeners()
    {
        // A tap on the dimmed area beside the open side menu closes the menu and brings back the
        // filter dialog.
        outsideView.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                if (RBPCoverageReport.this.isShown())
                {
                    toggleMenu();
                    if (dialog != null)
                    {
                        dialog.show();
                    }
                }
            }
        });

        // Tapping a district or species stores it, then closes the menu and shows the dialog
        // again. Village taps (mode 1) fall to default here; hideMenu reads the village selection
        // when the menu closes.
        lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Positions in this list match positions in arlstDistrict or speciesList, because
                // each name list is built by walking its source list in order.
                String s = parent.getItemAtPosition(position).toString();

                switch (sidemenuSwitch)
                {
                case 0:
                    tvDialogDistrict.setText(s);
                    districtID = arlstDistrict.get(position).getLocationId();
                    // A new district makes the earlier village choices meaningless: selected holds
                    // positions into the old village list. So the selection, the village text,
                    // villageName and villageId are all cleared.
                    RBPCoverageDetailMultiselectionAdapter.selected = new ArrayList<Integer>();
                    tvDialogVillage.setText("");
                    villageName = "";
                    villageId = new StringBuilder();
                    break;

                case 2:
                    tvDialogSpecies.setText(s);
                    for (int i = 0; i < speciesList.size(); i++)
                    {
                    	// Case-insensitive name match, and the first match wins. If no name
                    	// matches, speciesCD keeps its previous value.
                    	if(s.equalsIgnoreCase(speciesList.get(i).getSpeciesName()))
                    	{
                        speciesCD = speciesList.get(i).getSpeciesCD();
                        Log.v("SPECIES CD: ", speciesCD);
                        break;
                    	}
                    }
                    break;

                default:
                    break;

                }

                // Called while the menu is open, so this hides it; for mode 1 that also rebuilds
                // the village selection.
                toggleMenu();
                dialog.show();
            }
        });
    }

    /**
     * Finds the activity views and resets the static selection list shared with the multi-select
     * adapter. The home button enabled here is routed to onBackPressed in onOptionsItemSelected.
     */
    private void init()
    {
        RBPCoverageDetailMultiselectionAdapter.selected = new ArrayList<Integer>();
        actionBar = getActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        mContext = this;
        villageId = new StringBuilder();
        uiUtility = new CommonUIUtility(mContext);
        lvItems = (ListView) findViewById(R.id.side_navigation_listview);
        outsideView = findViewById(R.id.side_navigation_outside_view);
        sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
        tvNoOfVillages = (TextView) findViewById(R.id.tvNoOfVillages);
        tvNoOfOwners = (TextView) findViewById(R.id.tvNoOfOwners);
        tvNoOfMaleOwners = (TextView) findViewById(R.id.tvNoOfMaleOwners);
        tvNoOfFemaleOwners = (TextView) findViewById(R.id.tvNoOfFemaleOwners);
        tvNoOfAnimals = (TextView) findViewById(R.id.tvNoOfAnimals);
        tvNoOfRBOTransactions = (TextView) findViewById(R.id.tvNoOfRBPTransactions);
        tvNoOfCattles = (TextView) findViewById(R.id.tvNoOfCattles);
        tvNoOfBuffaloes = (TextView) findViewById(R.id.tvNoOfBuffaloes);
        tvSCMaleFemale = (TextView) findViewById(R.id.tvSCMaleFemale);
        tvSTMaleFemale = (TextView) findViewById(R.id.tvSTMaleFemale);
        tvOBCMaleFemale = (TextView) findViewById(R.id.tvOBCMaleFemale);
        tvGeneralMaleFemale = (TextView) findViewById(R.id.tvGeneralMaleFemale);
        pdBg = (RelativeLayout) findViewById(R.id.pdBg);
        tvProgressMessage = (TextView) findViewById(R.id.tvProgressMessage);
        // The layout has a search field; this screen hides it.
        et_Search = (EditText) findViewById(R.id.editText);
        et_Search.setVisibility(View.GONE);

    }

    /**
     * Description of the method initFilterDataDialog() : Displays the dialog which
     * shows district name, village name, species and date selections
     */
    public void initFilterDataDialog()
    {
        // Each call builds a new Dialog and rebinds the dialog view fields to it, so a reopened
        // filter starts with empty texts and validateForm asks for every value again. Fields such
        // as districtID, speciesCD and the date strings keep their earlier values.
        RBPCoverageDetailMultiselectionAdapter.selected = new ArrayList<Integer>();
        dialog = new Dialog(mContext);
        dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.popup_rbp_coverage_report);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Not cancelable, so touches outside the dialog do not dismiss it; it closes only through
        // the buttons, the key listener or onBackPressed.
        dialog.setCancelable(false);
        // Copies the current window attributes and widens the dialog to full width, with its
        // height fitting the content.
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(dialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialog.getWindow().setAttributes(layoutParams);
        LinearLayout llDistrict = (LinearLayout) dialog.findViewById(R.id.llDistrict);
        tvDialogDistrict = (TextView) dialog.findViewById(R.id.tvDistrict);
        LinearLayout llVillage = (LinearLayout) dialog.findViewById(R.id.llVillage);
        tvDialogVillage = (TextView) dialog.findViewById(R.id.tvVillage);
        LinearLayout llSpecies = (LinearLayout) dialog.findViewById(R.id.llSpecies);
        tvDialogSpecies = (TextView) dialog.findViewById(R.id.tvSpecies);
        llFromDate = (LinearLayout) dialog.findViewById(R.id.llFromDate);
        llToDate = (LinearLayout) dialog.findViewById(R.id.llToDate);
        tvFromDate = (TextView) dialog.findViewById(R.id.tvFromDate);
        tvToDate = (TextView) dialog.findViewById(R.id.tvToDate);
        btnCancelReport = (Button) dialog.findViewById(R.id.btnCancleeedAnotherLL);
        btnViewReport = (Button) dialog.findViewById(R.id.btnAddFeedAnotherLL);
        // Attaches the date and button listeners. It must run after the date and button views
        // above are bound, because it uses those fields directly.
        addDialogListeners();
        llSpecies.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p1)
            {
                sidemenuSwitch = 2;
                getSpeciesList();
            }
        });

        llVillage.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p1)
            {
                // Villages are looked up per district, so the village list cannot open until a
                // district name is shown.
                if (tvDialogDistrict.getText().toString().trim().length() == 0)
                {
                    uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_district));
                } else
                {
                    sidemenuSwitch = 1;
                    getVillageListAsPerDistrictSelected();
                }
            }
        });

        llDistrict.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View p1)
            {
                sidemenuSwitch = 0;
                getDistrictListOfUser();
            }
        });

        dialog.show();
        // Handles back while the dialog has focus and the progress overlay is hidden. If the side
        // menu is open, back closes it; otherwise it dismisses the dialog and finishes the
        // activity.
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener()
        {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode, KeyEvent event)
            {

                if ((keyCode == KeyEvent.KEYCODE_BACK) && (pdBg.getVisibility() == View.GONE))
                {
                    if (RBPCoverageReport.this.isShown())
                    {
                        toggleMenu();
                    } else if (dialog.isShowing())
                    {
                        dialog.dismiss();
                        cancelButtonClicked = true;
                        invalidateOptionsMenu();
                        finish();
                    }
                }
                // Returning true for every key consumes it, so the dialog never applies its
                // default back handling.
                return true;
            }

        });

    }

    /**
     * Sets up both date pickers and the Cancel and View buttons. The two date listeners are
     * identical apart from the TextView and the string field they write.
     */
    private void addDialogListeners()
    {
        llFromDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                // The picker opens on the date already shown in the field, or on today if the
                // field is empty or cannot be parsed.
                int d, date, y;
                Calendar cal = Calendar.getInstance();
                final int cDay = cal.get(Calendar.DAY_OF_MONTH);
                final int cYear = cal.get(Calendar.YEAR);
                final int cMonth = cal.get(Calendar.MONTH);
                // The field holds text written below as day-month-year with no zero padding.
                // Numeric fields in SimpleDateFormat parsing accept one or two digits, so
                // "dd-MM-yyyy" still reads it.
                if (tvFromDate.getText().toString().trim().length() > 0)
                {
                    final DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    Date datBirthDate = null;
                    try
                    {
                        datBirthDate = sdf.parse(tvFromDate.getText().toString().trim());
                        cal.setTime(datBirthDate);

                    } catch (ParseException e)
                    {
                        // When parsing fails, cal still holds the current time, so the picker
                        // falls back to today.
                        Log.e("Error", "Error", e);
                    }

                    y = cal.get(Calendar.YEAR);
                    d = cal.get(Calendar.MONTH);
                    date = cal.get(Calendar.DAY_OF_MONTH);
                } else
                {
                    y = cal.get(Calendar.YEAR);
                    d = cal.get(Calendar.MONTH);
                    date = cal.get(Calendar.DAY_OF_MONTH);
                }

                // DatePickerDialog takes a zero-based month, which is what Calendar.MONTH returns.
                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        // monthOfYear is zero-based, so 1 is added. For example, day 5 with month
                        // index 2 becomes "5/3/<year>".
                        String userSelectedDate = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                        try
                        {
                            // Both dates go through the same day-level pattern and become midnight
                            // Date values. after() then compares calendar days only, so today is
                            // accepted and only a future day is rejected.
                            String currentDate = cDay + "/" + (cMonth + 1) + "/" + cYear;
                            Date dtBirth = sdf.parse(userSelectedDate);
                            Date dtcurr = sdf.parse(currentDate);
                            if (dtBirth.after(dtcurr))
                            {
                                uiUtility.showAlertWithOkButton(getResources().getString(
                                        R.string.date_should_not_be_greater_than_currdate));
                            } else
                            {

                                // The shown text is day-month-year and is what the next open of
                                // the picker parses.
                                tvFromDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                // The query form is year-month-day followed by a time stamp from
                                // CommonFunctions. The background task reformats it with the
                                // "yyyy-MM-dd HH:mm:ss" pattern.
                                strFromDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                String timeStamp = new CommonFunctions(mContext).getTimeStamp();
                                strFromDate += " " + timeStamp;
                                Log.v("FROM DATE: ", strFromDate);
                            }
                        } catch (ParseException e)
                        {
                            Log.e("Error", "Error", e);
                        }
                    }
                }, y, d, date);
                datePickerDialog.show();

            }
        });

        // Same flow as the from-date picker, but it writes tvToDate and strToDate.
        llToDate.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                int d, date, y;
                Calendar cal = Calendar.getInstance();
                final int cDay = cal.get(Calendar.DAY_OF_MONTH);
                final int cYear = cal.get(Calendar.YEAR);
                final int cMonth = cal.get(Calendar.MONTH);
                // Falls back to today when the field is empty or unparsable, as in the from-date
                // picker.
                if (tvToDate.getText().toString().trim().length() > 0)
                {
                    final DateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
                    Date datBirthDate = null;
                    try
                    {
                        datBirthDate = sdf.parse(tvToDate.getText().toString().trim());
                        cal.setTime(datBirthDate);

                    } catch (ParseException e)
                    {
                        Log.e("Error", "Error", e);
                    }

                    y = cal.get(Calendar.YEAR);
                    d = cal.get(Calendar.MONTH);
                    date = cal.get(Calendar.DAY_OF_MONTH);
                } else
                {
                    y = cal.get(Calendar.YEAR);
                    d = cal.get(Calendar.MONTH);
                    date = cal.get(Calendar.DAY_OF_MONTH);
                }

                DatePickerDialog datePickerDialog = new DatePickerDialog(mContext, new DatePickerDialog.OnDateSetListener()
                {
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth)
                    {
                        String userSelectedDate = (dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);

                        try
                        {
                            String currentDate = cDay + "/" + (cMonth + 1) + "/" + cYear;
                            Date dtBirth = sdf.parse(userSelectedDate);
                            Date dtcurr = sdf.parse(currentDate);
                            if (dtBirth.after(dtcurr))
                            {
                                uiUtility.showAlertWithOkButton(getResources().getString(
                                        R.string.date_should_not_be_greater_than_currdate));
                            } else
                            {

                                // Builds the year-month-day query string and appends the same
                                // CommonFunctions time stamp used for strFromDate.
                                tvToDate.setText(dayOfMonth + "-" + (monthOfYear + 1) + "-" + year);
                                strToDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
                                String hrs = new CommonFunctions(mContext).getTimeStamp();
                                strToDate += " " + hrs;
                            }
                        } catch (ParseException e)
                        {
                            Log.e("Error", "Error", e);
                        }
                    }
                }, y, d, date);
                datePickerDialog.show();

            }
        });

        // Cancel sets the flag that makes onCreateOptionsMenu show the settings item, then
        // dismisses the dialog and closes the activity.
        btnCancelReport.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                cancelButtonClicked = true;
                invalidateOptionsMenu();
                dialog.dismiss();
                finish();
            }
        });

        btnViewReport.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View arg0)
            {
                validateForm();
            }
        });
    }

    /**
     * Checks the fields in order: district, village, species, from date, to date. The first empty
     * one gets an alert and the dialog stays open. When all are filled, the dialog closes,
     * isFiltered is set and the summary task starts.
     */
    private void validateForm()
    {
        if (tvDialogDistrict.getText().toString().trim().length() == 0)
        {
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_district));
        } else if (tvDialogVillage.getText().toString().trim().length() == 0)
        {
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_village));
        } else if (tvDialogSpecies.getText().toString().trim().length() == 0)
        {
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_species));
        } else if (tvFromDate.getText().toString().trim().length() == 0)
        {
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_from_date));
        } else if (tvToDate.getText().toString().trim().length() == 0)
        {
            uiUtility.showAlertWithOkButton(getResources().getString(R.string.select_to_date));
        } else
        {
            dialog.dismiss();
            isFiltered = true;
            new RBPCoverageReportSummaryBackgroundTask().execute();

        }

    }

    /**
     * Description of the method getSpeciesList() : Displays the species list
     * for species drop down
     */
    private void getSpeciesList()
    {
        // Builds a fixed list of three options. "Both" carries the two single codes joined by a
        // comma, and speciesCD passes that through to the queries unchanged.
        speciesList = new ArrayList<RBPCoverageDTO>();
        RBPCoverageDTO temp = new RBPCoverageDTO();
        temp.setSpeciesName("Cattle");
        temp.setSpeciesCD("1");
        speciesList.add(temp);
        temp = new RBPCoverageDTO();
        temp.setSpeciesName("Buffalo");
        temp.setSpeciesCD("2");
        speciesList.add(temp);
        temp = new RBPCoverageDTO();
        temp.setSpeciesName("Both");
        temp.setSpeciesCD("1,2");
        speciesList.add(temp);
        arlstSpecies = new ArrayList<String>();
        for (int i = 0; i < speciesList.size(); i++)
        {
            arlstSpecies.add(speciesList.get(i).getSpeciesName());
        }
        // Replaces the side list's adapter, then hides the dialog and slides the menu in.
        adapterSubclass = new ArrayAdapter<String>(RBPCoverageReport.this, R.layout.component_sidemenu, arlstSpecies);
        lvItems.setAdapter(adapterSubclass);
        dialog.hide();
        toggleMenu();

    }

    /**
     * Village id and name pairs in the same order as the multi-select adapter's rows; hideMenu
     * reads it at the positions held in the static selected list.
     */
    private ArrayList<RBPCoverageDTO> villageListViaUserIdDistrict2;
    /**
     * Passed to the multi-select adapter along with this activity.
     */
    ArrayList<Integer> selectedBL;
    private EditText et_Search;

    /**
     * Loads the user's villages for districtID and resolves each id to its LocationName in
     * LocationMaster. The pairs feed the multi-select adapter shown in the side list.
     */
    private void getVillageListAsPerDistrictSelected()
    {
        arlstVillage = new ArrayList<String>();
        villageListViaUserIdDistrict = dbUtilObj.getVillagesOfUsers(personnelId, districtID);
        villageListViaUserIdDistrict2 = new ArrayList<RBPCoverageDTO>();

        for (int i = 0; i < villageListViaUserIdDistrict.size(); i++)
        {
            // One name is added per id on each pass, so arlstVillage.get(i) below is the name for
            // villageListViaUserIdDistrict.get(i).
            arlstVillage.add(dbUtilObj.getLoggedUserData("LocationMaster", "LocationName", "LocationID",
                    villageListViaUserIdDistrict.get(i)));
            Log.v("Village name: ",
                    dbUtilObj.getLoggedUserData("LocationMaster", "LocationName", "LocationID",
                            villageListViaUserIdDistrict.get(i)));
            RBPCoverageDTO temp = new RBPCoverageDTO();
            temp.setVillagID(villageListViaUserIdDistrict.get(i));
            temp.setVillageName(arlstVillage.get(i));
            villageListViaUserIdDistrict2.add(temp);
        }
        selectedBL = new ArrayList<Integer>();

        multiSelectAdapter = new RBPCoverageDetailMultiselectionAdapter(mContext, R.layout.component_side_view,
                villageListViaUserIdDistrict2, selectedBL, this);

        lvItems.setAdapter(multiSelectAdapter);

        dialog.hide();
        toggleMenu();

    }

    /**
     * Loads the user's districts and lists their names in the same order. That way a tapped
     * position can be used directly as an index into arlstDistrict.
     */
    protected void getDistrictListOfUser()
    {
        arlstDistrict = new ArrayList<LocationBean>();
        arlstDistrict = dbUtilObj.getDistrictList(personnelId);
        arlstDistrictName = new ArrayList<String>();
        for (int i = 0; i < arlstDistrict.size(); i++)
        {
            arlstDistrictName.add(arlstDistrict.get(i).getLocationName());
        }
        adapterSubclass = new ArrayAdapter<String>(RBPCoverageReport.this, R.layout.component_sidemenu,
                arlstDistrictName);
        lvItems.setAdapter(adapterSubclass);
        dialog.hide();
        toggleMenu();

    }

    /**
     * True when the side menu view is visible on screen; the back handling and the options menu
     * both branch on this.
     */
    public boolean isShown()
    {
        return sideNavigationMenu.isShown();
    }

    /**
     * Switches the side menu between open and closed. invalidateOptionsMenu makes
     * onCreateOptionsMenu run again, so the settings item's visibility follows the menu state.
     */
    public void toggleMenu()
    {
        if (isShown())
        {
            invalidateOptionsMenu();
            hideMenu();
        } else
        {
            invalidateOptionsMenu();
            showMenu();
        }
    }

    // invoke the options menu to show an item in action bar
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_rbp_coverage_report, menu);
        // The settings item is visible only while the side menu is shown, or once right after a
        // cancel.
        MenuItem menuItem=menu.findItem(R.id.action_settings);

        if (isShown())
        {
            menuItem.setVisible(true);

        } else
        {
            menuItem.setVisible(false);
        }

        // A one-shot override: it is cleared here, so the next menu rebuild goes back to following
        // the side menu state.
        if (cancelButtonClicked)
        {
            menuItem.setVisible(true);
            cancelButtonClicked = false;
        }
        return true;
    }

    /**
     * Home acts like back. The details action needs a completed filter. The filter action builds
     * and shows a new filter dialog.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();
        switch (id)
        {
        case android.R.id.home:
            onBackPressed();
            break;

        case R.id.RBPCoverageDetails:
            if (isFiltered)
            {
                Intent intent = new Intent(this, RBPCoverageDetailReport.class);
                // Passes the filter fields as they are now, including the quoted village id list
                // and the date strings with their time stamps.
                intent.putExtra("VILLAGE_ID", villageId.toString());
                intent.putExtra("PERSONNEL_ID", personnelId);
                intent.putExtra("FROM_DATE", strFromDate);
                intent.putExtra("TO_DATE", strToDate);
                intent.putExtra("SPECIES_CD", speciesCD.toString());
                startActivity(intent);
            } else
            {
                uiUtility.showAlertWithOkButton(getResources().getString(R.string.please_filter_report));
            }

            break;

        case R.id.filterReport:
            initFilterDataDialog();
            break;
        }

        return true;
    }

    /**
     * Slides the menu out and fades the dimmed area. In village mode it also turns the static
     * selection positions into the villageId query list and a display string of names.
     */
    public void hideMenu()
    {
        outsideView.setVisibility(View.GONE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_out));
        sideNavigationMenu.setVisibility(View.GONE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),
                R.anim.side_navigation_out_to_right));


        // Districts and species are stored on tap; only village mode is read here, on close. Both
        // values are rebuilt from scratch, so unticking a village removes it.
        if (sidemenuSwitch == 1)
        {
            // rebuild the selected village names and quoted id list from scratch
            villageName = "";
            villageId = new StringBuilder();

            Log.v("ARRAYLIST SIZE: ", villageListViaUserIdDistrict2.size() + "");
            Log.v("SELECT : ", RBPCoverageDetailMultiselectionAdapter.selected.size() + "");
            if (RBPCoverageDetailMultiselectionAdapter.selected.size() > 0)
            {

                Log.v("VILLAGE ID: ",
                        villageListViaUserIdDistrict2.get(RBPCoverageDetailMultiselectionAdapter.selected.get(0))
                                .getVillagID());
                for (int i = 0; i < RBPCoverageDetailMultiselectionAdapter.selected.size(); i++)
                {
                    // The last entry gets no trailing comma. For example, positions [0, 2] with
                    // ids 10 and 12 and names A and C give "'10','12'" and "A,C".
                    if (i == RBPCoverageDetailMultiselectionAdapter.selected.size() - 1)
                    {
                        villageId.append("'"
                                + (villageListViaUserIdDistrict2.get(RBPCoverageDetailMultiselectionAdapter.selected.get(i)))
                                        .getVillagID() + "'");

                        villageName += villageListViaUserIdDistrict2
                                .get(RBPCoverageDetailMultiselectionAdapter.selected.get(i)).getVillageName();

                    } else
                    {
                        villageId.append("'"
                                + (villageListViaUserIdDistrict2.get(RBPCoverageDetailMultiselectionAdapter.selected.get(i)))
                                        .getVillagID() + "',");
                        villageName += villageListViaUserIdDistrict2
                                .get(RBPCoverageDetailMultiselectionAdapter.selected.get(i)).getVillageName()
                                + ",";
                    }
                }
                // The dialog's village text is what validateForm checks, so a filter with no
                // villages ticked cannot be submitted.
                tvDialogVillage.setText(villageName);
                Log.v("VILLAGE ID: ", villageId.toString());
                Log.v("VILLAGE NAME: ", villageName);
            } else
            {
                // No village is selected, so the text and the id list are emptied.
                tvDialogVillage.setText("");
                villageId = new StringBuilder();
            }
        }

    }

    /**
     * Comma-joined names of the selected villages, rebuilt in hideMenu and cleared when the
     * district changes.
     */
    private String villageName = "";

    /**
     * Makes the dimmed area and the menu visible, with fade-in and slide-in animations.
     */
    public void showMenu()
    {
        outsideView.setVisibility(View.VISIBLE);
        outsideView.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_in));
        sideNavigationMenu.setVisibility(View.VISIBLE);
        sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_in_from_right));

    }

    /**
     * Copies the query results into the summary views. The male, female, cattle and buffalo counts
     * are set only when non-null, otherwise the views keep their earlier text.
     */
    public void setValues()
    {
        tvNoOfVillages.setText(rbpCoverageSummaryDTO.getNoOfVillages());
        tvNoOfOwners.setText(rbpCoverageSummaryDTO.getNoOfOwners());
        // Only these four counts are null-checked; the village, owner, animal and transaction
        // counts are set directly.
        if (rbpCoverageSummaryDTO.getNoOfMaleOwners() != null)
        {
            tvNoOfMaleOwners.setText(rbpCoverageSummaryDTO.getNoOfMaleOwners());
        }
        if (rbpCoverageSummaryDTO.getNoOfFemaleOwners() != null)
        {
            tvNoOfFemaleOwners.setText(rbpCoverageSummaryDTO.getNoOfFemaleOwners());
        }
        tvNoOfAnimals.setText(rbpCoverageSummaryDTO.getTotalNoOfAnimals());
        tvNoOfRBOTransactions.setText(rbpCoverageSummaryDTO.getTotalNoOfRBTransaction());
        if (rbpCoverageSummaryDTO.getTotalNoOfCattles() != null)
        {
            tvNoOfCattles.setText(rbpCoverageSummaryDTO.getTotalNoOfCattles());
        }
        if (rbpCoverageSummaryDTO.getTotalNoOFBuffaloes() != null)
        {
            tvNoOfBuffaloes.setText(rbpCoverageSummaryDTO.getTotalNoOFBuffaloes());
        }

        // DetailOwnerCount is read as four male/female pairs in the order SC, ST, OBC, General, at
        // indices 0-1, 2-3, 4-5 and 6-7.
        tvSCMaleFemale.setText("M: " + DetailOwnerCount.get(0) + "  F:" + DetailOwnerCount.get(1));
        tvSTMaleFemale.setText("M: " + DetailOwnerCount.get(2) + "  F:" + DetailOwnerCount.get(3));
        tvOBCMaleFemale.setText("M: " + DetailOwnerCount.get(4) + "  F:" + DetailOwnerCount.get(5));
        tvGeneralMaleFemale.setText("M: " + DetailOwnerCount.get(6) + "  F:" + DetailOwnerCount.get(7));

    }


    /**
     * Description of the method onBackPressed() : Interchange between dialog
     * and side menu
     */
    @Override
    public void onBackPressed()
    {
        // Back is ignored while the progress overlay is visible, so the screen stays put during
        // loading.
        if (pdBg.getVisibility() == View.GONE)
        {
            // If the side menu is open, back returns to the filter dialog instead of leaving the
            // screen.
            if (RBPCoverageReport.this.isShown())
            {
                toggleMenu();
                dialog.show();
            } else if (dialog.isShowing())
            {
                // Closing the dialog with back keeps the activity and its last results on screen,
                // and sets the flag that shows the settings item.
                dialog.dismiss();
                cancelButtonClicked = true;
                invalidateOptionsMenu();
            } else
            {
                // Back finishes the screen only when neither the side menu nor the dialog is
                // showing.
                finish();
            }
        }
    }

    @Override
    protected void onDestroy()
    {
        // Clears data held through dbUtilObj using a new CommonUIUtility before calling the
        // superclass teardown.
        CommonUIUtility mCommonUIUtility = new CommonUIUtility(RBPCoverageReport.this);
        mCommonUIUtility.clearData(dbUtilObj);
        super.onDestroy();
    }

    /**
     * Loads the RBP coverage summary and owner counts off the UI thread and
     * shows them when done.
     */
    private class RBPCoverageReportSummaryBackgroundTask extends AsyncTask<String, Void, String>
    {
        /**
         * Shows the progress overlay; while it is visible, both back handlers ignore the key.
         */
        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            pdBg.setVisibility(View.VISIBLE);
            tvProgressMessage.setText(getResources().getString(R.string.loading_rbp_coverage_summary));
        }

        /**
         * Runs both report queries with the same filter. It writes its results to fields instead
         * of returning them, and onPostExecute reads those fields on the UI thread.
         */
        @Override
        protected String doInBackground(String... params)
        {
            // Both date strings pass through DateUtility.getddMMyyyy with the same input and
            // output pattern. In both queries the to date is passed before the from date.
            rbpCoverageSummaryDTO = dbUtilObj.getRBPCoverageSummary(personnelId, villageId.toString(),
                    speciesCD.toString(), DateUtility.getddMMyyyy(strToDate, "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss"), DateUtility.getddMMyyyy(strFromDate, "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss"));

            // Fetches the owner counts that setValues reads as eight values.
            DetailOwnerCount = dbUtilObj.get_rbpCoverage_number_male_female(personnelId, villageId.toString(),
                    speciesCD.toString(), DateUtility.getddMMyyyy(strToDate, "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss"), DateUtility.getddMMyyyy(strFromDate, "yyyy-MM-dd HH:mm:ss",
                            "yyyy-MM-dd HH:mm:ss"));
            return null;
        }

        /**
         * Hides the overlay first so back works again, then fills the views with this run's
         * results.
         */
        @Override
        protected void onPostExecute(String result)
        {
            super.onPostExecute(result);
            pdBg.setVisibility(View.GONE);
            setValues();
        }
    }
}
