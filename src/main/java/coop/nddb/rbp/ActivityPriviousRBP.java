/*
 * Lists an animal's earlier ration balancing records as a table and lets the user delete or modify
 * one of them. onCreate loads the records for the animal ID passed in the intent. It puts a header
 * row plus one row per record into the adapter. A tap stores the tapped row's date in RBDate and
 * the next record's date in lastRecomDate. The modify and delete menu actions read those two
 * fields, so with both still empty neither action does anything.
 */
package coop.nddb.rbp;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import coop.nddb.animaldetail.AddViewAnimalDetailActivity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class ActivityPriviousRBP extends coop.nddb.base.Activity {

	Context mContext;
	ListView mListView;
	ArrayList<PriviousRBPBean> PriviousRBPBeans;
	ArrayList<String[]> mData = null;
	Resources mResource;
	/**
	 * Defaults until onCreate fills them; gender stays M unless a dam ID is found for the tag.
	 */
	String animalTagId = "", gender = "M", animalID = "";
	private DatabaseHelper dbUtilObj;
	coop.nddb.rbp_feed_fodder.DynamicColumnsCustomAdapter mAdapter;
	/**
	 * Row view highlighted last, so the next tap can turn it back to white.
	 */
	View v = null;
	String RBDate,lastRecomDate;
	/**
	 * Set by the modify action before this screen closes; static so they outlive this activity.
	 */
	public static String RBPModifyRBDate;
	public static boolean isRBPModify=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privious_rbp);
		mContext = this;
		try {
			dbUtilObj = new DatabaseHelper(this);
			animalID = getIntent().getExtras().getString("AnimalId");
			// Drops the last character of the animal ID to get the tag ID, e.g. 1234567 gives
			// 123456; an exception anywhere in this block is only logged.
			animalTagId = animalID.substring(0, animalID.length() - 1);
			String damID = dbUtilObj.getAnimalIDforDam(animalTagId);
			// A non-empty dam ID marks the animal as female, which the modify action later passes
			// to the status lookup.
			if (damID != null && !damID.equalsIgnoreCase("")) {
				gender = "F";
			} else {
				gender = "M";
			}
			PriviousRBPBeans=dbUtilObj.getPriviousRBPs(animalID);
			

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		mListView = (ListView) findViewById(R.id.lvMtReq);

		mData = new ArrayList<String[]>();
		mResource = getResources();
		// Row 0 holds the column titles; the adapter and the click handler both treat position 0
		// as this header.
		String[] header = new String[] { mResource.getString(R.string.Gender2), mResource.getString(R.string.Species2),
				mResource.getString(R.string.lbl_Age_), mResource.getString(R.string.Pregnanteport),
				mResource.getString(R.string.lbl_PregnancyMonth), mResource.getString(R.string.weight),
				mResource.getString(R.string.LactationNo2), mResource.getString(R.string.RecommendedDate)};
		mData.add(header);
		for (int i = 0; i < PriviousRBPBeans.size(); i++) {
			String[] rowData = new String[] { PriviousRBPBeans.get(i).getGender(),
					PriviousRBPBeans.get(i).getSpecies(), PriviousRBPBeans.get(i).getAge(),
					PriviousRBPBeans.get(i).getPregnent(), PriviousRBPBeans.get(i).getPragMonth(),
					PriviousRBPBeans.get(i).getWeight(), PriviousRBPBeans.get(i).getLactationNo(),
					PriviousRBPBeans.get(i).getRecommandedDate() };
			mData.add(rowData);
		}

		// The column count comes from the header (eight), so every data row needs at least eight
		// cells in the same order.
		int columnCount = mData.get(0).length;
		mAdapter = new coop.nddb.rbp_feed_fodder.DynamicColumnsCustomAdapter(ActivityPriviousRBP.this, mContext, mData, columnCount);
		mListView.setAdapter(mAdapter);
		// Only the header present means there are no earlier records; the alert's OK closes the
		// screen.
		if (mData.size() <= 1) {
			AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
			alertDialog.setMessage(mResource.getString(R.string.Animal_is_New_to_RBP));
			alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					alertDialog.create().dismiss();
					finish();

				}
			});
			alertDialog.show();

		}
	
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

			// Ignores taps on the header; index maps a list position to its record, e.g. position
			// 3 is record 2.
			if (position != 0) {
				int index = position - 1;
				Log.d("DevUser ", "Index=" + position  + " " +  PriviousRBPBeans.get(index).getRecommandedDate());
				if(position != 0){
					 RBDate = PriviousRBPBeans.get(index).getRecommandedDate();
					// Highlights the tapped row and resets the previously highlighted one.
					view.setBackgroundColor(Color.parseColor("#2780DF"));
					if(v != null
							& v != view)	
					v.setBackgroundColor(Color.parseColor("#FFFFFF"));
					v = view;
					
				}
				// id is the row's index in the adapter data, equal to position here, so this takes
				// the record after the tapped one; for the last row, e.g. position 3 of three
				// records, id is not below the size and the date is blank.
				if(id<PriviousRBPBeans.size()){
					 lastRecomDate = PriviousRBPBeans.get(position).getRecommandedDate();
				}
				else{
					lastRecomDate="";
				}
			}
		}
	});
	}

	/**
	 * Runs only after a row has been tapped: it sends a DEL_INDRBP message covering eight tables,
	 * deletes the RBDate record locally, then confirms and closes.
	 */
	private void deletePriviosRBP() {
		  if(!StringUtility.isNullString(RBDate) && !RBDate.equalsIgnoreCase("")
					|| !StringUtility.isNullString(lastRecomDate) && !lastRecomDate.equalsIgnoreCase("")){
			// tableName[i] is filtered by where[i], which matches that table's date column to
			// RBDate and AnimalID to animalID, so both arrays must keep the same length and order.
			String[] tableName = { "RationImplementation", "RBAnimalProfile",
					"RBFeedDetails", "ExistingAnimalCompositeFeed", "BalanceCompositeFeedDetails",
					"RBCompositeFeedDetails", "RBCompositeFeedMasterDetails", "RBDryMatterDetails" };
			String[] where = { "RecommendedDt = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ", "Date = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ", "RecordingDt = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ", "RBDate = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ", "Date = COOMMAAEEZ" + RBDate + "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID + "COOMMAAEEZ" };
			new GenerateMessage("DEL_INDRBP", animalTagId, tableName, where, true, this, false).execute();
		dbUtilObj.deletePriviousRBP(RBDate,animalID);
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(mContext);
		alertDialog.setMessage("Transaction Deleted Successfully");
		alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				alertDialog.create().dismiss();
				finish();

			}
		});
		alertDialog.show();
		
		}
	}

	/**
	 * Stores RBDate in the static fields before checking the status. It opens the detail form only
	 * for status code 4. Any other code, including the 0 left by a failed lookup, shows a
	 * non-cancelable alert whose OK closes the screen.
	 */
	private void ModifyPriviosRBP() {
		if(!StringUtility.isNullString(RBDate) && !RBDate.equalsIgnoreCase("")
				|| !StringUtility.isNullString(lastRecomDate) && !lastRecomDate.equalsIgnoreCase("")){
			RBPModifyRBDate=RBDate;
			isRBPModify=true;
			int animalStatusCode=0;
			try {
				animalStatusCode = dbUtilObj.getAnimalStatusCode(animalID, gender);
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
			if (animalStatusCode == 4) {
				// go to add view animal detail
				Intent intent = new Intent(mContext, AddViewAnimalDetailActivity.class);
				intent.putExtra("FORM_TYPE", "TYPE_W");
				intent.putExtra("animalId", animalID);
				intent.putExtra("isTagged", "true");
				intent.putExtra("lastRecommandedDate",lastRecomDate);
				intent.putExtra("transactionDate",RBDate);
				startActivity(intent);
				finish();
			} else {
				// alert to change status of animal again
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityPriviousRBP.this);
				alertDialog.setMessage(getResources().getString(R.string.EithertheAnimalhasDIEDSOLDorCULLED));
				alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						alertDialog.create().dismiss();
						finish();
					}
				});
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(R.menu.activity_privious_rb, menu);
		return super.onCreateOptionsMenu(menu);
	}

	/**
	 * Always reports the item as handled; unknown ids do nothing.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;

		case R.id.modify:
			ModifyPriviosRBP();
			break;

		case R.id.delete:
			deletePriviosRBP();
			break;

		default:
			break;
		}

		return true;
	}
	
	/**
	 * Shows modify and delete only when the user's individual ration balancing privileges allow
	 * them.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		menu.findItem(R.id.modify).setVisible(CommonUIUtility.ModulePrevileges.getIndividualRationBalancing().isModify());
		menu.findItem(R.id.delete).setVisible(CommonUIUtility.ModulePrevileges.getIndividualRationBalancing().isDelete());
	
		return super.onPrepareOptionsMenu(menu);
	}
	@Override
	protected void onDestroy() {
		CommonUIUtility utility=new CommonUIUtility(this);
		utility.clearData(dbUtilObj);
		super.onDestroy();
	}
}
