/*
 * Lets a user choose an animal by ear-tag number in one of two ways: type a new tag and press
 * Continue, or turn on the already-tagged switch and pick from a database-backed list that filters
 * as they type. onCreate clears temporary tables and wires the switches, text watcher, list and
 * button. It keeps the current tag cursor in field c, which the text watcher replaces, the item
 * click reads and onDestroy closes. A picked tag is resolved to an animal ID by a dam lookup and
 * then a sire lookup. It then opens either the animal detail screen or the previous-record screen;
 * the menu item does the same for a typed tag.
 */
package coop.nddb.rbp_feed_fodder;

import android.app.ActionBar;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.Switch;

import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;

import java.util.ArrayList;

public class TagNumberSearchRBPActivity extends Activity {

	EditText etSearch;
	ListView lvTagNumber;
	Button btnContinue;
	/**
	 * Hidden in onCreate; nothing in this class shows it again.
	 */
	private View RLAnimalAlreadyTaged;
	private DatabaseHelper dbUtilObj;
	Context context;
	Switch swAnimalAlreadyTaged;
	/**
	 * Snapshot of the switch taken in onCreate only; later toggles do not update it.
	 */
	boolean isAnimalTagged;
	ActionBar actionBar;
	Resources mResource;
	String gender;
	View llPreviousRBP;
	Switch swhPreviousRBP;
	/**
	 * Cursor behind the tag list; onItemClick maps list positions to its rows, so it must be
	 * replaced together with the adapter.
	 */
	Cursor c;
	/**
	 * Set in onCreateOptionsMenu; the tagged switch toggles its visibility.
	 */
	MenuItem priviousRBP;
	ArrayList<String> demo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {

			dbUtilObj = new DatabaseHelper(
					TagNumberSearchRBPActivity.this);
			context = this;
			actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.activity_tag_number_search_rbp);
			mResource = getResources();
			// Clears working tables when the screen starts, so a new entry does not carry rows
			// from an earlier one.
			dbUtilObj.empty_temp_pg2();
			dbUtilObj.empty_temp_pg3();
			dbUtilObj.empty_temp_finalSave();
			swAnimalAlreadyTaged = (Switch) findViewById(R.id.swAnimalAlreadyTaged);

			swhPreviousRBP = (Switch) findViewById(R.id.swhPreviousRBP);

			isAnimalTagged = swAnimalAlreadyTaged.isChecked();
			etSearch = (EditText) findViewById(R.id.etSearch);
			RLAnimalAlreadyTaged = findViewById(R.id.RLAnimalAlreadyTaged);
			RLAnimalAlreadyTaged.setVisibility(View.GONE);

			TextWatcher searchWatcher = new TextWatcher() {

				@Override
				public void onTextChanged(CharSequence s, int start,
						int before, int count) {

					// Filtering runs only while the tagged switch is on; typing a new tag leaves
					// the list alone.
					if (swAnimalAlreadyTaged.isChecked()) {
						lvTagNumber.setVisibility(View.VISIBLE);
						String[] columns = new String[] { "AnimalTagID" };
						int[] to = new int[] { R.id.tvTagNumber };
						String searchText = s.toString();

						// The new cursor is attached to the adapter before the old one is closed,
						// so the list never draws from a closed cursor and c always matches the
						// adapter the click handler reads.
						Cursor oldCursor = c;
						c = dbUtilObj.getTagNumber(searchText);
						SimpleCursorAdapter listAdapter = new SimpleCursorAdapter(
								TagNumberSearchRBPActivity.this,
								R.layout.component_tag_number_search, c,
								columns, to);
						lvTagNumber.setAdapter(listAdapter);
						if (oldCursor != null)
							oldCursor.close();
					}

				}

				@Override
				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {
				}

				@Override
				public void afterTextChanged(Editable s) {

				}
			};
			etSearch.addTextChangedListener(searchWatcher);
			// Assigned after the watcher is registered; this works because the watcher runs only
			// on later text changes.
			lvTagNumber = (ListView) findViewById(R.id.ltTagNumber);

			btnContinue = (Button) findViewById(R.id.btnContinue);
			btnContinue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String tagNo = etSearch.getText().toString();
					// An empty box becomes 0, a single digit that isTagNumberValid rejects, so the
					// error is shown instead of a parse failure.
					if (tagNo.equals(""))
						tagNo = "0";

