/*
 * Shows an animal's earlier ration balancing records as a table and lets the user pick one row to
 * modify or delete. onCreate takes the animal ID from the intent and derives a tag ID and a gender
 * flag from it. It then loads the records through DatabaseHelper and builds rows for
 * DynamicColumnsCustomAdapter, with row 0 as the header. A row click stores the chosen record's
 * date in RBDate and lastRecomDate. The menu actions deletePriviosRBP and ModifyPriviosRBP read
 * those dates, so a row must be clicked before either of them acts, and both end by closing the
 * screen.
 */
package coop.nddb.rbp_feed_fodder;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.messagequeue.GenerateMessage;
import coop.nddb.rbp.PriviousRBPBean;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

/**
 * Lists the previous ration balancing recommendations of an animal and lets
 * the user modify or delete the selected one.
 */

public class ActivityPriviousRBP extends Activity {

	ListView mListView;
	ArrayList<String[]> mData;
	DynamicColumnsCustomAdapter mAdapter;
	/**
	 * Records in list order; the record shown in table row n is at index n - 1, because row 0 is
	 * the header.
	 */
	ArrayList<PriviousRBPBean> PriviousRBPBeans;
	String animalID = "";
	Resources mResource;
	private DatabaseHelper dbUtilObj;
	Context mContext;
	/**
	 * gender stays "M" unless a dam record exists for the tag ID; it is passed to
	 * getAnimalStatusCode when modifying.
	 */
	String gender = "M", animalTagId = "";
	/**
	 * Date of the clicked record; while it is null or empty, no row has been chosen.
	 */
	String RBDate;
	String lastRecomDate;

	/**
	 * Row that is currently highlighted, kept so the next click can reset its background.
	 */
	View selectedView = null;

