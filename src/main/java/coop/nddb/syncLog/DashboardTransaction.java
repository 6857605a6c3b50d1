/*
 * Shows a dashboard of transaction counts for the current user over a chosen date range, read from
 * the local database. Startup sets up the action bar, the database helper and the session details,
 * defaults the range to today, binds the views, and then opens a date range dialog. The From and
 * To pickers correct each picked date against the other date and against today. They keep the
 * working Calendars in the dialog TextViews' tags, and OK reads those tags. setValue then stores
 * the range, refreshes the header and starts one GetCount task per TrasnsactionCountQuery
 * constant, each filling its own TextView.
 */
package coop.nddb.syncLog;

import android.app.ActionBar;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.Dialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.DateUtility.OnDateSelection;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.Query;
import coop.nddb.utils.StringUtility;

import java.util.Calendar;

public class DashboardTransaction extends Activity {

	private TextView tvDateRange;

	/**
	 * Section containers. setValue makes every one of them visible once a range is applied.
	 */
	private LinearLayout llParentView, llRegistration, llBreeding,
			llNutrition, llHealth;

	/**
	 * One constant per count on the dashboard. GetCount.doInBackground maps each constant to its
	 * Query builder, so a new constant needs a case there, plus a TextView and a task in setValue,
	 * or it gets no query string.
	 */
	public enum TrasnsactionCountQuery {
		Registration, Registration_Born, FarmerRegistration, Movement_Sale, Movement_Death, EartagChange, Re_Registration, AI, PD, Calving, SBM, MR, PutToMR, DryOff, Typing, RBP, Vaccination, Deworming,
		MassVaccination, MassDeworming, Treatment
	}

	private TextView tvUserName, tvRegistration, tvRegistrationBorn,
			tvFarmerRegistration, tvMovementSale, tvMovementDeath,
			tvEarTagChange, tvReRegistration, tvAI, tvPD, tvCalving, tvSBR,
			tvMR, tvPutToMR, tvDryOff, tvTyping, tvRBP, tvVaccination,
			tvDeworming, tvMassVaccination, tvMassDeworming, tvTreatment;

	/**
	 * The active range as database-style strings. They seed every new range dialog and are
	 * replaced only when OK is pressed.
	 */
	private String mFromDate, mToDate;

	/**
	 * Filled once by getBasicDetails during init.
	 */
	private String mUsername, personnelID;