					Long tagId = Long.parseLong(tagNo);
					if (isTagNumberValid(tagId)) {
						Intent tagId_activity = new Intent(
								TagNumberSearchRBPActivity.this,
								AddViewAnimalDetailActivity.class);
						// A typed tag is passed as the tag number itself with isTagged "false";
						// the list path passes a resolved animal ID with "true".
						tagId_activity.putExtra("FORM_TYPE", "TYPE_W");
						tagId_activity.putExtra("animalId", tagId.toString());
						tagId_activity.putExtra("isTagged", "false");
						startActivity(tagId_activity);
					} else {
						String errorMessage = mResource
								.getString(R.string.TagIdisnotvalid);
						etSearch.setError(errorMessage);

					}
				}

			});
			// Initial unfiltered query; with no rows the adapter stays null and the list starts
			// empty.
			c = dbUtilObj.getTagNumber("");
			SimpleCursorAdapter listAdapter = null;
			if (c.getCount() > 0) {
				c.moveToFirst();
				try {
					String[] columns = new String[] { "AnimalTagID" };
					int[] to = new int[] { R.id.tvTagNumber };

					listAdapter = new SimpleCursorAdapter(
							TagNumberSearchRBPActivity.this,
							R.layout.component_tag_number_search, c, columns,
							to);

				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
			}

			swAnimalAlreadyTaged
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Switch off means entering a new tag: hide the list and menu item and
							// show Continue; switch on reverses this. Relies on priviousRBP having
							// been set by onCreateOptionsMenu.
							if (!isChecked) {
								lvTagNumber.setVisibility(View.GONE);
								priviousRBP.setVisible(false);
								btnContinue.setVisibility(View.VISIBLE);
							} else {

								lvTagNumber.setVisibility(View.VISIBLE);
								priviousRBP.setVisible(true);
								btnContinue.setVisibility(View.GONE);
							}
						}
					});

			lvTagNumber.setAdapter(listAdapter);
			lvTagNumber.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> adapter, View v,
						int position, long arg3) {
					String animalId = "";

					// Clicks do nothing unless the tagged switch is on; if the previous-record
					// switch is also on, the tag goes to selectPreviousRBP instead of the detail
					// screen.
					if (swAnimalAlreadyTaged.isChecked()) {
						if (swhPreviousRBP.isChecked()) {
							c.getCount();
							// Moves the shared cursor to the clicked row, which is valid because
							// the list adapter was built on this same cursor.
							c.moveToPosition(position);

							String animalTagId = c.getString(c
									.getColumnIndex("AnimalTagID"));

							selectPreviousRBP(animalTagId);

						} else {
							try {
								c.getCount();
								c.moveToPosition(position);

								String animalTagId = c.getString(c
										.getColumnIndex("AnimalTagID"));
								// Look the tag up as a dam first, then as a sire
								gender = "F";
								animalId = dbUtilObj
										.getAnimalIDforDam(animalTagId);
								// An empty result means no dam has this tag, so the sire lookup is
								// tried and gender becomes M; if neither matches, animalId stays
								// empty.
								if (animalId.equals("")) {
									animalId = dbUtilObj
											.getAnimalIDforSire(animalTagId);
									gender = "M";
								}

								// Only status code 4 opens the detail screen; any other code shows
								// a dialog that cannot be cancelled, and its OK closes this
								// screen.
								if (dbUtilObj.getAnimalStatusCode(animalId,
										gender) == 4) {
									Intent tagId_activity = new Intent(
											TagNumberSearchRBPActivity.this,
											AddViewAnimalDetailActivity.class);
									tagId_activity.putExtra("FORM_TYPE",
											"TYPE_W");
									tagId_activity.putExtra("animalId",
											animalId);
									tagId_activity.putExtra("isTagged", "true");
									startActivity(tagId_activity);

								} else {
									AlertDialog diaBox = new AlertDialog(
											TagNumberSearchRBPActivity.this.context);
									diaBox
											.setMessage(getResources()
													.getString(
															R.string.EithertheAnimalhasDIEDSOLDorCULLED));
									diaBox
											.setButton(
													DialogInterface.BUTTON_POSITIVE,
													"OK",
													new DialogInterface.OnClickListener() {

														public void onClick(
																DialogInterface dialog,
																int whichButton) {

															finish();
														}
													});
									diaBox.setCancelable(false);
									diaBox.show();

								}

							} catch (Exception e) {
								Log.e("Error", "Error", e);

							}
						}
					}

				}
			});
			swhPreviousRBP
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							if (isChecked) {
								// Turning the switch on needs modify or delete privilege on feed
								// and fodder. With neither, an error is shown and the switch is
								// turned back off, which re-enters this listener with false and
								// does nothing.
								if (!CommonUIUtility.ModulePrevileges
										.getFeedAndFodderConsuption()
										.isModify()
										&& !CommonUIUtility.ModulePrevileges
												.getFeedAndFodderConsuption()
												.isDelete()) {
									String feedAndFodderModPrevilege = "You don't have access to modify & delete previous transaction.";
									ErrorHandler
											.showErrorDialog(
													TagNumberSearchRBPActivity.this,
													feedAndFodderModPrevilege);
									swhPreviousRBP.setChecked(false);
								}

							}

						}
					});

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}

	// Tag numbers have 8 or 12 digits; the last digit is a weighted-sum-mod-9 check digit
	public static boolean isTagNumberValid(long tagNo) {
		try {
			// Long.toString drops leading zeros, so a tag typed as 01234567 becomes seven digits
			// and fails the length check. A negative number puts '-' in the string; parseInt
			// throws on it and the catch returns false.
			String strTagNo = Long.toString(tagNo);

			int len = strTagNo.length();
			if (len != 8 && len != 12) {
				return false;
			}
			char took = strTagNo.charAt(0);
			char[] tagArray = strTagNo.toCharArray();
			int sum = 0;
			int k = 1;
			// Weights start at 1 on the digit just before the check digit and rise by 1 toward the
			// first digit. Example 12345673: 7x1+6x2+5x3+4x4+3x5+2x6+1x7 = 84, and 84 % 9 = 3
			// matches the last digit, so it is valid; 12345678 fails.
			for (int i = (len - 2); i >= 0; i--) {
				int b = Integer.parseInt(Character.toString(tagArray[i]));
				sum = sum + (b * k);
				k++;
			}

			// rem is always 0 to 8, so a tag ending in 9 never passes.
			int rem = sum % 9;
			int d = Integer
					.parseInt(Character.toString(tagArray[(len - 1)]));
			if (d == rem)
				return true;
			else
				return false;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return false;
	}
    
	@Override
	public void onBackPressed() {
		// Back asks for confirmation; No leaves the screen open and Yes finishes it.
		String strWarning = mResource.getString(R.string.Areyousureyouwanttoexit);
		final AlertDialog.Builder alert = new AlertDialog.Builder( TagNumberSearchRBPActivity.this);
        alert.setMessage(strWarning);
        alert.setNegativeButton(android.R.string.no, null);
        alert.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				TagNumberSearchRBPActivity.this.finish();
			}
		});
        alert.show();
	} 

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();
			break;
		case R.id.AnimalPriviousRBP:

			// Menu path for a typed tag. Empty text or an invalid tag sets an error on the box and
			// focuses it. A valid tag is resolved dam first, then sire, and opens the
			// previous-record screen.
			if (etSearch.getText() != null & !etSearch.getText().toString().equals(""))
						{
							
								String tagId = etSearch.getText().toString();
								Long l = Long.parseLong(tagId);
								
								if (isTagNumberValid(l)) {
									
									Intent myIntent = new Intent(TagNumberSearchRBPActivity.this,
											ActivityPriviousRBP.class);
									String strTagId = etSearch.getText().toString();
									gender = "F";
									String animId = dbUtilObj.getAnimalIDforDam(strTagId);
									if (animId.equals("")) {
										animId = dbUtilObj.getAnimalIDforSire(strTagId);
										gender = "M";
									}
									myIntent.putExtra("AnimalId", animId);
									myIntent
											.putExtra("gender", gender);
									startActivity(myIntent);
								}
								else
								{
									
									String errorMessage = mResource.getString(R.string.TagIdisnotvalid);
									etSearch.setError(errorMessage);
									etSearch.requestFocus();
								}
						
						}
						else
						{
							
							String errorMessage = mResource.getString(R.string.EnterTagNumber);
							etSearch.setError(errorMessage);
							etSearch.requestFocus();
						}


		}
		// Returns true for every item, including ones not matched above.
		return true;
	}

	/**
	 * Resolves a tag to an animal ID, trying dam first and then sire. It sets the gender field to
	 * match the lookup and passes it.
	 */
	private void selectPreviousRBP(String strTagId) {
		Intent myIntent = new Intent(TagNumberSearchRBPActivity.this,
				ActivityPriviousRBP.class);
		gender = "F";
		String animId = dbUtilObj.getAnimalIDforDam(strTagId);
		if (animId.equals("")) {
			animId = dbUtilObj.getAnimalIDforSire(strTagId);
			gender = "M";
		}
		// When neither lookup matches, the empty animId is passed on unchanged.
		myIntent.putExtra("AnimalId", animId);
		myIntent.putExtra("gender", gender);
		startActivity(myIntent);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tag_number_search_rbp, menu);
		// Kept so the tagged switch listener can show or hide the item.
		priviousRBP = menu.findItem(R.id.AnimalPriviousRBP);
		return true;

	}
	@Override
	protected void onDestroy()
	{
		// Clears data through the same helper before closing the list cursor; the super call comes
		// last.
		new CommonUIUtility(TagNumberSearchRBPActivity.this).clearData(dbUtilObj);
		if (c != null)
			c.close();
		super.onDestroy();
		
	}

}
