/*
 * Records a feed sample sent for lab testing and can reopen a saved sample to change its analysis
 * rows. Feed, village and lab are picked from a sliding side list, the collection date from a date
 * picker, and analysis/content rows with charges from a popup dialog. Save validates the form,
 * builds a NewEditFeedSampleBean, stores it through DatabaseHelper.saveAddDeleteFeed and queues a
 * GenerateMessage; in edit mode it first deletes the old records and reuses the stored ids. One
 * shared side list serves every picker: sidemenuSwitch tells its click handler which field a
 * tapped row fills, and isDialog plus dialog let it re-show a popup hidden while the list is open.
 * FeedContentBean always keeps a header row at index 0, and FeedAdapter and the totals and save
 * checks all rely on it.
 */
package coop.nddb.rbp;

import android.app.ActionBar;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.OwnerSearchDTO;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The Class NewEditFeedSampleActivity.
 */
public class NewEditFeedSampleActivity extends Activity {

	/** Widget for TextView */
	TextView tvFeedSubClass, tvFeedName, tvContent, tvTotalCharges,
			tvVillage, tvTestingLab, tvSampleCollectionDate;

	/** Widget for EditText */	
	EditText etsideMenuSearch, etFeedFrom, etRequestName, etReceiptNumber,
			etRemarks, etImmediateServiceCharge;

	/** Widget for Button */
	Button btnContentAnalysis, btnSave, btnReset;

	/** Widget for ListView */
	ListView lvItems;

	/** Widget for LinearLayout */
	private LinearLayout sideNavigationMenu;
	/**
	 * Tappable rows that open the side list or the date picker; disableEdit turns them off for a
	 * loaded sample and emptyAll turns them back on.
	 */
	LinearLayout llFeedName, llTestingLab, llSampleCollectionDate, llLVillage;

	/** The adapter. */
	ArrayAdapter<String> adapter;

	/** The outside view. */
	private View outsideView;

	/** object of DatabaseHelper. */
	private DatabaseHelper dbUtilObj;

	
	// Holds details of Feeds
	ArrayList<NutrientBean> Feeds;

	// Holds reference for current object of Class
	Context mContext;

	// Holds details of Analysis
	ArrayList<AnalysisBean> ContentList, AnalysisList;

	// Holds details of Labs
	ArrayList<LabBean> LabList;
	
	// Holds details of Villages
	ArrayList<OwnerSearchDTO> VillegeList = new ArrayList<OwnerSearchDTO>();

	// Holds instance of Dialog
	Dialog dialog;

	// Analysis rows shown in the content list; the first row is the header
	ArrayList<FeedContentBean> FeedContentBean = new ArrayList<FeedContentBean>();

	// Rows added in the open content dialog and not yet saved
	ArrayList<FeedContentBean> tempFeedContentBean = new ArrayList<FeedContentBean>();

	// Holds selected Feeds
	ArrayList<Integer> selectedFeedBeans = new ArrayList<Integer>();
		
	/**
	 * Row adapter over the same FeedContentBean list object, so list changes show after
	 * notifyDataSetChanged; initContentDialog binds it to the popup's list view.
	 */
	FeedAdapter adpFeed;

	// Current side menu list and the positions picked from it
	int sidemenuSwitch, lvPositionAnalysis = -1, lvPositonContent;

	/**
	 * flgSaved marks that the content popup closed through its save button, so the cancel listener
	 * keeps the added rows; flgIsEditMode switches Save to the delete-and-resave path; isDialog
	 * marks a popup that was hidden for the side list and must be shown again when the list
	 * closes.
	 */
	boolean flgSaved = false, flgIsEditMode = false, isDialog = false;

	/** This is unique code which is used to identify Feed. */
	String FeedCode;

	/** This is unique code which is used to identify Lab. */
	String labCode;
	/**
	 * Read in getDbData and stored with every saved sample.
	 */
	String personnelId;
	/**
	 * Village id taken from VillegeList when a village row is tapped in the side list.
	 */
	String Villageid;
	/**
	 * Comma-separated location ids of the logged-in user; getDbData splits it into LocationIds.
	 */
	String locationID;

	/** holds LocationIDs assigned to the user as received from Database. */
	String[] LocationIds;
			
	// Holds instance of Alert Dialog
	AlertDialog.Builder alertDialog;

	// Holds instance of ActionBar
	ActionBar actionBar;

	// Holds reference for Resources class
	Resources mResource;

	/** The common ui. */
	private CommonUIUtility mCommonUI;

	
	/**
	 *  Holds instance of {@link NewEditFeedSampleBean} 
	 *  which contains entire details.
	 */	
	NewEditFeedSampleBean storedBean;
	
	/** Holds current date */
	StringBuilder currentDate;

	// Holds current date values
	int year;
	/**
	 * Month is zero-based as in Calendar; every displayed date adds one to it.
	 */
	int month;
	int day;
	private DatePicker dpResult;
	/**
	 * Key passed to showDialog and matched in onCreateDialog to build the date picker.
	 */
	static final int DATE_DIALOG_ID = 999;

	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The helper must exist before getDbData and the list loads below, all of which read
		// through it.
		dbUtilObj = new DatabaseHelper(this);
		actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		setContentView(R.layout.activity_new_edit_feed_sample);
		mResource = getResources();
		// Must run before the village loop further down, which iterates LocationIds filled here.
		getDbData();
		LabList = dbUtilObj.getLabNameList();

		llTestingLab = (LinearLayout) findViewById(R.id.llTestingLab);
		llLVillage = (LinearLayout) findViewById(R.id.llLVillage);
		llFeedName = (LinearLayout) findViewById(R.id.llFeedName);
		llSampleCollectionDate = (LinearLayout) findViewById(R.id.llSampleCollectionDate);