	/**
	 * Used by the UI thread and by every GetCount task, and handed to CommonUIUtility.clearData in
	 * onDestroy.
	 */
	private DatabaseHelper dbUtilObj;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dashboard_transaction);
		init();
	}

	/**
	 * Order matters here. The helper must exist before getBasicDetails may query it, initValues
	 * must run before getDateRange because the dialog is seeded from mFromDate and mToDate, and
	 * bindView must run before any OK press reaches setValue.
	 */
	private void init() {
		initActionbar();
		initDatabaseHelper();
		getBasicDetails();
		initValues();
		bindView();
		// false makes the first dialog non-cancelable, so the dashboard stays unfilled until a
		// range is confirmed with OK.
		getDateRange(false);
	}

	private void initValues() {
		// Both bounds come from the same day. A day D gives D at 00:00:00.000 and D at
		// 23:59:59.999, so the default range is exactly one whole day.
		Calendar calendar = Calendar.getInstance();
		mFromDate = DateUtility.getFormatedDate(calendar,
				"yyyy-MM-dd 00:00:00.000");
		mToDate = DateUtility.getFormatedDate(calendar,
				"yyyy-MM-dd 23:59:59.999");

	}

	private void initActionbar() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	/**
	 * 
	 * Method Description: This method used to init the database helper class
	 * object
	 */
	private void initDatabaseHelper() {
		dbUtilObj = new DatabaseHelper(this);
	}

	/**
	 * 
	 * Method Description: This method used to get the basic details of the
	 * current session
	 */
	private void getBasicDetails() {
		// Prefers the user name and personnel ID saved by CommonFunctions. Only when the saved
		// name is null or empty does it read them from the cursor returned by
		// DatabaseHelper.getBasicDetails, and that cursor is closed afterwards.
		if (StringUtility.isNullString(CommonFunctions.getSavedStringData(this,
				"currentUserName"))) {
			Cursor cursor = dbUtilObj.getBasicDetails();
			mUsername = cursor.getString(cursor
					.getColumnIndex("UserName"));
			personnelID = cursor.getString(cursor
					.getColumnIndex("personnelID"));
			cursor.close();
		} else {
			mUsername = CommonFunctions.getSavedStringData(this,
					"currentUserName");
			personnelID = CommonFunctions.getSavedStringData(this,
					"personnelID");
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// The Up arrow closes the dashboard. Any other item returns false so the framework can
		// handle it.
		case android.R.id.home:
			finish();
			return true;
		}
		return false;
	}

	/**
	 * Method Description: This method used to bind views.
	 */
	private void bindView() {

		llParentView = (LinearLayout) findViewById(R.id.llParentView);
		tvUserName = (TextView) findViewById(R.id.tvUserName);

		tvDateRange = (TextView) findViewById(R.id.tvDateRange);
		llRegistration = (LinearLayout) findViewById(R.id.llRegistration);
		tvRegistration = (TextView) findViewById(R.id.tvRegistration);
		tvRegistrationBorn = (TextView) findViewById(R.id.tvRegistrationBorn);
		tvFarmerRegistration = (TextView) findViewById(R.id.tvFarmerRegistration);
		tvMovementSale = (TextView) findViewById(R.id.tvMovementSale);
		tvMovementDeath = (TextView) findViewById(R.id.tvMovementDeath);
		tvEarTagChange = (TextView) findViewById(R.id.tvEarTagChange);
		tvReRegistration = (TextView) findViewById(R.id.tvReRegistration);
		llBreeding = (LinearLayout) findViewById(R.id.llBreeding);
		tvAI = (TextView) findViewById(R.id.tvAI);
		tvPD = (TextView) findViewById(R.id.tvPD);
		tvCalving = (TextView) findViewById(R.id.tvCalving);
		tvSBR = (TextView) findViewById(R.id.tvSBR);
		tvMR = (TextView) findViewById(R.id.tvMR);
		tvPutToMR = (TextView) findViewById(R.id.tvPutToMR);
		tvDryOff = (TextView) findViewById(R.id.tvDryOff);
		tvTyping = (TextView) findViewById(R.id.tvTyping);
		llNutrition = (LinearLayout) findViewById(R.id.llNutrition);
		tvRBP = (TextView) findViewById(R.id.tvRBP);

		llHealth = (LinearLayout) findViewById(R.id.llHealth);
		tvVaccination = (TextView) findViewById(R.id.tvVaccination);
		tvDeworming = (TextView) findViewById(R.id.tvDeworming);

		tvMassVaccination = (TextView) findViewById(R.id.tvMassVaccination);
		tvMassDeworming = (TextView) findViewById(R.id.tvMassDeworming);
		tvTreatment = (TextView) findViewById(R.id.tvTreatment);
		// Only the date range label gets a listener. Clicking it reopens the range dialog.
		setClickListener();
	}

	private void setClickListener() {

		tvDateRange.setOnClickListener(click);
	}

	/**
	 * Dispatches by view id. The only view wired to this listener is tvDateRange.
	 */
	private OnClickListener click = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			switch (id) {
			case R.id.tvDateRange:
				// true lets this reopened dialog be cancelled, which leaves the current range and
				// counts as they are.
				getDateRange(true);

				break;
			}
		}
	};

	/**
	 * Method Description: This method shows the date range selection dialog;
	 * b decides whether the dialog can be cancelled.
	 */
	private void getDateRange(boolean b) {
		Dialog dialog = new Dialog(DashboardTransaction.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog_date_range_selection);

		LinearLayout llFromDate = (LinearLayout) dialog
				.findViewById(R.id.llFromDate);
		LinearLayout llToDate = (LinearLayout) dialog
				.findViewById(R.id.llToDate);

		TextView tvFromDate = (TextView) dialog.findViewById(R.id.tvFromDate);
		TextView tvToDate = (TextView) dialog.findViewById(R.id.tvToDate);

		Button btnCancel = (Button) dialog.findViewById(R.id.btnCancel);
		Button btnOK = (Button) dialog.findViewById(R.id.btnOK);

		// Cancel is hidden every time, so OK is the only button that closes the dialog.
		btnCancel.setVisibility(View.GONE);
		// The Calendar in each tag is the working value that the validation listeners and OK read.
		// The text is only its displayed form.
		tvFromDate.setTag(DateUtility.getCalendar(mFromDate));
		tvFromDate.setText(DateUtility.getFormatedDate(
				mFromDate, "dd-MM-yyyy"));
		tvToDate.setTag(DateUtility.getCalendar(mToDate));
		tvToDate.setText(DateUtility.getFormatedDate(
				mToDate, "dd-MM-yyyy"));

		setDateSelectorDialogOnClick(dialog, llFromDate, llToDate, btnCancel,
				btnOK, tvFromDate, tvToDate);
		dialog.setCancelable(b);

		dialog.show();

	}

	/**
	 * Method Description: This method used to set date select dialog
	 * onclicklisnter
	 */
	private void setDateSelectorDialogOnClick(final Dialog dialog,
			View llFromDate, View llToDate, View btnCancel, View btnOK,
			final TextView tvFromDate, final TextView tvToDate) {
		// Runs after a From date is picked. The rules are tried in order and only the first match
		// acts: three of them reset From, and the last moves To instead.
		OnDateSelection fromDateListener = new OnDateSelection() {
			@Override
			public void selectedDate(int year, int month, int day) {
				// This is the first day of the previous month. On the 20th of a month it becomes
				// the 1st of the month before, and the third rule compares From against it.
				Calendar tempOneMonthBefore = Calendar.getInstance();
				tempOneMonthBefore.add(Calendar.MONTH, -1);
				tempOneMonthBefore.set(Calendar.DATE, 1);
				Calendar tmpCurrentDate = Calendar.getInstance();
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						(Calendar) tvFromDate.getTag(),
						(Calendar) tvToDate.getTag()) > 0) {
					ErrorHandler.showErrorDialog(DashboardTransaction.this,
							"From Date cannot be grater than To Date.");
					// From takes To's Calendar object, so the range collapses to a single day.
					Calendar tmpC = (Calendar) tvToDate.getTag();
					tvFromDate.setTag(tmpC);
					tvFromDate.setText(DateUtility.getFormatedDate(
							tmpC, "dd-MM-yyyy"));
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								tmpCurrentDate,
								(Calendar) tvFromDate.getTag()) < 0) {
					ErrorHandler
							.showErrorDialog(DashboardTransaction.this,
									"From Date cannot be greater than the present date.");
					// From is reset to the current moment.
					tvFromDate.setTag(tmpCurrentDate);
					tvFromDate.setText(DateUtility.getFormatedDate(
							tmpCurrentDate, "dd-MM-yyyy"));
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								tempOneMonthBefore,
								(Calendar) tvFromDate.getTag()) > 0) {
					ErrorHandler
							.showErrorDialog(DashboardTransaction.this,
									"From Date cannot be lesser than the one month.");
					// The reset lands on exactly one month before today, or on the first of the
					// previous month when that would be later than To.
					tmpCurrentDate.add(Calendar.MONTH, -1);
					if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
							tmpCurrentDate, (Calendar) tvToDate.getTag()) > 0) {
						tmpCurrentDate = tempOneMonthBefore;
					}
					tvFromDate.setTag(tmpCurrentDate);
					tvFromDate.setText(DateUtility.getFormatedDate(
							tmpCurrentDate, "dd-MM-yyyy"));
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								tmpCurrentDate,
								(Calendar) tvFromDate.getTag()) > 31) {
					// From is kept and To is rewritten in place to one day short of a month after
					// From. For example, From on the 10th gives To on the 9th of the next month.
					Calendar tmpFromDate = (Calendar) tvFromDate.getTag();
					Calendar tmpToDate = (Calendar) tvToDate.getTag();

					tmpToDate.set(Calendar.YEAR,
							tmpFromDate.get(Calendar.YEAR));
					tmpToDate.set(Calendar.MONTH,
							tmpFromDate.get(Calendar.MONTH));
					tmpToDate.set(Calendar.DATE,
							tmpFromDate.get(Calendar.DATE));
					tmpToDate.add(Calendar.MONTH, +1);
					tmpToDate.add(Calendar.DATE, -1);
					tvToDate.setTag(tmpToDate);
					tvToDate.setText(DateUtility.getFormatedDate(
							tmpToDate, "dd-MM-yyyy"));
				}
			}

		};

		// Same pattern for To. It is compared with From and then with today, and the first
		// matching rule resets To.
		OnDateSelection toDateListener = new OnDateSelection() {
			@Override
			public void selectedDate(int year, int month, int day) {

				Calendar tmpCurrentDate = Calendar.getInstance();
				if (DateUtility.getDateDifferenceInDaysWithoutRespectOfTime(
						(Calendar) tvFromDate.getTag(),
						(Calendar) tvToDate.getTag()) > 0) {
					ErrorHandler.showErrorDialog(DashboardTransaction.this,
							"To Date cannot be lesser than From Date.");
					// To takes From's Calendar object, giving a one-day range.
					Calendar tmpC = (Calendar) tvFromDate.getTag();
					tvToDate.setTag(tmpC);
					tvToDate.setText(DateUtility.getFormatedDate(
							tmpC, "dd-MM-yyyy"));
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								tmpCurrentDate,
								(Calendar) tvToDate.getTag()) < 0) {
					ErrorHandler
							.showErrorDialog(DashboardTransaction.this,
									"To Date cannot be greater than the present date.");
					tvToDate.setTag(tmpCurrentDate);
					tvToDate.setText(DateUtility.getFormatedDate(
							tmpCurrentDate, "dd-MM-yyyy"));
				} else if (DateUtility
						.getDateDifferenceInDaysWithoutRespectOfTime(
								tmpCurrentDate,
								(Calendar) tvToDate.getTag()) > 31) {
					ErrorHandler
							.showErrorDialog(DashboardTransaction.this,
									"To Date cannot be lesser than the one month.");
					// To becomes the same time one month before now. For example, on the 20th it
					// becomes the 20th of the previous month.
					tmpCurrentDate.add(Calendar.MONTH, -1);
					tvToDate.setTag(tmpCurrentDate);
					tvToDate.setText(DateUtility.getFormatedDate(
							tmpCurrentDate, "dd-MM-yyyy"));
				}

			}

		};

		// One listener serves all four dialog views. The From and To rows open a date picker tied
		// to their TextView and to the matching validation listener.
		OnClickListener clickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {
				int id = v.getId();
				switch (id) {
				case R.id.llFromDate:
					DateUtility.showDatePickerDialog(
							DashboardTransaction.this, tvFromDate,
							fromDateListener);
					break;
				case R.id.llToDate:
					DateUtility.showDatePickerDialog(
							DashboardTransaction.this, tvToDate, toDateListener);
					break;
				case R.id.btnCancel:
					dialog.dismiss();
					break;
				case R.id.btnOK:
					// The patterns fix the time parts, so the query range runs from the start of
					// the From day to the end of the To day, the same shape initValues produces.
					String fromDate = DateUtility.getFormatedDate(
							(Calendar) tvFromDate.getTag(),
							"yyyy-MM-dd 00:00:00.000");
					String toDate = DateUtility.getFormatedDate(
							(Calendar) tvToDate.getTag(),
							"yyyy-MM-dd 23:59:59.999");
					setValue(fromDate, toDate);
					dialog.dismiss();
					break;
				}

			}
		};
		llFromDate.setOnClickListener(clickListener);
		llToDate.setOnClickListener(clickListener);
		btnCancel.setOnClickListener(clickListener);
		btnOK.setOnClickListener(clickListener);

	}

	/**
	 * Applies a confirmed range. It stores the range as the next dialog default, reveals the
	 * dashboard, refreshes the user name and the label, and starts one background count per
	 * TextView.
	 */
	private void setValue(String fromDate, String toDate) {

		mFromDate = fromDate;
		mToDate = toDate;

		llParentView.setVisibility(View.VISIBLE);

		getUserName();

		tvDateRange.setText("From "
				+ DateUtility.getFormatedDate(fromDate,
						"dd-MM-yyyy") + " To "
				+ DateUtility.getFormatedDate(toDate,
						"dd-MM-yyyy"));

		llRegistration.setVisibility(View.VISIBLE);
		llBreeding.setVisibility(View.VISIBLE);
		llNutrition.setVisibility(View.VISIBLE);
		llHealth.setVisibility(View.VISIBLE);

		// Each task gets its own references to the range strings and writes only to the TextView
		// it was given.
		new GetCount(TrasnsactionCountQuery.Registration, tvRegistration,
				fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.Registration_Born,
				tvRegistrationBorn, fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.FarmerRegistration,
				tvFarmerRegistration, fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.Movement_Sale, tvMovementSale,
				fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.Movement_Death, tvMovementDeath,
				fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.EartagChange, tvEarTagChange,
				fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.Re_Registration, tvReRegistration,
				fromDate, toDate).execute();

		new GetCount(TrasnsactionCountQuery.AI, tvAI, fromDate, toDate)
				.execute();
		new GetCount(TrasnsactionCountQuery.PD, tvPD, fromDate, toDate)
				.execute();
		new GetCount(TrasnsactionCountQuery.Calving, tvCalving, fromDate, toDate)
				.execute();
		// The SBM count is shown in tvSBR.
		new GetCount(TrasnsactionCountQuery.SBM, tvSBR, fromDate, toDate)
				.execute();
		new GetCount(TrasnsactionCountQuery.MR, tvMR, fromDate, toDate)
				.execute();
		new GetCount(TrasnsactionCountQuery.PutToMR, tvPutToMR, fromDate,
				toDate).execute();
		new GetCount(TrasnsactionCountQuery.DryOff, tvDryOff, fromDate, toDate)
				.execute();
		new GetCount(TrasnsactionCountQuery.Typing, tvTyping, fromDate, toDate)
				.execute();

		// For RBP, GetCount runs the nutrition count query.
		new GetCount(TrasnsactionCountQuery.RBP, tvRBP, fromDate, toDate)
				.execute();

		new GetCount(TrasnsactionCountQuery.Vaccination, tvVaccination,
				fromDate, toDate).execute();
		new GetCount(TrasnsactionCountQuery.Deworming, tvDeworming, fromDate,
				toDate).execute();
		new GetCount(TrasnsactionCountQuery.MassVaccination,
				tvMassVaccination, fromDate, toDate).execute();

		new GetCount(TrasnsactionCountQuery.MassDeworming, tvMassDeworming,
				fromDate, toDate).execute();

		new GetCount(TrasnsactionCountQuery.Treatment, tvTreatment, fromDate,
				toDate).execute();

	}

	/**
	 * 
	 * Method Description: This method is used to get app current user name.
	 */
	private void getUserName() {
		// Takes the first column of the first row. The label keeps its previous text when
		// checkCursor rejects the cursor, and the cursor is closed in either case when it is not
		// null.
		Cursor cursor = dbUtilObj.ExecuteRawSql(Query
				.TransactionCountUserName());
		if (DatabaseHelper.checkCursor(cursor)) {
			cursor.moveToFirst();
			String name = cursor.getString(0);
			tvUserName.setText(name);
		}
		if (cursor != null) {
			cursor.close();
		}

	}

	@Override
	protected void onDestroy() {

		// The database helper is passed to CommonUIUtility.clearData before the superclass
		// teardown runs.
		CommonUIUtility utility = new CommonUIUtility(this);
		utility.clearData(dbUtilObj);

		super.onDestroy();
	}

	/**
	 * Counts one transaction type for one date range off the UI thread and writes the number into
	 * a TextView. An AsyncTask instance can execute only once, so setValue creates fresh tasks for
	 * every range.
	 */
	private class GetCount extends AsyncTask<Void, Void, Integer> {

		private TrasnsactionCountQuery mCountFor;
		private TextView mTextView;
		/**
		 * These shadow the activity fields of the same names, so a task keeps querying the range
		 * it was created with even after mFromDate and mToDate change.
		 */
		private String mFromDate, mToDate;

		GetCount(TrasnsactionCountQuery countFor, TextView textView,
				String fromDate, String toDate) {
			mCountFor = countFor;
			mTextView = textView;
			mFromDate = fromDate;
			mToDate = toDate;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// Placeholder shown on the UI thread until the count arrives.
			mTextView.setText("...");
		}

		@Override
		protected Integer doInBackground(Void... params) {
			String query = "";
			// Picks the Query builder for mCountFor. A constant without a case leaves query as the
			// empty string.
			switch (mCountFor) {
			case Registration:
				query = Query.TransactionCountAnimalRegistration(mFromDate,
						mToDate);
				break;
			case Registration_Born:
				query = Query.TransactionCountAnimalRegistrationBorn(mFromDate,
						mToDate);
				break;
			case FarmerRegistration:
				query = Query.TransactionCountFarmerRegistration(mFromDate,
						mToDate);
				break;
			case Movement_Sale:
				query = Query.TransactionCountAnimalMovementSale(mFromDate,
						mToDate);
				break;
			case Movement_Death:
				query = Query.TransactionCountAnimalMovementDeath(mFromDate,
						mToDate);
				break;
			case EartagChange:
				query = Query.TransactionCountEarTagChange(mFromDate, mToDate);
				break;
			case Re_Registration:
				query = Query.TransactionCountAnimalReRegistration(mFromDate,
						mToDate);
				break;
			case AI:
				query = Query.TransactionCountAI(mFromDate, mToDate);
				break;
			case PD:
				query = Query.TransactionCountPD(mFromDate, mToDate);
				break;
			case Calving:
				query = Query.TransactionCountCalving(mFromDate, mToDate);
				break;
			case SBM:
				query = Query.TransactionCountSBM(mFromDate, mToDate);
				break;
			case MR:
				query = Query.TransactionCountMR(mFromDate, mToDate);
				break;
			case PutToMR:
				query = Query.TransactionCountPutToMR(mFromDate, mToDate);
				break;
			case DryOff:
				query = Query.TransactionCountDryOff(mFromDate, mToDate);
				break;
			case Typing:
				query = Query.TransactionCountTyping(mFromDate, mToDate);
				break;
			case RBP:
				query = Query.TransactionCountNutrition(mFromDate, mToDate);
				break;
			case Vaccination:
				query = Query.TransactionCountVaccination(mFromDate, mToDate);
				break;
			case Deworming:
				query = Query.TransactionCountDeworming(mFromDate, mToDate);
				break;
			case MassVaccination:
				query = Query.TransactionCountMassVaccination(mFromDate, mToDate);
				break;
			case MassDeworming:
				query = Query.TransactionCountMassDeworming(mFromDate, mToDate);
				break;
			case Treatment:
				query = Query.TransactionCountTreatment(mFromDate, mToDate);
				break;

			}

			// Stays 0, and is shown as 0, when checkCursor rejects the cursor.
			int count = 0;

			Cursor cursor = dbUtilObj.ExecuteRawSql(query);
			if (DatabaseHelper.checkCursor(cursor)) {
				cursor.moveToFirst();
				// The count is the integer in the first column of the first row.
				count = cursor.getInt(0);
			}
			if (cursor != null) {
				cursor.close();
			}

			return count;
		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			// Runs on the UI thread, so the TextView can be updated here.
			mTextView.setText(String.valueOf(result));
		}

	}

}
