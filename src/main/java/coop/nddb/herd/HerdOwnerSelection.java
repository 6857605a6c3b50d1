/*
 * Lets the user pick the owner of a herd, by village, hamlet and a typed name, together with a
 * transaction date, then opens AnimalDetail for the chosen owner. onCreate first loads the user's
 * location and district through getDbData, then builds the village, affiliated agency and village
 * institution lists and wires every click handler. The village, agency, institution and hamlet
 * choices all share one slide-in side menu; sideMenuSwitch records which field the next tap fills.
 * The picked village and hamlet positions drive the owner search, and the transaction date has to
 * be set before an owner tap starts AnimalDetail.
 */
package coop.nddb.herd;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class HerdOwnerSelection extends Activity
{
	private ListView lvOwnerName;
	LinearLayout llOwnerNameLst;
	LinearLayout llLTransactionDate;
	Switch swOwnerRegistered;
	TextView tvTransDate;
	TextView tvHamlet;
	TextView tvAffiliatedAgency;
	TextView tvVillegeInstitution;
	TextView tvVillage;
	LinearLayout llVillage;
	LinearLayout llHamlet;
	LinearLayout llAffiliatedAgency;
	LinearLayout llVillegeInstitution;
	LinearLayout llDateOfBirth;
	TextView tvDateOfBirth;
	EditText etOwnerName;
	LinearLayout sideNavigationMenu;
	private View outsideView;
	private ListView lvItems;
	Context mContext;
	Resources mResource;
	private ActionBar actionBar;
	/**
	 * Says which field a tap in the shared side menu fills: 1 village, 2 affiliated agency, 3
	 * village institution, 4 hamlet. It has to be set before the user can tap lvItems.
	 */
	private int sideMenuSwitch;
	/**
	 * Index into arlstVillageBean of the chosen village, or -1 while none is chosen. The hamlet
	 * menu and the owner search both refuse to run while it is -1.
	 */
	private int posVillageId = -1;
	/**
	 * Index into arlstHamletBean of the chosen hamlet, or -1. A change of village resets it to -1,
	 * because the hamlet list then belongs to another village.
	 */
	private int posHemletId = -1;
	private int year;
	private int month;
	private int day;
    private int hour;
    private int minute;
    private int seconds;
    private int milliseconds;
	/**
	 * 1 for the transaction date picker, 2 for the date of birth picker. It is passed as the
	 * showDialog id and read again by onCreateDialog and datePickerListener.
	 */
	private int dtPickerId;

	/**
	 * Location of the logged-in user, filled by getDbData. The village list is queried with it,
	 * and it stays null if that lookup fails.
	 */
	String locationID;
	String villageId;
	String districtCD;
	String personnelId;

	/**
	 * Today's date as day-month-year text, built once in onCreate. onCreateDialog parses it so
	 * that both pickers open on today.
	 */
	StringBuilder currentDt;
	/**
	 * Stays null until a valid transaction date is picked; it then goes to AnimalDetail as an
	 * extra.
	 */
	String transactionDate;
	ArrayList<String> arrHamlet;
	ArrayList<String> arlstAffiliatedAgancy;
	ArrayList<String> arlstVillageInstitute;
	ArrayList<String> arlstOwnerName;
	ArrayList<String> arlstVillagelst;
	/**
	 * Village id/name pairs. arlstVillagelst holds the names in the same order, so a side-menu
	 * position doubles as an index here.
	 */
	ArrayList<NameIdBean> arlstVillageBean;
	ArrayList<NameIdBean> arlstHamletBean;
	/**
	 * Result of the last owner search; lvOwnerName rows map to it by position through
	 * arlstOwnerName.
	 */
	ArrayList<NameIdBean> arrOwnerNameBean;
	ArrayAdapter<String> adapterHamlet;
	ArrayAdapter<String> adapterVillageName;
	ArrayAdapter<String> adapterAffiliatedAgency;
	ArrayAdapter<String> adapterVillageInstituteName;
	ArrayAdapter<String> adapterOwnerName;
	DatePicker dpDatePicker;
	private DatabaseHelper dbUtilObj;
	/**
	 * One listener serves both pickers and uses dtPickerId to tell which field the chosen date
	 * belongs to.
	 */
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener()
	{
		@Override
		public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay)
		{
			year = selectedYear;
			// DatePicker months are 0-based, so month is kept 1-based from here on; picking month
			// index 2 gives month 3 and the text "5-3-year" for day 5.
			month = selectedMonth + 1;
			day = selectedDay;

			Calendar current = Calendar.getInstance();
			int currentYear = current.get(Calendar.YEAR);
			int currentMonth = current.get(Calendar.MONTH) + 1;
			int currentDay = current.get(Calendar.DAY_OF_MONTH);
			// Today is formatted as text and parsed back, which drops the time of day. The checks
			// below therefore compare whole days against midnight of today.
			String dateSet = currentDay + "-" + currentMonth + "-" + currentYear;
			SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy", Locale.US);
			Date currentDate = null;
			try
			{
				currentDate = sdf.parse(dateSet);
			}
			catch (ParseException e)
			{
				Log.e("Error", "Error", e);
			}

			switch (dtPickerId)
			{
				case 1:
					String dt = day + "-" + month + "-" + year;
					try
					{
						Date d = sdf.parse(dt);
						// Only a strictly later day is rejected; compareTo returns 0 for today, so
						// today passes.
						if (d.compareTo(currentDate) > 0)
						{
							tvTransDate.setError("Transaction date can not of be future date");
							final AlertDialog alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage("transaction Date Must be today's or Past Date ");
							alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									alertDialog.dismiss();
									// Clearing the field means an owner tap is blocked again until
									// a valid date is picked. The earlier transactionDate is kept,
									// because the return skips the assignment below.
									tvTransDate.setText("");
								}
							});
							alertDialog.show();
							return;
						}
					}
					catch (ParseException e)
					{

						Log.e("Error", "Error", e);
					}

					tvTransDate.setError(null);
					tvTransDate.setText(day + "-" + month + "-" + year);
					// transactionDate is sent to AnimalDetail: the picked day at the time of picking,
					// as the insert triggers read it.
					Calendar picked = Calendar.getInstance();
					// Turns the 1-based month back into Calendar's 0-based one. Only the date
					// fields are set, so the hour, minute, second and millisecond are those of the
					// moment of picking.
					picked.set(year, month - 1, day);
					transactionDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(picked.getTime());

				break;
				case 2:

					String dob = day + "-" + month + "-" + year;
					try
					{
						Date dobDate = sdf.parse(dob);
						// A future birth date is only reported. The break leaves the switch, so
						// tvDateOfBirth keeps its previous text.
						if (dobDate.after(currentDate))
						{
							final AlertDialog alertDialog = new AlertDialog(mContext);
							alertDialog.setMessage(mResource.getString(R.string.EnterCorrectBirthdate));
							alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
							{
								@Override
								public void onClick(DialogInterface dialog, int which)
								{
									alertDialog.dismiss();
								}
							});
							alertDialog.show();
							break;
						}
					}
					catch (ParseException e)
					{
						Log.e("Error", "Error", e);
					}
					tvDateOfBirth.setText(day + "-" + month + "-" + year);
				break;
				default:
				break;
			}
		}
	};


    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
	    actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		// The keyboard starts hidden; on this screen most fields are filled from menus and
		// pickers, not typed.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		setContentView(R.layout.activity_herd_owner_selection);
	    mContext=this;
	    mResource=getResources();
		// Calendar.MONTH is 0-based, hence month+1 in both strings.
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DATE);
		hour = c.get(Calendar.HOUR);
		minute = c.get(Calendar.MINUTE);
		seconds = c.get(Calendar.SECOND);
		milliseconds = c.get(Calendar.MILLISECOND);
		if(String.valueOf(month).length()<2)
		{
			// currentDt seeds the date pickers in onCreateDialog.
			// The trailing space is harmless, because DateFormat.parse(String) ignores text after
			// the date.
			currentDt = new StringBuilder().append(day).append("-").append("0").append(month + 1).append("-").append(year).append(" ");
		}
		else
		{
			currentDt = new StringBuilder().append(day).append("-").append(month + 1).append("-").append(year).append(" ");
		}
	    // The helper has to exist before getDbData, and getDbData has to run before the village
	    // and agency lists below are loaded, because those read locationID and districtCD.
	    dbUtilObj = new DatabaseHelper(this);
	    getDbData();

		lvOwnerName = (ListView)findViewById(R.id.lvOwnerName);
		llOwnerNameLst = (LinearLayout)findViewById(R.id.llOwnerNameLst);
		llLTransactionDate = (LinearLayout)findViewById(R.id.llLTransactionDate);
		swOwnerRegistered = (Switch) findViewById(R.id.swOwnerRegistered);
		llVillage = (LinearLayout)findViewById(R.id.llVillage);
		tvTransDate = (TextView) findViewById(R.id.tvTransDate);
		tvVillage = (TextView) findViewById(R.id.tvVillage);
		llAffiliatedAgency = (LinearLayout)findViewById(R.id.llAffiliatedAgency);
		tvAffiliatedAgency = (TextView) findViewById(R.id.tvAffiliatedAgency);
		llVillegeInstitution = (LinearLayout)findViewById(R.id.llVillegeInstitution);
		tvVillegeInstitution = (TextView) findViewById(R.id.tvVillegeInstitution);
		llDateOfBirth = (LinearLayout)findViewById(R.id.llDateOfBirth);
		tvDateOfBirth = (TextView) findViewById(R.id.tvDateOfBirth);
		etOwnerName = (EditText) findViewById(R.id.etOwnerName);
		// The owner name field stays disabled until both a village and a hamlet are chosen,
		// because the owner search needs both ids.
		etOwnerName.setEnabled(false);
		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);
		outsideView = findViewById(R.id.side_navigation_outside_view);
		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		llHamlet = (LinearLayout)findViewById(R.id.llHamlet);
		tvHamlet = (TextView) findViewById(R.id.tvHamlet);
		arrHamlet = new ArrayList<String>();
		adapterHamlet = new ArrayAdapter<String>(HerdOwnerSelection.this,R.layout.component_side_view,arrHamlet);
		llHamlet.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Hamlets are only defined per village, so without a village the menu is not
				// opened.
				if (posVillageId == -1)
				{
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage(mResource.getString(R.string.SelectVillage));
					alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else
				{
					sideMenuSwitch = 4;
					String villageId = arlstVillageBean.get(posVillageId).getId();
					// The hamlet list is queried again on every open, for the village chosen at
					// that moment. arrHamlet is refilled in place so that adapterHamlet, which
					// wraps it, shows the new names.
					arlstHamletBean = dbUtilObj.getVHamletListHerd(villageId);
					arrHamlet.clear();
					for (int i = 0; i < arlstHamletBean.size(); i++)
					{
						arrHamlet.add(arlstHamletBean.get(i).getName());
					}
					adapterHamlet.notifyDataSetChanged();
					lvItems.setAdapter(adapterHamlet);
					toggleMenu();
				}
			}
		});
		lvItems.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// The displayed text of the tapped row. Village and hamlet also keep its position
				// to look up the id in the matching bean list.
				String selectedFromList = (lvItems.getItemAtPosition(position).toString());

				switch (sideMenuSwitch)
				{
					case 1:
						// Choosing another village drops the hamlet, its text and its list, so
						// that a hamlet of the old village cannot be combined with the new one.
						// Re-tapping the same village keeps them.
						if (posVillageId != position)
						{
							posHemletId = -1;
							tvHamlet.setText("");
							arrHamlet.clear();
							adapterHamlet.notifyDataSetChanged();
						}
						posVillageId =  position;
						tvVillage.setText(selectedFromList);
						// The owner field is enabled only once the hamlet text is also filled.
						// After a village change it was just cleared, so the field then stays in
						// its current state until a hamlet is chosen.
						if(tvHamlet.getText() != null && !tvHamlet.getText().toString().equals(""))
						{
							etOwnerName.setEnabled(true);
						}
						break;
					case 2:
						tvAffiliatedAgency.setText(selectedFromList);
						break;
					case 3:
						tvVillegeInstitution.setText(selectedFromList);
						break;
					case 4:
						posHemletId = position;
						tvHamlet.setText(selectedFromList);
						if(tvVillage.getText() != null && !tvVillage.getText().toString().equals(""))
						{
							etOwnerName.setEnabled(true);
						}
						break;
				}
				// Each tap closes the menu again, because toggleMenu finds it shown.
				toggleMenu();
			}
		});
		arlstOwnerName = new ArrayList<String>();
		adapterOwnerName = new ArrayAdapter<String>(HerdOwnerSelection.this,R.layout.herd_list_item,arlstOwnerName);
		lvOwnerName.setAdapter(adapterOwnerName);
		lvOwnerName.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				// If the bean list no longer matches the tapped row, the exception is logged and
				// strOwnerId stays empty; AnimalDetail then receives an empty OwnerId.
				String dob = "";
				String strOwnerId = "";
				try	{
					dob = arrOwnerNameBean.get(position).getDOB();
					strOwnerId = arrOwnerNameBean.get(position).getId();
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
				if(dob != null)
					tvDateOfBirth.setText(arrOwnerNameBean.get(position).getDOB());
				else
					tvDateOfBirth.setText("");
				// setText fires the TextWatcher on etOwnerName, so the owner search runs once more
				// with the full chosen name.
				etOwnerName.setText(arlstOwnerName.get(position));
				// Leaving the transaction date empty blocks the next screen. The error is shown on
				// the date field instead.
				if(!tvTransDate.getText().toString().equals("") && tvTransDate.getText().toString()!=null)
				{
					llOwnerNameLst.setVisibility(View.GONE);
					Intent activityAnimalDetail = new Intent(HerdOwnerSelection.this, AnimalDetail.class);
					activityAnimalDetail.putExtra("OwnerId",strOwnerId);
					// villageId is set from locationID in getDbData, not from the village chosen
					// in the side menu.
					activityAnimalDetail.putExtra("villageId",villageId);
					activityAnimalDetail.putExtra("transactionDate",transactionDate);
					startActivity(activityAnimalDetail);
				}
				else
				{
					tvTransDate.requestFocus();
					tvTransDate.setError("Select Transaction Date");
				}
			}
		});
		swOwnerRegistered.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener()
		{
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
			{
				// Switching to unregistered disables and clears the owner search, and explains
				// that such an owner cannot be used. Switching back re-enables the field only if a
				// village and a hamlet are both chosen.
				if(!isChecked)
				{
					swOwnerRegistered.setError("");
					etOwnerName.setEnabled(false);
					llOwnerNameLst.setVisibility(View.GONE);
					if(!tvVillage.getText().toString().equals("") && !tvHamlet.getText().toString().equals("") && !tvVillage.getText().toString().equals(null) && !tvHamlet.getText().toString().equals(null))
					{
						etOwnerName.setText("");
					}
					final AlertDialog alertDialog = new AlertDialog(mContext);
					alertDialog.setMessage("Can Not Create RBP for Unregiterd Owner");
					alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							alertDialog.dismiss();
						}
					});
					alertDialog.show();
				}
				else
				{
					swOwnerRegistered.setError(null);
					if(!tvVillage.getText().toString().equals("") && !tvHamlet.getText().toString().equals("") && !tvVillage.getText().toString().equals(null) && !tvHamlet.getText().toString().equals(null))
					{
						etOwnerName.setEnabled(true);
					}
				}
			}
		});
		etOwnerName.addTextChangedListener(new TextWatcher()
		{
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after)
			{
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count)
			{
				// The search needs both ids; with either missing, each missing one gets its own
				// warning dialog, so typing with neither chosen shows two dialogs.
				if(posVillageId != -1 & posHemletId !=  -1)
				{
					llOwnerNameLst.setVisibility(View.VISIBLE);
					String villageId = arlstVillageBean.get(posVillageId).getId();
					String hemletId = arlstHamletBean.get(posHemletId).getId();
					// The database is queried on every text change, with the village id, the
					// hamlet id and the whole current text. The result replaces the shown list.
					arrOwnerNameBean = dbUtilObj.getOwnerNameHerd(villageId, hemletId, s.toString());
					arlstOwnerName.clear();
					for (int i = 0; i<arrOwnerNameBean.size(); i++)
						arlstOwnerName.add(arrOwnerNameBean.get(i).getName());
					adapterOwnerName.notifyDataSetChanged();
				}
				else
				{
					if(posVillageId == -1)
					{
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectVillage));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
					if(posHemletId == -1)
					{
						final AlertDialog alertDialog = new AlertDialog(mContext);
						alertDialog.setMessage(mResource.getString(R.string.SelectHemlet));
						alertDialog.setButton(Dialog.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								alertDialog.dismiss();
							}
						});
						alertDialog.show();
					}
				}
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				// The keyboard is hidden after every change. While the owner is marked
				// unregistered, the result list is hidden and the error is set on the switch.
				CommonFunctions.hideKeyboard(HerdOwnerSelection.this);
				if(!swOwnerRegistered.isChecked())
				{
					llOwnerNameLst.setVisibility(View.GONE);
					swOwnerRegistered.setError("Can Not Create RBP for Unregiterd Owner");
				}
			}
		});

		// getDbData may leave locationID or districtCD null; the lookups are then skipped, and the
		// null checks below swap in empty lists so the adapters can still be built.
		if(locationID!=null)
		{
			try {
				arlstVillageBean = dbUtilObj.getVillageListHerd(locationID);
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}
		if(districtCD!=null)
		{
			arlstAffiliatedAgancy = dbUtilObj.getAffilatedAgencyListHerd(districtCD);
		}
		if(arlstVillageBean == null)
		{
			arlstVillageBean = new ArrayList<NameIdBean>();
		}
		if(arlstAffiliatedAgancy == null)
		{
			arlstAffiliatedAgancy = new ArrayList<String>();
		}
		arlstVillagelst = new ArrayList<String>();
		for (int i = 0; i<arlstVillageBean.size(); i++)
		{
			arlstVillagelst.add(arlstVillageBean.get(i).getName());
		}
		adapterVillageName = new ArrayAdapter<String>(HerdOwnerSelection.this,R.layout.component_side_view,arlstVillagelst);
		adapterAffiliatedAgency = new ArrayAdapter<String>(HerdOwnerSelection.this,R.layout.component_side_view,arlstAffiliatedAgancy);
		// The institution list does not depend on the user's location, so it is loaded with no
		// argument.
		arlstVillageInstitute = dbUtilObj.getVillageInstitutionListHerd();
		adapterVillageInstituteName = new ArrayAdapter<String>(HerdOwnerSelection.this,R.layout.component_side_view,arlstVillageInstitute);
		llDateOfBirth.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dtPickerId = 2;
				dpDatePicker = new DatePicker(HerdOwnerSelection.this);
				month = dpDatePicker.getMonth()+1;
				Log.v("SystemOutMessage",""+month);
				dpDatePicker.updateDate(year, month, day);
				// showDialog passes dtPickerId as the dialog id, and onCreateDialog builds the
				// picker for it. The Activity keeps the dialog it created for each id.
				showDialog(dtPickerId);
			}
		});
		llLTransactionDate.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				dtPickerId = 1;
				dpDatePicker = new DatePicker(HerdOwnerSelection.this);
				month = dpDatePicker.getMonth()+1;
				dpDatePicker.updateDate(year, month, day);

				showDialog(dtPickerId);
			}
		});
		llVillegeInstitution.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Sets which field the menu fills and swaps the shared list's adapter; the next
				// tap on lvItems lands in the village institution field.
				sideMenuSwitch = 3;
				toggleMenu();
				lvItems.setAdapter(adapterVillageInstituteName);
			}
		});
		llAffiliatedAgency.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Here the menu is toggled before sideMenuSwitch is set; both happen before the
				// user can tap a row.
				toggleMenu();
				sideMenuSwitch = 2;
				lvItems.setAdapter(adapterAffiliatedAgency);
			}
		});
		llVillage.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				sideMenuSwitch = 1;
				toggleMenu();
				lvItems.setAdapter(adapterVillageName);
			}
		});
		outsideView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				toggleMenu();
			}
		});
    }

	@Override
	protected Dialog onCreateDialog(int id)
	{
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
		Date currentDate = null;
		// Both cases open a DatePickerDialog on the date in currentDt, which is today's date when
		// the activity was created. The picker's 0-based month is written back into the month
		// field.
		switch (dtPickerId)
		{
			case 1:

				try
				{
					currentDate = sdf.parse(currentDt.toString());
				}
				catch (ParseException e) {
					Log.e("Error", "Error", e);
				}
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(currentDate);
				year = calendar.get(Calendar.YEAR);
				month = calendar.get(Calendar.MONTH);
				day = calendar.get(Calendar.DAY_OF_MONTH);
				dpDatePicker = new DatePicker(this);
				return new DatePickerDialog(this, datePickerListener, year, month, day);
			case 2:

			try
			{
				currentDate = sdf.parse(currentDt.toString());
			}
			catch (ParseException e) {
				Log.e("Error", "Error", e);
			}
			Calendar calender = Calendar.getInstance();
			calender.setTime(currentDate);
			year = calender.get(Calendar.YEAR);
			month = calender.get(Calendar.MONTH);
			day = calender.get(Calendar.DAY_OF_MONTH);
			dpDatePicker = new DatePicker(this);
			return new DatePickerDialog(this, datePickerListener, year, month, day);
			default:
			return null;
		}
	}
    @Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		return true;
	}
	/**
	 * Whether the side menu is visible on screen; toggleMenu uses it to choose between showing and
	 * hiding.
	 */
	public boolean isShown() {
		return sideNavigationMenu.isShown();
	}

	public void toggleMenu() {
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * The dimmed outside view and the menu are hidden together. A tap on the outside view calls
	 * toggleMenu, so it only needs to catch taps while the menu is open.
	 */
	public void hideMenu() {
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_fade_out));
		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(getBaseContext(),R.anim.side_navigation_out_to_right));
	}

	public void showMenu() {
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_fade_in));
		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(this,R.anim.side_navigation_in_from_right));
	}

	/**
	 * Fills personnelId, locationID, villageId and districtCD. Any failure is logged and leaves
	 * the remaining fields null, which onCreate handles by falling back to empty lists.
	 */
	private void getDbData()
	{
		try
		{
			// With no saved user name, the personnel id comes from the basic-details table;
			// otherwise the id saved with the login is used.
			if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this, "currentUserName")))
			{
				Cursor cur = dbUtilObj.getBasicDetails();
				try
				{
					personnelId = cur.getString(cur
							.getColumnIndex("personnelID"));
				}
				finally
				{
					cur.close();
				}
			}else{
				personnelId = CommonFunctions.getSavedStringData(this, "personnelID");
			}
			// The personnel id is stored as text, so parseInt throws on a non-numeric value, and
			// that lands in the catch below.
			locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer.parseInt(personnelId));
			villageId = locationID;
			// districtCD is trimmed before it is used to query the affiliated agency list.
			districtCD = dbUtilObj.getDistrictCD(locationID).trim();
		}
		catch (Exception e)
		{
			Log.e("Error", "Error", e);
		}
	}

	/**
	 * Back asks for confirmation; only the positive button finishes the activity, and the dialog
	 * cannot be cancelled by touching outside it.
	 */
	@Override
	public void onBackPressed()
	{
		final String yes = mResource.getString(R.string.yes);
		final String no = mResource.getString(R.string.no);

		final AlertDialog alertDialog = new AlertDialog(mContext);
		alertDialog.setMessage(mResource.getString(R.string.Areyousureyouwanttoexit));

		alertDialog.setButton(Dialog.BUTTON_NEGATIVE, no,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
					}
				});

		alertDialog.setButton(Dialog.BUTTON_POSITIVE, yes,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.dismiss();
						HerdOwnerSelection.this.finish();
					}
				});
		alertDialog.show();
		alertDialog.setCancelable(false);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		int id = item.getItemId();

		// The action bar up arrow goes through the same exit confirmation as the back key.
		if (id == android.R.id.home)
			onBackPressed();

		return true;
	}

	@Override
	protected void onDestroy() {
		// The database helper is handed to CommonUIUtility.clearData before the activity is torn
		// down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