	/**
	 * Set just before the modify path runs; being static, these values remain after this activity
	 * finishes.
	 */
	public static boolean isRBPModify;
	public static String RBPModifyRBDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privious_rbp);
		mContext = this;

		// Any exception in this block is only logged, and onCreate goes on to build the table.
		try {
			dbUtilObj = new DatabaseHelper(this);
			animalID = getIntent().getExtras().getString("AnimalId");
			// Drops the last character of the animal ID, so "123456" becomes "12345"; this shorter
			// ID is used for the dam lookup and the delete message.
			animalTagId = animalID.substring(0, animalID.length() - 1);
			String damAnimalID = dbUtilObj.getAnimalIDforDam(animalTagId);
			if (damAnimalID == null || damAnimalID.equalsIgnoreCase("")) {
				gender = "M";
			} else
				gender = "F";

			PriviousRBPBeans = dbUtilObj.getPriviousRBPs_CRP(animalID);

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}

		mListView = (ListView) findViewById(R.id.lvMtReq);
		mData = new ArrayList<String[]>();
		mResource = getResources();
		// Header labels follow the same order as the values in each record row below; the column
		// count is taken from this array.
		String[] header = { mResource.getString(R.string.Gender2),
				mResource.getString(R.string.Species2),
				mResource.getString(R.string.lbl_Age_),
				mResource.getString(R.string.Pregnanteport),
				mResource.getString(R.string.lbl_PregnancyMonth),
				mResource.getString(R.string.weight),
				mResource.getString(R.string.LactationNo2),
				mResource.getString(R.string.RecommendedDate) };
		mData.add(header);

		for (int i = 0; i < PriviousRBPBeans.size(); i++) {

			String[] singleRow = { PriviousRBPBeans.get(i).getGender(),
					PriviousRBPBeans.get(i).getSpecies(),
					PriviousRBPBeans.get(i).getAge(),
					PriviousRBPBeans.get(i).getPregnent(),
					PriviousRBPBeans.get(i).getPragMonth(),
					PriviousRBPBeans.get(i).getWeight(),
					PriviousRBPBeans.get(i).getLactationNo(),
					PriviousRBPBeans.get(i).getRecommandedDate() };
			mData.add(singleRow);

		}

		// Every row must hold at least this many values, because the adapter reads that many cells
		// from each row.
		int col_count = mData.get(0).length;
		mAdapter = new DynamicColumnsCustomAdapter(this, ActivityPriviousRBP.this, mData,
				col_count);
		mListView.setAdapter(mAdapter);

		// A table holding only the header row means there are no earlier records, so the user is
		// told the animal is new and the screen closes on OK.
		if (mData.size() <= 1) {
			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					mContext);
			alertDialog
					.setMessage(mResource.getString(R.string.Animal_is_New_to_RBP));

			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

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
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {

				// the first row is the header
				if (position != 0) {

					Log.d("Tester ",
							"Index="
									+ position
									+ " "
									+ PriviousRBPBeans.get(position - 1)
											.getRecommandedDate());

					if (position != 0) {
						// position - 1 maps the table row to its record by skipping the header.
						RBDate = PriviousRBPBeans.get(position - 1)
								.getRecommandedDate();
						view.setBackgroundColor(Color.parseColor("#2780DF"));
						// Only a different, earlier highlighted row is reset to white; clicking
						// the same row again keeps it blue.
						boolean isOtherView = selectedView != view;
						boolean hasSelection = selectedView != null;
						if (hasSelection & isOtherView) {

							selectedView
									.setBackgroundColor(Color.parseColor("#FFFFFF"));
						}
						selectedView = view;
					}

					// id comes from the adapter's getItemId; when it is below the record count,
					// lastRecomDate takes the date at index position, and otherwise it is cleared.
					if (id < PriviousRBPBeans.size()) {
						lastRecomDate = PriviousRBPBeans.get(position)
								.getRecommandedDate();
					} else {
						lastRecomDate = "";
					}
				}
			}
		});
	}

	private void deletePriviosRBP() {
		// Runs when either stored date is non-empty; with no row clicked, nothing happens.
		if ((!StringUtility.isNullString(RBDate) && !RBDate
				.equalsIgnoreCase(""))
				|| (!StringUtility.isNullString(lastRecomDate) && !lastRecomDate
						.equalsIgnoreCase(""))) {

			// Each table name pairs with the where clause at the same index, so both arrays must
			// keep the same length and order.
			String[] tableNames = { "RationImplementation", "RBAnimalProfile",
					"RBFeedDetails", "ExistingAnimalCompositeFeed",
					"BalanceCompositeFeedDetails", "RBCompositeFeedDetails",
					"RBCompositeFeedMasterDetails", "RBDryMatterDetails" };

			// Each clause matches the date column of its table and the animal ID, and each value
			// is wrapped in the same literal text.
			String[] whereClauses = {
					"RecommendedDt = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"Date = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"RecordingDt = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"RBDate = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ",
					"Date = COOMMAAEEZ" + RBDate
							+ "COOMMAAEEZ and AnimalID = COOMMAAEEZ" + animalID
							+ "COOMMAAEEZ" };

			// The delete message is built from the tag ID and these clauses and executed before
			// the local rows are removed.
			new GenerateMessage("DEL_INDRBP", animalTagId, tableNames,
					whereClauses, true, this, false).execute();

			// The local delete uses RBDate only, not lastRecomDate.
			dbUtilObj.deletePriviousRBP(RBDate, animalID);

			final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
					mContext);
			alertDialog.setMessage("Transaction Deleted Successfully");

			alertDialog.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							alertDialog.create().dismiss();
							finish();
						}
					});
			alertDialog.show();
		}
	}

	private void ModifyPriviosRBP() {
		if ((!StringUtility.isNullString(RBDate) && !RBDate
				.equalsIgnoreCase(""))
				|| (!StringUtility.isNullString(lastRecomDate) && !lastRecomDate
						.equalsIgnoreCase(""))) {

			// The static flags are set even when the status check below leads to the message
			// dialog instead of the modify screen.
			isRBPModify = true;
			RBPModifyRBDate = RBDate;
			int aniStatus = 0;
			try {
				// A failed lookup is logged and leaves aniStatus at 0, which takes the dialog
				// branch.
				aniStatus = dbUtilObj.getAnimalStatusCode(animalID, gender);
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
			// Only status 4 opens the detail screen in modify mode, passing RBDate and
			// lastRecomDate as extras.
			if (aniStatus == 4) {
				Intent addACTivity = new Intent(mContext,
						AddViewAnimalDetailActivity.class);
				addACTivity.putExtra("FORM_TYPE", "TYPE_W");
				addACTivity.putExtra("animalId", animalID);
				addACTivity.putExtra("isTagged", "true");
				addACTivity.putExtra("lastRecommandedDate", lastRecomDate);
				addACTivity.putExtra("transactionDate", RBDate);
				startActivity(addACTivity);
				finish();
			} else {
				final AlertDialog.Builder alertDialog = new AlertDialog.Builder(
						this);

				alertDialog
						.setMessage(getResources()
								.getString(
										R.string.EithertheAnimalhasDIEDSOLDorCULLED));
				alertDialog.setPositiveButton("OK",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								alertDialog.create().dismiss();
								finish();
							}
						});
				// The dialog cannot be cancelled, so OK, which finishes the activity, is the only
				// way out.
				alertDialog.setCancelable(false);
				alertDialog.show();
			}
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.modify:
			ModifyPriviosRBP();
			break;
		case R.id.delete:
			deletePriviosRBP();
			break;
		case android.R.id.home:
			finish();
			break;
		default:
			break;
		}
		// Returns true for every item, including ids not handled above.
		return true;

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_privious_rb, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The modify and delete items are visible only when the feed and fodder privileges allow
		// them; this is checked each time the menu is prepared.
		menu.findItem(R.id.modify).setVisible(
				CommonUIUtility.ModulePrevileges.getFeedAndFodderConsuption().isModify());
		menu.findItem(R.id.delete).setVisible(
				CommonUIUtility.ModulePrevileges.getFeedAndFodderConsuption().isDelete());
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	protected void onDestroy() {
		// Hands the database helper to clearData before the activity is torn down.
		new CommonUIUtility(this).clearData(dbUtilObj);
		super.onDestroy();
	}
}