		outsideView = findViewById(R.id.side_navigation_outside_view);

		tvFeedName = (TextView) findViewById(R.id.tvFeedName);
		tvTestingLab = (TextView) findViewById(R.id.tvTestingLab);
		tvSampleCollectionDate = (TextView) findViewById(R.id.tvSampleCollectionDate);
		
		// Villages of every assigned location are appended in order, so a row position in the
		// village side list is also its index in VillegeList; a non-numeric location entry throws
		// NumberFormatException here.
		for (int i = 0; i < LocationIds.length; i++) {
			VillegeList.addAll(dbUtilObj.getVillageList(Integer
					.parseInt(LocationIds[i])));
		}

		etFeedFrom = (EditText) findViewById(R.id.etFeedFrom);
		etRequestName = (EditText) findViewById(R.id.etRequestName);
		etRemarks = (EditText) findViewById(R.id.etRemarks);
		etReceiptNumber = (EditText) findViewById(R.id.etReceiptNumber);
		etImmediateServiceCharge = (EditText) findViewById(R.id.etImmediateServiceCharge);
		// Numeric keyboard with a decimal point, matching the charge fields read as numbers
		// elsewhere.
		etImmediateServiceCharge
				.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

		sideNavigationMenu = (LinearLayout) findViewById(R.id.side_navigation_menu);

		tvTotalCharges = (TextView) findViewById(R.id.tvTotalCharges);
		tvVillage = (TextView) findViewById(R.id.tvVillage);

		btnContentAnalysis = (Button) findViewById(R.id.btnContentAnalysis);

		lvItems = (ListView) findViewById(R.id.side_navigation_listview);
		etsideMenuSearch = (EditText) findViewById(R.id.editText);
		adpFeed = new FeedAdapter(NewEditFeedSampleActivity.this,
				FeedContentBean);
		
		btnSave = (Button) findViewById(R.id.btnSave);
		btnReset = (Button) findViewById(R.id.btnReset);
		
		Feeds = dbUtilObj.getFeedNameList();

		mContext = this;
		dpResult = new DatePicker(NewEditFeedSampleActivity.this);
		mCommonUI = new CommonUIUtility(mContext);
		// Header row kept at index 0: the adapter styles it, totals start from index 1, delete
		// skips it, and Save needs more than one row.
		FeedContentBean c = new FeedContentBean();
		c.setAnalysis("Analysis");
		c.setContent("Contents");
		c.setTestingCharges("Testing Charges");
		this.FeedContentBean.add(c);
		// Initialize current date
		final Calendar c1 = Calendar.getInstance();
		// Today's date; for day 5 and month index 2 the text becomes "5-3-" plus the year and a
		// trailing space, with no zero padding. SimpleDateFormat still parses it, since separated
		// fields may be unpadded and trailing text is ignored.
		year = c1.get(Calendar.YEAR);
		month = c1.get(Calendar.MONTH);
		day = c1.get(Calendar.DAY_OF_MONTH);

