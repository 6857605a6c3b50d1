/*
 * Shows a report of a user's closed visit bookings in an expandable list, grouped by closing date.
 * Startup runs in a fixed order: the action bar gets an up button, the database helper is created,
 * the user name and personnel id are read, and only then is the list bound, because every report
 * query is filtered by that personnel id. For each distinct closed date, the activity loads that
 * date's bookings into a VisitClosedVO and hands the whole list to ExpandableAdapter. The database
 * helper is passed to CommonUIUtility.clearData when the activity is destroyed.
 */
package coop.nddb.visit_booking;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ExpandableListView;

import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class Report_ClosedVisitBookingActivity extends Activity {
	private ActionBar mActionBar;

	private DatabaseHelper dbUtilObj;
	private String mUsername, personnelID;

	private ExpandableListView expandableListView;

	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_visit_booking_report_closed_visit);
		init();
	}

	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		bindView();
	}

	private void initActionbar() {
		mActionBar = getActionBar();
		mActionBar.setDisplayHomeAsUpEnabled(true);
		mActionBar.setHomeButtonEnabled(true);
	}

	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	private void getBasicDetails() {
		Cursor cur;
		// The saved currentUserName preference chooses the query: when it is a null string, the
		// helper's no-argument getBasicDetails is used; otherwise the details for that saved name
		// are loaded.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(Report_ClosedVisitBookingActivity.this, "currentUserName"))) {
			cur = dbUtilObj.getBasicDetails();
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("personnelID"));
		} else {
			cur = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(Report_ClosedVisitBookingActivity.this, "currentUserName"));
			mUsername = cur.getString(cur.getColumnIndex("UserName"));
			personnelID = cur.getString(cur.getColumnIndex("PersonnelID"));
		}
		// The cursor is closed once both values have been copied into fields.
		cur.close();
	}

	private void bindView() {
		expandableListView = (ExpandableListView) findViewById(R.id.expandableListView);
		bindData();
	}

	public boolean onOptionsItemSelected(final MenuItem item) {

		// The keyboard is hidden for every menu item, before the item is checked.
		CommonFunctions.hideKeyboard(Report_ClosedVisitBookingActivity.this);
		switch (item.getItemId()) {
		// The home button acts like the back key; other items return false, so they are left to
		// the default menu handling.
		case android.R.id.home:
			onBackPressed();
			return true;
		}
		return false;
	}

	private void bindData() {
		ArrayList<VisitClosedVO> mArrayVisitClosedVO = new ArrayList<VisitClosedVO>();
		Cursor mCursor = dbUtilObj.getDistnitClosedReportData(personnelID);
		// Rows are read only when DatabaseHelper.checkCursor accepts the cursor; otherwise the
		// list stays empty and the adapter is still set, giving an empty report.
		if (DatabaseHelper.checkCursor(mCursor)) {
			int count = mCursor.getCount();
			// Each row of this cursor supplies one closing date and so one group.
			for (int i = 0; i < count; i++) {
				String date = mCursor.getString(mCursor.getColumnIndex("StatusClosedDate"));
				ArrayList<Visit_BookingVO> arrayVisitBooking = getVisyBookingData(date);

				VisitClosedVO mVisitClosedVO = new VisitClosedVO();
				mVisitClosedVO.setDate(date);
				// The count is taken from one query's list, while the stored children come from a
				// second query for the same date, so each date is queried twice.
				mVisitClosedVO.setCount(arrayVisitBooking.size());
				mVisitClosedVO.setArrayVisitVO(getVisyBookingData(date));
				mArrayVisitClosedVO.add(mVisitClosedVO);
				mCursor.moveToNext();
			}
		}
		// The cursor is closed whenever it is non-null, including when checkCursor rejected it.
		if (mCursor != null) {
			mCursor.close();
		}
		setAdapter(mArrayVisitClosedVO);
	}

	/**
	 * Builds one Visit_BookingVO per cursor row for the given personnel id and closing date,
	 * copying the village, owner, address, mobile number, remarks, symptoms and priority columns;
	 * an empty list comes back when the cursor is not accepted.
	 */
	private ArrayList<Visit_BookingVO> getVisyBookingData(final String date) {
		ArrayList<Visit_BookingVO> arrayVisitBooking = new ArrayList<Visit_BookingVO>();
		Cursor mCursor = dbUtilObj.getClosedReportData(personnelID, date);
		if (DatabaseHelper.checkCursor(mCursor)) {
			int count = mCursor.getCount();
			for (int i = 0; i < count; i++) {

				Visit_BookingVO mVisit_BookingVO = new Visit_BookingVO();

				mVisit_BookingVO.setVillageName(mCursor.getString(mCursor.getColumnIndex("VillageName")));
				mVisit_BookingVO.setOwnerName(mCursor.getString(mCursor.getColumnIndex("OwnerName")));
				mVisit_BookingVO.setAddress(mCursor.getString(mCursor.getColumnIndex("Address")));
				mVisit_BookingVO.setMobileNo(mCursor.getString(mCursor.getColumnIndex("MobileNo")));
				mVisit_BookingVO.setRemarks(mCursor.getString(mCursor.getColumnIndex("Remarks")));
				mVisit_BookingVO.setSymtomps(mCursor.getString(mCursor.getColumnIndex("symtomps")));
				mVisit_BookingVO.setPriority(mCursor.getString(mCursor.getColumnIndex("Priority")));

				arrayVisitBooking.add(mVisit_BookingVO);
				mCursor.moveToNext();
			}
		}
		if (mCursor != null) {
			mCursor.close();
		}
		return arrayVisitBooking;
	}

	private void setAdapter(final ArrayList<VisitClosedVO> mArrayVisitClosedVO) {
		expandableListView.setIndicatorBounds(5, 5);
		ExpandableAdapter adapter = new ExpandableAdapter(mArrayVisitClosedVO, Report_ClosedVisitBookingActivity.this);
		// This second call replaces the bounds set above, so the group indicator ends up between 0
		// and 20 pixels.
		expandableListView.setIndicatorBounds(0, 20);
		expandableListView.setAdapter(adapter);
	}

	@Override
	protected void onDestroy() {
		// The helper is handed to clearData before super.onDestroy runs.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
