package coop.nddb.rbp_feed_fodder;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.AsyncTask;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.rbp.AddExtraNutrientsActivity;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class AddViewAnimalDetailActivity extends Activity {
	
	String animalId;
	TextView tvTransactionDate;
	Switch swPregnant;
	String monAfterCalving;
	String snf;
	String milkPrice;
	Resources mResource;
	String UniqueOwnerId;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage;
	MenuItem reset;
	private DatabaseHelper dbUtilObj;
	private LinearLayout sideNavigationMenu;
	private View outsideView;
	String RBDate, animalAge, pregnancyMonth;
	public static boolean isTagged = true;
	String bodyWeight, pregnant;
	String animalClass;
	String personnelId, lactationNo;
	String dryOfDate;
	String CurrentDryOffDt;
	Switch swClass;
	Cursor cursorRBAnimal = null;
	String TableName;
	TextView tvCalvingDate;
	String milkingStatus;
	String calvingDate;
	String fatInMilk;
	String milkProduction;
	EditText etMonthsAfterCalving;
	DateFormat df;
	private Context mContext;
	private String DewormedFlg, BQFlg, HSFlg, FMDFlg, AnthraxFlg, BrucellaFlg, TheileriaFlg;
	private String FeedFodderCode;
	private TextView tvFeed_Fodder_Consumption;


	
	
	private void getDbData() {

		// With no saved user name, the basic details are read without a user. Note that the two
		// queries spell the column name with different case.
		if(StringUtility.isNullString(CommonFunctions.getSavedStringData(AddViewAnimalDetailActivity.this, "currentUserName"))){
			Cursor c = dbUtilObj.getBasicDetails();
			personnelId = c.getString(c.getColumnIndex("personnelID"));
		}else{
			Cursor c = dbUtilObj.getBasicDetails(CommonFunctions.getSavedStringData(AddViewAnimalDetailActivity.this, "currentUserName"));
			personnelId = c.getString(c.getColumnIndex("PersonnelID"));
		}
	}
	
	public void showMenu(){

		outsideView.setVisibility(View.VISIBLE);
		// The dimming view fades in while the menu slides in from the right.
		Animation anim = AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_fade_in);
		outsideView.startAnimation(anim);

		sideNavigationMenu.setVisibility(View.VISIBLE);
		Animation navAnim = AnimationUtils.loadAnimation(mContext, R.anim.side_navigation_in_from_right);
		sideNavigationMenu.startAnimation(navAnim);
				
	}

	

	@Override
	public void onBackPressed() {
		// An open side menu is closed first, and Back exits only when it is hidden.
		if (this.isShown()) {
			this.toggleMenu();
		} else {
			String message = mResource.getString(R.string.Areyousureyouwanttoexit);
			String yes = mResource.getString(R.string.yes);
			String no = mResource.getString(R.string.no);
			AlertDialog.Builder alertAdd = new AlertDialog.Builder(AddViewAnimalDetailActivity.this);
			alertAdd.setMessage(message).setNegativeButton(no, null).setPositiveButton(yes, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					// On confirmation, the modify flag is cleared and the three temp tables are
					// emptied before finishing. The next entry therefore starts without leftover
					// data.
					if (ActivityPriviousRBP.isRBPModify)
						ActivityPriviousRBP.isRBPModify = false;
					dbUtilObj.empty_temp_pg2();
					dbUtilObj.empty_temp_pg3();
					dbUtilObj.empty_temp_finalSave();

					finish();
				}
			});
			alertAdd.show();
		}
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.ExtraNutrientstoBeAdded:
			startActivity(new Intent(mContext, AddExtraNutrientsActivity.class));
			break;
		// Reset does not call resetFields. It opens the same exit confirmation as Back.
		case R.id.reset:
			onBackPressed();
			break;
		case R.id.OwnerDetails:
			Intent intentOwner = new Intent(AddViewAnimalDetailActivity.this, OwnerRegistrationActivity.class);
			intentOwner.putExtra("FROM_ACTIVITY","");
			intentOwner.putExtra("ownerUniqueId", dbUtilObj.getOwnerUniqueId(animalId));
			intentOwner.putExtra("animalId", animalId);
			intentOwner.putExtra("isTagged",String.valueOf(isTagged));
			startActivity(intentOwner);
			break;
		default:
			break;
		}

		// Every item, including unknown ones, is reported as handled.
		return true;
	}
	
	/**
	 * Reapplies the values last loaded from the database.
	 */
	public void resetFields() {
		setValues();
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.add_view_animal_details, menu);
		
		reset = menu.findItem(R.id.reset);
		// Reset is hidden while an existing record is being modified.
		if (ActivityPriviousRBP.isRBPModify) {
				reset.setVisible(false);
		}

		return true;

	}
	
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		
		// isTagged is static, so the last value set by any instance decides whether owner details
		// are enabled.
		if (!isTagged) {
			menu.findItem(R.id.OwnerDetails).setEnabled(false);
		}
		
		return super.onPrepareOptionsMenu(menu);
	}
	
	/**
	 * Compares the displayed feed label case-insensitively and stops at the first mismatch,
	 * appending its message to the caller's builder. A checked swClass is treated as a non-adult
	 * animal.
	 */
	private boolean isValidFeedFodderValidation(StringBuilder error_message) {

		if ((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Pregnancy Feed"))
				&& (!swPregnant.isChecked())) {
			error_message.append("Animal is not Pragnent");
			return false;
		}else if((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Calf Starter"))
				&& (!swClass.isChecked())) {
			error_message.append("Animal is Adult");
			return false;
		}
		else if((tvFeed_Fodder_Consumption.getText().toString().equalsIgnoreCase("Calf growth meal"))
				&& (!swClass.isChecked())) {
			error_message.append("Animal is Adult");
			return false;
		}

		return true;
	}
	
	
	private void setMonthsAfterCalving() {
		
		// With no calving date, the months field is forced to "0". With an empty transaction date,
		// nothing is changed.
		if ((this.tvCalvingDate.getText() == null) || (this.tvCalvingDate.getText().toString().equals(""))) {
			this.etMonthsAfterCalving.setText("0");
		} else {
			boolean validDaysBetweenCalvingDate = tvTransactionDate.getText() != null;
			if (!(tvTransactionDate.getText().toString().equals("")) & validDaysBetweenCalvingDate) {
				String SelectedDate = tvTransactionDate.getText().toString();
				// Both the transaction date and the calving date must be in dd-MM-yyyy. If either
				// fails to parse, the error is logged and the months field keeps its old value.
				this.df = new SimpleDateFormat("dd-MM-yyyy");
				try {
					Date myDateTaskDt = this.df.parse(SelectedDate);
					Date myDateCalvingDate = this.df.parse(this.tvCalvingDate.getText().toString());
					// days between the dates, rounded; a started month counts as a whole month
					int myDaysBetweenCaldat = Math.round(Float.valueOf((float) (myDateTaskDt.getTime() - myDateCalvingDate.getTime()) / 86400000));
					Integer monthsAfterCalving = myDaysBetweenCaldat / 30;
					if (myDaysBetweenCaldat % 30 != 0)
						monthsAfterCalving += 1;
					this.monAfterCalving = monthsAfterCalving.toString();
					this.etMonthsAfterCalving.setText(monthsAfterCalving.toString());
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
				
			}
		}
	
		
	}
	
	@Override
	protected void onDestroy() {
		// Runs before super.onDestroy() so that dbUtilObj is still usable while it is cleared.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
	

	private class MyTask extends AsyncTask<Void, Void, Void> {

		private ProgressDialog pd;

		@Override
		protected void onPreExecute() {
			
			// Shows the in-layout progress overlay; the ProgressDialog field is never used.
			Log.d("AddViewAnimalDetailActivity", "on Pre Execute");
			String message = mResource.getString(R.string.PleaseWaitLoadingData);
			tvProgressMessage.setText(message);
			pdBg.setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Profiles are looked up in order: RBAnimalProfile, then DamInformation, then
			// SireInformation. TableName ends as "" when none has a row.
			TableName = "RBAnimalProfile";
			 
			cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
			
			// Only this first lookup is checked for a null cursor.
			if ((cursorRBAnimal == null) || (cursorRBAnimal.getCount() == 0) ) {
				TableName = "DamInformation";
				cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
				if (cursorRBAnimal.getCount() == 0) {
					TableName = "SireInformation";
					cursorRBAnimal = dbUtilObj.getAnimalRBAnimalProfile(animalId, TableName, ActivityPriviousRBP.RBPModifyRBDate);
					if (cursorRBAnimal.getCount() == 0) {
						TableName = "";
					} else 
						dbUtilObj.checkAndCreateTable(1); 
				} else 
					dbUtilObj.checkAndCreateTable(1);
			} else 
				dbUtilObj.checkAndCreateTable(1);
			
			// Table 6 is checked on every load, while table 1 is checked only when some table
			// returned a row.
			dbUtilObj.checkAndCreateTable(6);
			
			if(cursorRBAnimal.getCount()!=0){
				cursorRBAnimal.moveToFirst();
				// Fields are filled only from an RBAnimalProfile row. A row found in
				// DamInformation or SireInformation leaves them all unset.
				if(TableName.equalsIgnoreCase("RBAnimalProfile")){

					RBDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Date"));
					animalClass = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsAdult"));
					animalAge = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("Age"));
					pregnant = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("IsPregnant"));

					pregnancyMonth = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("PregMonths"));
					bodyWeight = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BodyWeight"));
					milkingStatus = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("InMilkFlg"));
					calvingDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("LastCalvingDt"));
					CurrentDryOffDt = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));
					lactationNo = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CurrentLactationNo"));
					// A null or empty lactation number is stored as "0".
					if (StringUtility.isNullString(lactationNo) || (lactationNo == null))
						lactationNo = "0";
					monAfterCalving = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("CalvingMonths"));
					milkProduction = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MilkProduction"));
					fatInMilk = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FatPercentage"));
					snf = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("SNFPERCENTAGE"));
					UniqueOwnerId = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("OwnerUniqID"));
					milkPrice = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("MILKPRICE"));

					String DewormedFlgCode = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TranType"));
					String DewormedFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DewormedFlg"));
					String BQFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BQFlg"));
					String HSFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("HSFlg"));
					String FMDFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("FMDFlg"));
					String AnthraxFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("AnthraxFlg"));
					String BrucellaFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("BrucellaFlg"));
					String TheileriaFlgValue = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("TheileriaFlg"));


					// A missing or empty value defaults to "N". FeedFodderCode is taken from the
					// TranType column.
					FeedFodderCode = (StringUtility.isNullString(DewormedFlgCode) ? "N" : DewormedFlgCode);
					DewormedFlg = (StringUtility.isNullString(DewormedFlgValue) ? "N" : DewormedFlgValue);
					BQFlg = (StringUtility.isNullString(BQFlgValue) ? "N" : BQFlgValue);
					HSFlg = (StringUtility.isNullString(HSFlgValue) ? "N" : HSFlgValue);
					FMDFlg = (StringUtility.isNullString(FMDFlgValue) ? "N" : FMDFlgValue);
					AnthraxFlg = (StringUtility.isNullString(AnthraxFlgValue) ? "N" : AnthraxFlgValue);
					BrucellaFlg = (StringUtility.isNullString(BrucellaFlgValue) ? "N" : BrucellaFlgValue);
					TheileriaFlg = (StringUtility.isNullString(TheileriaFlgValue) ? "N" : TheileriaFlgValue);

					// In modify mode, the dry-off date comes from the previous record in the
					// database, not from this cursor.
					if (!ActivityPriviousRBP.isRBPModify) {
						// first earlier record that has a dry-off date
						cursorRBAnimal.moveToNext();
						if (cursorRBAnimal.getCount() > 1) {
							// The loop ends once moveToNext steps past the last row. If no row has
							// a DryOffDt, dryOfDate stays as it was.
							while (cursorRBAnimal.getPosition() < cursorRBAnimal.getCount()) {
								if (cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt")) != null) {
									dryOfDate = cursorRBAnimal.getString(cursorRBAnimal.getColumnIndex("DryOffDt"));
									break;
								}
								cursorRBAnimal.moveToNext();
							}
						}
					} else
						dryOfDate = dbUtilObj.getPriviousRBPDryOffDt(animalId, ActivityPriviousRBP.RBPModifyRBDate);
				 }
			}

			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			// Runs on the main thread, so the fields filled in doInBackground are pushed to the
			// views only here.
			pdBg.setVisibility(View.INVISIBLE);	 
			setValues();
		}
	}
}