		// set current date into textview
		dpResult.init(year, month, day, null);
		tvSampleCollectionDate.setText(new StringBuilder().append(day)
				.append("-").append(month + 1).append("-").append(year)
				.append(" "));
		// Kept as today's text so Reset can restore it and the date listener can reject later
		// dates.
		currentDate = new StringBuilder().append(day).append("-")
				.append(month + 1).append("-").append(year).append(" ");
		btnReset.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Reset leaves edit mode; emptyAll blanks the date, so today's date is written
				// back after it.
				flgIsEditMode = false;				
				emptyAll();
				tvSampleCollectionDate.setText(currentDate);
				
			}
		});

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Checks run in order (feed, requester, village, date, lab, analysis rows); the
				// first empty one shows its alert and the save stops.
				if (tvFeedName.getText() == null
						| tvFeedName.getText().toString().equals("")) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.SelectFeedName);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				} else if (etRequestName.getText() == null
						| etRequestName.getText().toString().equals("")) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.EnterRequesterName);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				} else if (tvVillage.getText() == null
						| tvVillage.getText().toString().equals("")) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.SelectVillage);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				} else if (tvSampleCollectionDate.getText() == null
						| tvSampleCollectionDate.getText().toString().equals("")) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.SelectSampleCollectionDate);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				} else if (tvTestingLab.getText() == null
						| tvTestingLab.getText().toString().equals("")) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.SelectTestingLab);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				} else if (FeedContentBean.size() <= 1) {

					alertDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
					String message = mResource.getString(R.string.AddContentforAnalysis);
					alertDialog.setMessage(message);
					alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(
								final DialogInterface dialog,
								final int which) {
						}
					});	
					alertDialog.show();
					return;

				}

				// Turns the shown dd-MM-yyyy text into yyyy-MM-dd followed by getTimeStamp's text;
				// if parsing fails the error is logged and collectionDate stays null.
				SimpleDateFormat fmt1 = new SimpleDateFormat("dd-MM-yyyy");
				SimpleDateFormat fmt2 = new SimpleDateFormat("yyyy-MM-dd");

				String collectionDate = null;
				CommonFunctions cmf = new CommonFunctions(mContext);
				String timeStamp = cmf.getTimeStamp();
				try {
					Date date = fmt1.parse(tvSampleCollectionDate
							.getText().toString());
					String formatted = fmt2.format(date);
					formatted = formatted + " " + timeStamp;
					collectionDate = formatted;
				} catch (ParseException e) {
					Log.e("Error", "Error", e);
				}

				String feedSampleID;
				String paymentInfoCode;
							
				// Edit path: queues a delete message for the FeedAnalysis rows of this sample,
				// removes the old local records by sample id and payment code, then reuses both
				// ids so the save below writes the sample again under the same id.
				if (flgIsEditMode) {

					String Tablename[] = { "FeedAnalysis" };
					// The where clause wraps the sample id between the same marker string on both
					// sides.
					String whereclause[] = { "FeedSampleID=" + "COOMMAAEEZ" + storedBean.getFeedSampleId() + "COOMMAAEEZ" };
					GenerateMessage msgGeneration = new GenerateMessage("DEL_FeedSample", storedBean.getFeedSampleId(),
							Tablename, whereclause, true, NewEditFeedSampleActivity.this);
					msgGeneration.execute();

					dbUtilObj.deleteNewEditOld(storedBean.getFeedSampleId(),
							storedBean.getPaymentInfoCode());

					feedSampleID = storedBean.getFeedSampleId();
					paymentInfoCode = storedBean.getPaymentInfoCode();

				} else {

					// New sample id built from the current clock, so two new saves within the same
					// second give the same id.
					Calendar add = Calendar.getInstance();
					Integer DD = add.get(Calendar.DATE);
					Integer MM = add.get(Calendar.MONTH) + 1;
					Integer YYYY = add.get(Calendar.YEAR);
					Integer hh = add.get(Calendar.HOUR_OF_DAY);
					Integer mm = add.get(Calendar.MINUTE);
					Integer ss = add.get(Calendar.SECOND);
										
					// Concatenates "4" with day, month (1-based), year, hour, minute and second,
					// each but the year padded to two digits, with no separators. For example, day
					// 5, month 3, hour 9, minute 7 and second 3 give "4" + "05" + "03" + year +
					// "09" + "07" + "03". paymentInfoCode is this same text with "FeedSam" in front.
					feedSampleID = String.format(Locale.US, "4%02d%02d%d%02d%02d%02d", DD, MM,
							YYYY, hh, mm, ss);
							
					paymentInfoCode = "FeedSam" + feedSampleID;
				}

				NewEditFeedSampleBean saveBean = new NewEditFeedSampleBean();
				saveBean.setFeedName(tvFeedName.getText().toString());
				saveBean.setFeedFrom(etFeedFrom.getText().toString());
				saveBean.setPerson_org(etRequestName.getText().toString());
				saveBean.setVillage(tvVillage.getText().toString());
				// A new sample stores the date from the form; an edited one keeps the stored
				// value, since the date row is disabled while editing.
				if (!flgIsEditMode) {
					saveBean.setSampleCollectionDate(collectionDate);
				} else {
					saveBean.setSampleCollectionDate(storedBean
							.getSampleCollectionDate());
				}
				saveBean.setTestingLab(tvTestingLab.getText().toString());
				saveBean.setRemarks(etRemarks.getText().toString());
				saveBean.setTotalTestingCharges(tvTotalCharges.getText()
						.toString());
				saveBean.setReceiptNumber(etReceiptNumber.getText().toString());
				saveBean.setImmidiateServiceCharge(etImmediateServiceCharge
						.getText().toString());
				// The list passed is the live FeedContentBean list with the header at index 0;
				// emptyAll clears that same list object once the save call has returned.
				saveBean.setAnalysisBeans(FeedContentBean);
				saveBean.setVillageCode(Villageid);
				saveBean.setFeedId(FeedCode);
				saveBean.setPersonnelID(personnelId);
				saveBean.setFeedSampleId(feedSampleID);
				saveBean.setLabCode(labCode);
				saveBean.setPaymentInfoCode(paymentInfoCode);
				// The flag tells the helper whether this write replaces a sample that was just
				// deleted.
				dbUtilObj.saveAddDeleteFeed(saveBean, flgIsEditMode);
				// Either path queues the same insert message keyed by the sample id.
				if (!flgIsEditMode) {

					GenerateMessage msgInstNew = new GenerateMessage("INST_FEEDSMPLRBP", feedSampleID, null, null, false,
							NewEditFeedSampleActivity.this);
					msgInstNew.execute();

				} else {

					GenerateMessage msgInstEdit = new GenerateMessage("INST_FEEDSMPLRBP", feedSampleID, null, null, false,
							NewEditFeedSampleActivity.this);
					msgInstEdit.execute();

				}

				// Clears the form after saving; flgIsEditMode stays set until OK is tapped on the
				// success dialog.
				emptyAll();

				AlertDialog.Builder FeedSaveSuccessfully = new AlertDialog.Builder(
						NewEditFeedSampleActivity.this.mContext);
				String SampleID = "Your Feed Sample Id is " + feedSampleID;
				FeedSaveSuccessfully.setTitle(mResource.getString(R.string.FeedSavedSuccessfully));
				FeedSaveSuccessfully.setMessage(SampleID);
				FeedSaveSuccessfully.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(final DialogInterface dialog,
									final int which) {
								
								// Edit mode ends only when the user confirms the success message.
								flgIsEditMode = false;
							}
						});
				FeedSaveSuccessfully.show();
			}
		});	

		llSampleCollectionDate.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {	
				// The first call builds the picker through onCreateDialog from year, month and
				// day; later calls reuse that dialog.
				showDialog(DATE_DIALOG_ID);				
			}
		});

		llTestingLab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View scroll) {
				
				ArrayList<String> LabNames = new ArrayList<String>();
				// Switch value 2 makes the side list click handler fill the lab field.
				sidemenuSwitch = 2;
				// Names are added in LabList order without filtering, so a tapped position indexes
				// LabList directly.
				for (int i = 0; i < LabList.size(); i++) {
					LabNames.add(LabList.get(i).getLabname());
				}
				adapter = new ArrayAdapter<String>(
						NewEditFeedSampleActivity.this,
						R.layout.component_sidemenu, LabNames);
				lvItems.setAdapter(adapter);
				// The search box is hidden, so the list always shows every entry and positions
				// stay aligned with the backing lists.
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();
			}
		});

		llLVillage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View scroll) {
			
				// Switch value 1 routes the next side list tap to the village field.
				sidemenuSwitch = 1;
				ArrayList<String> Villages = new ArrayList<String>();
				for (int i = 0; i < VillegeList.size(); i++) {
					Villages.add(VillegeList.get(i).getVillageName());
				}

				adapter = new ArrayAdapter<String>(
						NewEditFeedSampleActivity.this,
						R.layout.component_sidemenu, Villages);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();
			}
		});

		llFeedName.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View scroll) {
			
				// Switch value 0 routes the next side list tap to the feed field; names are listed
				// in Feeds order.
				sidemenuSwitch = 0;
				ArrayList<String> FeedNames = new ArrayList<String>();
				for (int i = 0; i < Feeds.size(); i++) {
					FeedNames.add(Feeds.get(i).NutrientName);
				}

				adapter = new ArrayAdapter<String>(
						NewEditFeedSampleActivity.this,
						R.layout.component_sidemenu, FeedNames);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				toggleMenu();
			}
		});

		btnContentAnalysis.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(final View select) {
				initContentDialog();
			}

		});

		// Tapping the dimmed area beside the side list closes it and brings back any popup that
		// was hidden to show the list.
		outsideView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				toggleMenu();
				if (isDialog) {
					dialog.show();
				}
			}
		});

		lvItems.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(
					final AdapterView<?> parent,
					final View view,
					final int position,
					final long id) {
				
				// The tapped text is shown in the field, while the code saved with the sample is
				// read from the backing list at the same position.
				final String text = parent
						.getItemAtPosition(position)
						.toString();
				
				switch (sidemenuSwitch) {

				case 0:
					FeedCode = Feeds.get(position).getNutrientCode();
					tvFeedName.setText(text);
					break;

				case 1:
					Villageid = VillegeList.get(position)
							.getVillageID();
					tvVillage.setText(text);
					break;

				case 2:
					labCode = LabList.get(position)
							.getLabCode();
					tvTestingLab.setText(text);
					break;

				// Cases 3 and 4 serve the content popup; the positions kept here later pick the
				// analysis and content codes in btnAddFeed's handler.
				case 3:
					tvFeedSubClass.setText(text);
					lvPositionAnalysis = position;
					break;

				case 4:
					tvContent.setText(text);
					lvPositonContent = position;
					break;
									
				}
				
				// The list was open for this tap, so toggling closes it; a hidden popup is then
				// shown again.
				toggleMenu();				
				if (isDialog) {
					dialog.show();
				}
				
			}
		});

	}

	/**
	 *  This method is used to fetch data from database in form of bean objects.
	 */	
	private void getDbData() {
		// With no saved user name the default basic details are read; otherwise the row for that
		// user, whose column is spelled PersonnelID.
		String currentUsersPersonnelID = CommonFunctions
				.getSavedStringData(NewEditFeedSampleActivity.this,
						"currentUserName");

		if (StringUtility.isNullString(currentUsersPersonnelID)) {
			Cursor c = dbUtilObj.getBasicDetails();
			personnelId = c.getString(c.getColumnIndex("personnelID"));
			c.close();

		} else {
			Cursor c = dbUtilObj.getBasicDetails(currentUsersPersonnelID);
			personnelId = c.getString(c.getColumnIndex("PersonnelID"));
			c.close();
		}
		// The location string is comma separated; "3,7" would give LocationIds of {"3", "7"}, and
		// the array allocated first is replaced by split's own result.
		locationID = dbUtilObj.getLocationIDOfLoggedUser(Integer
				.parseInt(personnelId));
		LocationIds = new String[locationID.split(",").length];
		LocationIds = locationID.split(",");
	}



	/**
	 * This method is used to initialize popup dialog to get feed details through feedSampleId on the basis of edit mode or save mode.
	 */
	public void initSearchFeedDialog() {
		
		// Edit mode starts as soon as the search popup opens; both ways of leaving it without a
		// match turn it off again.
		flgIsEditMode = true;
		
		dialog = null;
		// Marks a popup as open so side list handlers know to re-show it.
		isDialog = true;
		dialog = new Dialog(this);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_search_feed_sampleid);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(true);
		// Copies the window attributes and widens the popup to the full screen width.
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();
		
		final EditText etFeedSampleId = (EditText) dialog
				.findViewById(R.id.etFeedSampleId);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancle);
		Button btnSearch = (Button) dialog.findViewById(R.id.btnSearch);
		
		// Back or an outside tap cancels the search and returns the form to new-sample mode.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				
				isDialog = false;
				flgIsEditMode = false;
			}
		});
		
		btnCancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
							
				flgIsEditMode = false;
				dialog.dismiss();
				isDialog = false;
			}
		});
		btnSearch.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// The typed id is looked up; no match leaves the form untouched and puts an error
				// on the id field.
				if (etFeedSampleId.getText() != null) {

					String sampleId = etFeedSampleId.getText().toString();
					storedBean = dbUtilObj.getNewEditSampleBean(sampleId);
					if (storedBean != null) {

						// Only the feed code is copied back from the stored bean; the other fields
						// are filled with display names looked up from their codes.
						FeedCode = storedBean.getFeedId();
						String feedName = dbUtilObj
								.getFeedName(storedBean.getFeedId());
						tvFeedName.setText(feedName);
						etFeedFrom.setText(storedBean.getFeedFrom());
						etRequestName.setText(storedBean.getPerson_org());

						String labName = dbUtilObj.getLabname(storedBean
								.getLabCode());
						tvTestingLab.setText(labName);

						// The stored village code must be numeric, since it is parsed as an int
						// for the name lookup.
						String villageName = dbUtilObj.getVillageName(Integer
								.parseInt(storedBean.getVillageCode()));
						tvVillage.setText(villageName);

						// The first ten characters of the stored yyyy-MM-dd value are shown as
						// dd-MM-yyyy; a shorter or unparsable value is logged and the date text is
						// set from null.
						SimpleDateFormat fmt1 = new SimpleDateFormat(
								"dd-MM-yyyy");
						SimpleDateFormat fmt2 = new SimpleDateFormat(
								"yyyy-MM-dd");
						String collectionDate = null;
						try {

							Date date = fmt2.parse(storedBean
									.getSampleCollectionDate().substring(0, 10));
							String formatted = fmt1.format(date);
							collectionDate = formatted;
						} catch (Exception e) {
							Log.e("Error", "Error", e);
						}

						tvSampleCollectionDate.setText(collectionDate);

						etRemarks.setText(storedBean.getRemarks());

						etImmediateServiceCharge.setText(storedBean
								.getImmidiateServiceCharge());

						etReceiptNumber.setText(storedBean.getReceiptNumber());

						// For each stored row the names are looked up from its analysis and
						// content codes (index 0 is the analysis name, index 1 the content name)
						// and its charge is added to the total; rows charged "150" and "75.5" give
						// 225.5.
						int totalContent = storedBean.getAnalysisBeans().size();
						Float Charges = 0.0f;
						for (int k = 0; k < totalContent; k++) {
							String AnalysisID = storedBean.getAnalysisBeans().get(k).getAnalysisCode();
							String ContentID = storedBean.getAnalysisBeans().get(k).getContentCode();
							ArrayList<String> feedname = dbUtilObj.getAnalysisContentName(AnalysisID,
											ContentID);
							storedBean.getAnalysisBeans().get(k).setAnalysis(feedname.get(0));
							storedBean.getAnalysisBeans().get(k).setContent(feedname.get(1));
							Charges = Charges
									+ Float.parseFloat(storedBean
											.getAnalysisBeans().get(k)
											.getTestingCharges());
						}

						tvTotalCharges.setText(Charges.toString());

						// Rows after the header are dropped, then the stored analysis rows are
						// appended.
						FeedContentBean.subList(1, FeedContentBean.size()).clear();
						FeedContentBean.addAll(storedBean.getAnalysisBeans());

						// A new adapter over the same list; its constructor also clears any row
						// selections.
						adpFeed = new FeedAdapter(
								NewEditFeedSampleActivity.this,
								FeedContentBean);

						// Only the analysis rows stay changeable; the other fields are locked
						// until emptyAll runs.
						disableEdit();
						
						isDialog = false;
						dialog.dismiss();

					} else {

						etFeedSampleId.setError("Invalid Sample Id");
						etFeedSampleId.requestFocus();

					}
				}
			}
		});
		

	}

	/**
	 *  This method is used to disable the form fields when data is populated from database.
	 * 	Presently these fields are blocked from editing.
	 */	
	public void disableEdit() {

		// Each field enabled again in emptyAll is disabled here, so the two lists must be kept in
		// step.
		llFeedName.setEnabled(false);
		etFeedFrom.setEnabled(false);
		etRequestName.setEnabled(false);
		llTestingLab.setEnabled(false);
		llLVillage.setEnabled(false);
		llSampleCollectionDate.setEnabled(false);
		etRemarks.setEnabled(false);
		etReceiptNumber.setEnabled(false);
		etImmediateServiceCharge.setEnabled(false);

	}

	/**
	 * Recomputes the total testing charges from the rows after the header.
	 */
	private void updateTotalCharges() {
		// Starts at index 1 to skip the header; with only the header the total shows "0.0", and a
		// charge that is not a number throws NumberFormatException.
		Float TotalCharges = 0.0f;
		for (int k = 1; k < FeedContentBean.size(); k++) {
			TotalCharges = TotalCharges
					+ Float.parseFloat(FeedContentBean.get(k).getTestingCharges());
		}
		tvTotalCharges.setText(TotalCharges.toString());
	}
	
	/**
	 * This method is used to initialize popup dialog to get content and analysis from user.
	 */
	public void initContentDialog() {
		
		// A fresh popup each time; isDialog lets the side list handlers show it again after
		// choosing an analysis or content.
		dialog = null;
		isDialog = true;
		dialog = new Dialog(this);
		dialog.getWindow().getAttributes().windowAnimations = R.style.PauseDialogAnimation;
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.popup_content_analysis);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		dialog.setCancelable(true);
		// Cleared so a cancel in this session undoes rows unless this session's save button is
		// used.
		flgSaved = false;
		// Back or an outside tap: rows added in this session are removed unless they were saved,
		// and the total is recomputed from what is left.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface arg0) {
				
				isDialog = false;
				if (!flgSaved) {
					FeedContentBean.removeAll(tempFeedContentBean);
					tempFeedContentBean.clear();
				}else flgSaved = false;
				updateTotalCharges();
			}
		});
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
		lp.copyFrom(dialog.getWindow().getAttributes());
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		dialog.getWindow().setAttributes(lp);
		dialog.show();

		LinearLayout llFeedSubClass = (LinearLayout) dialog
				.findViewById(R.id.llFeedSubClass);
		LinearLayout llContents = (LinearLayout) dialog.findViewById(R.id.llContents);
		tvContent = (TextView) dialog.findViewById(R.id.tvContent);
		tvFeedSubClass = (TextView) dialog.findViewById(R.id.tvFeedSubClass);
		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancle);
		Button btnAddFeed = (Button) dialog.findViewById(R.id.btnAddFeed);
		final ListView lvContent = (ListView) dialog
				.findViewById(R.id.lvContent);
		final Button btnSaveListContent = (Button) dialog
				.findViewById(R.id.btnSaveListContent);
		final Button btnDeleteListContent = (Button) dialog
				.findViewById(R.id.btnDeleteListContent);
		final EditText etTestingCharges = (EditText) dialog
				.findViewById(R.id.etTestingCharges);
		etTestingCharges.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		// Row selections from an earlier popup are dropped before the list is bound.
		selectedFeedBeans.clear();
		lvContent.setAdapter(adpFeed);

		// The row list and its buttons are made visible only when rows exist beyond the header.
		if (FeedContentBean.size() > 1) {
			lvContent.setVisibility(View.VISIBLE);
			btnSaveListContent.setVisibility(View.VISIBLE);
			btnDeleteListContent.setVisibility(View.VISIBLE);
		}

		// Sums rows 1 to size-1 (k+1 skips the header); with the header and two rows, k takes 0
		// and 1 and reads indices 1 and 2.
		btnSaveListContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Float TotalCharges = 0.0f;
				flgSaved = true;
				for (int k = 0; k < FeedContentBean.size() - 1; k++) {
					TotalCharges = TotalCharges
							+ Float.parseFloat(FeedContentBean.get(k + 1)
									.getTestingCharges());
				}
				tvTotalCharges.setText(TotalCharges.toString());
				dialog.dismiss();
				tempFeedContentBean.clear();
				isDialog = false;
			}
		});
		
		// Any dismissal empties the undo list; hide() used for the side list is not a dismissal,
		// so added rows stay undoable while the list is open.
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				
				tempFeedContentBean.clear();
			}
		});

		btnDeleteListContent.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Positions are sorted ascending and removed from the highest down, so each
				// removal leaves the lower indices valid; selections {3, 1} remove index 3 and
				// then index 1.
				Collections.sort(selectedFeedBeans);
				for (int i = selectedFeedBeans.size() - 1; i >= 0; i--) {
					int rowPosition = selectedFeedBeans.get(i);

					// Skipping First Element because its for header:
					if (rowPosition != 0) {
						FeedContentBean.remove(rowPosition);
					}

				}
				// The total text changes only on save or cancel, not here.
				adpFeed.notifyDataSetChanged();
				selectedFeedBeans.clear();

				if (FeedContentBean.size() <= 1) {
					lvContent.setVisibility(View.GONE);
					btnSaveListContent.setVisibility(View.GONE);
					btnDeleteListContent.setVisibility(View.GONE);
				}

			}
		});
		btnAddFeed.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Needs an analysis, a content and a charge before a row is added; the charge
				// error is shown on its field instead of an alert.
				if (tvFeedSubClass.getText() == null
						| tvFeedSubClass.getText().toString().equals("")) {

					AlertDialog.Builder SelectAnalysis = new AlertDialog.Builder(
							dialog.getContext());
					String SelectAnalysisFirst = mResource.getString(R.string.SelectAnalysisFirst);
					SelectAnalysis.setMessage(SelectAnalysisFirst);
					SelectAnalysis.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
								}
							});
					SelectAnalysis.show();
					return;

				} else if (tvContent.getText() == null
						| tvContent.getText().toString().equals("")) {

					AlertDialog.Builder SelectContent = new AlertDialog.Builder(
							dialog.getContext());
					String SelectContented = mResource.getString(R.string.SelectContent);
					SelectContent.setMessage(SelectContented);
					SelectContent.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
								}
							});
					SelectContent.show();
					return;

				} else if (etTestingCharges.getText() == null
						| etTestingCharges.getText().toString().equals("")) {
					String EnterCharges = mResource.getString(R.string.EnterTestingCharges);
					etTestingCharges.setError(EnterCharges);

					return;
				}

				boolean flgContentExsist = false;

				// Content names are compared case-insensitively against every row; a match alerts
				// and skips the add.
				for (int h = 0; h < FeedContentBean.size(); h++) {
					String Content = tvContent.getText().toString();
					if (FeedContentBean.get(h).getContent()
							.equalsIgnoreCase(Content)) {
						flgContentExsist = true;
						String ContentExsist = mResource.getString(R.string.ContentAlreadyExsist);
						AlertDialog.Builder contentExistsDialog = new AlertDialog.Builder(NewEditFeedSampleActivity.this.mContext);
						contentExistsDialog.setMessage(ContentExsist);
						contentExistsDialog.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {
									}
								});	
						contentExistsDialog.show();
						break;
					}
				}

				if (!flgContentExsist) {

					// The codes come from the lists at the positions chosen in the side list; a
					// content code is read with getAnalysisCode because ContentList holds
					// AnalysisBean objects.
					FeedContentBean c = new FeedContentBean();
					c.setAnalysis(tvFeedSubClass.getText().toString());
					c.setContent(tvContent.getText().toString());
					c.setTestingCharges(etTestingCharges.getText().toString());
					c.setAnalysisCode(AnalysisList.get(lvPositionAnalysis)
							.getAnalysisCode());
					c.setContentCode(ContentList.get(lvPositonContent)
							.getAnalysisCode());
					// Added to both lists: the undo list lets cancel remove exactly this session's
					// rows.
					tempFeedContentBean.add(c);
					FeedContentBean.add(c);
					adpFeed.notifyDataSetChanged();
					lvContent.setVisibility(View.VISIBLE);
					btnSaveListContent.setVisibility(View.VISIBLE);
					btnDeleteListContent.setVisibility(View.VISIBLE);
					// The inputs are cleared for the next row, but lvPositionAnalysis keeps the
					// last analysis position.
					tvFeedSubClass.setText("");
					tvContent.setText("");
					etTestingCharges.setText("");
				}

			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(final View pause) {

				// Explicit cancel undoes this session's added rows, refreshes the total and closes
				// the popup.
				FeedContentBean.removeAll(tempFeedContentBean);
				updateTotalCharges();
				isDialog = false;
				tempFeedContentBean.clear();
				dialog.dismiss();
			}
		});

		llContents.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				// Contents depend on the chosen analysis, so the list is offered only once an
				// analysis text and position are set.
				sidemenuSwitch = 4;
				if (tvFeedSubClass.getText() == null
						| tvFeedSubClass.getText().toString().equals("")
						| lvPositionAnalysis == -1) {
					AlertDialog.Builder SelectAnalysis = new AlertDialog.Builder(
							mContext);
					String SelectAnalysisFirst = mResource.getString(R.string.SelectAnalysisFirst);
					SelectAnalysis.setMessage(SelectAnalysisFirst);
					SelectAnalysis.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
								}
							});
					SelectAnalysis.show();
					return;
				} else {

					ArrayList<String> ListContetName = new ArrayList<String>();
					AnalysisBean ab = AnalysisList.get(lvPositionAnalysis);
					String AnalysisCode = ab.getAnalysisCode();
					
					// Content choices are fetched for the chosen analysis code each time,
					// replacing ContentList so positions match the new list.
					ContentList = dbUtilObj.getContentList(AnalysisCode);
					
					for (int w = 0; w < ContentList.size(); w++) {
						ListContetName.add(ContentList.get(w).getAnalysisName());
					}

					adapter = new ArrayAdapter<String>(
							NewEditFeedSampleActivity.this,
							R.layout.component_sidemenu, ListContetName);
					lvItems.setAdapter(adapter);
					etsideMenuSearch.setVisibility(View.GONE);
					// hide() keeps the popup and its state; the side list click or outside tap
					// shows it again.
					dialog.hide();

					toggleMenu();
				}
			}
		});

		llFeedSubClass.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ArrayList<String> ListAnalyse = new ArrayList<String>();

				sidemenuSwitch = 3;
				
				// The analysis list is reloaded on every tap and replaces AnalysisList, whose
				// positions the add handler reads.
				AnalysisList = dbUtilObj.getAnalysisList();
				for (int e = 0; e < AnalysisList.size(); e++) {
					ListAnalyse.add(AnalysisList.get(e).getAnalysisName());
				}
				adapter = new ArrayAdapter<String>(
						NewEditFeedSampleActivity.this,
						R.layout.component_sidemenu, ListAnalyse);
				lvItems.setAdapter(adapter);
				etsideMenuSearch.setVisibility(View.GONE);
				dialog.hide();
				toggleMenu();

			}
		});

	}

	/**
	 *  	Return whether or not the sidebar is visible.
	 * 	
	 *		@return true if the sidebar is visible, false if not.
	 */
	public boolean isShown() {

		// Visibility of the side list decides whether toggles, back presses and taps open or close
		// it.
		return sideNavigationMenu.isShown();
	}

	/**
	 * 	Toggle the visibility of the sidebar.
	 */
	public void toggleMenu() {

		// Every open and close of the side list goes through here, so callers need not know its
		// current state.
		if (isShown()) {
			hideMenu();
		} else {
			showMenu();
		}
	}

	/**
	 * 	Shows the sidebar with a slide + fade animation.
	 */
	public void showMenu() {

		// The outside view is shown with the list so that taps beside it reach the close handler.
		outsideView.setVisibility(View.VISIBLE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_navigation_fade_in));

		sideNavigationMenu.setVisibility(View.VISIBLE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				mContext, R.anim.side_navigation_in_from_right));
	}

	
	/**
	 * 	Hide the menu.
	 */
	public void hideMenu() {

		// Both views are set to GONE before their exit animations start.
		outsideView.setVisibility(View.GONE);
		outsideView.startAnimation(AnimationUtils.loadAnimation(mContext,
				R.anim.side_navigation_fade_out));

		sideNavigationMenu.setVisibility(View.GONE);
		sideNavigationMenu.startAnimation(AnimationUtils.loadAnimation(
				getBaseContext(), R.anim.side_navigation_out_to_right));
	}

	/**
	 * Lists analysis rows, styles index 0 as the header, and records tapped positions in the
	 * activity's selectedFeedBeans for deletion.
	 */
	public class FeedAdapter extends BaseAdapter {
		Context context;
		ArrayList<FeedContentBean> addFeedBeans;
		private LayoutInflater inflater = null;

		FeedAdapter(Context context, ArrayList<FeedContentBean> addFeedBeans) {
			this.context = context;
			this.addFeedBeans = addFeedBeans;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Building an adapter drops any earlier selections, since they were positions in the
			// old rows.
			selectedFeedBeans.clear();

		}

		@Override
		public int getCount() {
			return addFeedBeans.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself, not the bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {

			// A fresh row view is inflated on every call. The highlight follows selectedFeedBeans
			// and is toggled in the click handler.
			convertView = inflater.inflate(R.layout.component_content_feed,
					null);

			TextView tvAnalysis = (TextView) convertView
					.findViewById(R.id.tvAnalysis);
			TextView tvContent = (TextView) convertView
					.findViewById(R.id.tvContent);
			TextView tvCharges = (TextView) convertView
					.findViewById(R.id.tvCharges);

			FeedContentBean bean = addFeedBeans.get(position);
			LinearLayout llParent = (LinearLayout) convertView
					.findViewById(R.id.llParent);

			// The header gets its own background and text colors; other rows use the layout's
			// default unless selected.
			if (position == 0) {

				llParent.setBackgroundColor(Color.parseColor("#2780DF"));
				tvAnalysis.setTextColor(Color.parseColor("#ffffff"));
				tvContent.setTextColor(Color.parseColor("#ffffff"));
				tvCharges.setTextColor(Color.parseColor("#ffffff"));

			} else if (selectedFeedBeans.contains(position)) {
				llParent.setBackgroundColor(Color.parseColor("#A4CB5E"));
			}
			llParent.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					// The header cannot be selected; a tap toggles the row's position in the
					// selection list and its background.
					if (position != 0) {

						if (selectedFeedBeans.contains(position)) {

							v.setBackgroundColor(Color.parseColor("#ffffff"));
							// Removal goes by index from indexOf, because remove with an int on
							// this Integer list would treat the position as an index.
							int indexSelctdFeed = selectedFeedBeans
									.indexOf(position);
							selectedFeedBeans.remove(indexSelctdFeed);

						} else {

							v.setBackgroundColor(Color.parseColor("#A4CB5E"));
							selectedFeedBeans.add(position);

						}
					}
				}
			});

			tvAnalysis.setText(bean.getAnalysis());
			tvContent.setText(bean.getContent());
			tvCharges.setText(bean.getTestingCharges());

			// The common font is applied to every row view built here.
			CommonUIUtility.setFont(context, (ViewGroup) convertView);

			return convertView;
		}

	}
		
	/* (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	public void onBackPressed() {

		// With the side list open, back closes it and restores any hidden popup; otherwise the
		// user confirms before the activity finishes.
		if (isShown()) {

			toggleMenu();
			if (isDialog) {
				dialog.show();
			}

		} else {
			String message = mResource
					.getString(R.string.Areyousureyouwanttoexit);
			AlertDialog.Builder confirmDialog = new AlertDialog.Builder(this);
			confirmDialog.setMessage(message)
					.setNegativeButton(android.R.string.no, null)
					.setPositiveButton(android.R.string.yes,
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(
										final DialogInterface dialog,
										final int which) {
									finish();
								}

							});
			confirmDialog.show();

		}
	}

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreateDialog(int)
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected android.app.Dialog onCreateDialog(int id) {
		// The date picker is the only dialog built here and starts at the current year, month and
		// day; any other id gets null.
		switch (id) {
		case DATE_DIALOG_ID:
			return new DatePickerDialog(this, datePickerListener, year, month,
					day);
		}
		return null;
	}

	/**
	 * 	Listener that listens on the change of Date selected for Sample Collection Date.
	 */	
	private DatePickerDialog.OnDateSetListener datePickerListener = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			// The fields take the picked values before the check below, whichever branch then
			// runs.
			year = selectedYear;
			month = selectedMonth;
			day = selectedDay;

			StringBuilder newDate = new StringBuilder().append(day).append("-")
					.append(month + 1).append("-").append(year).append(" ");
			SimpleDateFormat dateFormatter = new SimpleDateFormat("dd-MM-yyyy");
			Date selectedDate = null;
			Date cDate = null;
			try {
				
				selectedDate = dateFormatter.parse(newDate.toString());
				cDate = dateFormatter.parse(currentDate.toString());
				
			} catch (ParseException e) {
				Log.e("Error", "Error", e);
			}

			// Both dates parse to midnight, so today is not after today and is accepted; only
			// later days are refused.
			if (selectedDate.after(cDate)) {

				String notPreviousDate = mResource.getString(R.string.CantSelectFutureDate);
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						mContext);
				alertDialog
						.setMessage(notPreviousDate)
						.setNegativeButton(android.R.string.no, null)
						.setPositiveButton(android.R.string.yes,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(
											final DialogInterface dialog,
											final int which) {

										// Either answer leaves the previous date in place.
										dialog.dismiss();

									}
								});

				alertDialog.show();
			} else {
											
				// Shown in the same unpadded day-month-year form as the initial date.
				tvSampleCollectionDate.setText(new StringBuilder().append(day)
						.append("-").append(month + 1).append("-").append(year)
						.append(" "));
								
				dpResult.init(year, month, day, null);
			}
		}
	};
	
	/**
	 * 	This method is used to reset all data.
	 */
	public void emptyAll() {
		
		// Blanks every form field and enables each one disabled by disableEdit; edit mode and the
		// chosen codes are left as they are.
		tvFeedName.setText("");
		etFeedFrom.setText("");
		etRequestName.setText("");
		tvVillage.setText("");
		tvSampleCollectionDate.setText("");
		tvTestingLab.setText("");
		etRemarks.setText("");
		tvTotalCharges.setText("");
		etReceiptNumber.setText("");
		etImmediateServiceCharge.setText("");

		llFeedName.setEnabled(true);
		etFeedFrom.setEnabled(true);
		etRequestName.setEnabled(true);
		llTestingLab.setEnabled(true);
		llLVillage.setEnabled(true);
		llSampleCollectionDate.setEnabled(true);
		etRemarks.setEnabled(true);
		etReceiptNumber.setEnabled(true);
		etImmediateServiceCharge.setEnabled(true);
		
		FeedContentBean c = new FeedContentBean();
		c.setAnalysis("Analysis");
		c.setContent("Contents");
		c.setTestingCharges("Testing Charges");
		// The same list object is cleared and refilled, so adpFeed stays bound to it and the
		// header is back at index 0.
		this.FeedContentBean.clear();
		this.FeedContentBean.add(c);

	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.new_edit_feed_sample, menu);		
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		// Opens the search popup that loads a saved sample into the form for editing.
		case R.id.EditFeedSample:
			initSearchFeedDialog();
			return true;
			
		case android.R.id.home:
			finish();
			break;
		}	 
		 // Every item is reported as handled, including those matched by no case.
		 return true;		
	}
	
	@Override
	protected void onDestroy() {
	
		// Data held with the helper is cleared before the activity is torn down.
		CommonUIUtility commonUIUtility = new CommonUIUtility(this);
		commonUIUtility.clearData(dbUtilObj);
		super.onDestroy();
	
	}

}
