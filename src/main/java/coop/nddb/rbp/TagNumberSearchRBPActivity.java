/*
 * Lets the user pick an animal by tag number and opens either its detail form or its earlier
 * ration-balancing records. On creation it empties three temporary tables and binds every stored
 * tag number to a list through the shared cursor field c. While the "already tagged" switch is on,
 * typing refilters that list, and a row tap turns the tag into a dam or sire id before opening the
 * next screen. While the switch is off, Continue checks the typed number's check digit and opens
 * the detail form for an untagged animal.
 */
package coop.nddb.rbp;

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

import coop.nddb.animaldetail.AddViewAnimalDetailActivity;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.ErrorHandler;

import java.util.ArrayList;

/**
 * Individual Ration Balancing Activity searches RBP for TagNumber
 * */
public class TagNumberSearchRBPActivity extends Activity {
	EditText etSearch;
	Switch swAnimalAlreadyTaged;
	Switch swhPreviousRBP;
	ListView lvTagNumber;
	/**
	 * Cursor currently bound to lvTagNumber. Row clicks read positions from it, so it is replaced
	 * together with the adapter and closed in onDestroy.
	 */
	Cursor c;
	boolean isAnimalTagged;
	Resources mResource;
	private DatabaseHelper dbUtilObj;
	Context context;
	Button btnContinue;
	ActionBar actionBar;
	View llPreviousRBP;
	/**
	 * Assigned in onCreateOptionsMenu; the tagged switch listener shows or hides it.
	 */
	MenuItem priviousRBP;
	ArrayList<String> demo;
	String gender;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			dbUtilObj = new DatabaseHelper(this);
			context = this;
			actionBar = getActionBar();
			actionBar.setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.activity_tag_number_search_rbp);
			mResource = getResources();
			// Clears the temporary tables so each visit to this screen starts without rows left
			// from an earlier session.
			dbUtilObj.empty_temp_pg2();
			dbUtilObj.empty_temp_pg3();
			dbUtilObj.empty_temp_finalSave();

			llPreviousRBP = findViewById(R.id.llPreviousRBP);

			swAnimalAlreadyTaged = (Switch) findViewById(R.id.swAnimalAlreadyTaged);
			swhPreviousRBP = (Switch) findViewById(R.id.swhPreviousRBP);
			isAnimalTagged = swAnimalAlreadyTaged.isChecked();
			etSearch = (EditText) findViewById(R.id.etSearch);

			// Search for entered editText
			TextWatcher filterTextWatcher = new TextWatcher() {
				public void afterTextChanged(Editable s) {

				}

				public void beforeTextChanged(CharSequence s, int start,
						int count, int after) {

				}

				public void onTextChanged(CharSequence s, int start,
						int before, int count) {
					// Filtering runs only in tagged mode; in untagged mode the typed text is a new
					// tag number for Continue.
					if (swAnimalAlreadyTaged.isChecked()) {
						lvTagNumber.setVisibility(View.VISIBLE);
						String[] from = new String[] { "AnimalTagID" };
						int[] to = new int[] { R.id.tvTagNumber };
						String searchedText = s.toString();
						// The old cursor is kept until the new adapter is set, then closed unless
						// getTagNumber returned the same object, so the list never reads a closed
						// cursor.
						Cursor oldCursor = c;
						c = dbUtilObj.getTagNumber(searchedText);

						SimpleCursorAdapter ad = new SimpleCursorAdapter(
								TagNumberSearchRBPActivity.this,
								R.layout.component_tag_number_search, c, from,
								to);
						lvTagNumber.setAdapter(ad);
						if (oldCursor != null && oldCursor != c) {
							oldCursor.close();
						}
					}
				}
			};

			// The watcher is attached before lvTagNumber is assigned, but it only fires on later
			// text changes, after onCreate has assigned the list.
			etSearch.addTextChangedListener(filterTextWatcher);

			lvTagNumber = (ListView) findViewById(R.id.ltTagNumber);

			// Button Continue
			btnContinue = (Button) findViewById(R.id.btnContinue);
			btnContinue.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = null;
					String ET_Value = etSearch.getText().toString();
					// Empty text becomes "0", which has one digit, so isTagNumberValid rejects it
					// and the error is shown instead of parseLong failing on "".
					if (ET_Value.equals("")) {
						ET_Value = "0";
					}
					Long tagNo = Long.parseLong(ET_Value);
					if (isTagNumberValid(tagNo)) {
						intent = new Intent(TagNumberSearchRBPActivity.this,
								AddViewAnimalDetailActivity.class);
						// Passes the typed number itself with isTagged "false", unlike a row tap,
						// which passes a resolved id with "true".
						intent.putExtra("FORM_TYPE", "TYPE_W");
						intent.putExtra("animalId", tagNo.toString());
						intent.putExtra("isTagged", "false");
						startActivity(intent);
					} else {
						String error = mResource.getString(R.string.TagIdisnotvalid);
						etSearch.setError(error);
					}

				}
			});
			// Cursor for showing all tag numbers
			c = dbUtilObj.getTagNumber("");
			SimpleCursorAdapter ad = null;
			// The adapter is built only when rows exist; otherwise ad stays null and the list is
			// empty until the user types.
			if(c.getCount()>0){
				c.moveToFirst();
				try {
					String[] from = new String[] { "AnimalTagID" };
					int[] to = new int[] { R.id.tvTagNumber };
					ad = new SimpleCursorAdapter(this,
							R.layout.component_tag_number_search, c, from, to);
				} catch (Exception e) {
					Log.e("Error", "Error", e);
				}
			}
			// swAnimalAlreadyTaged
			swAnimalAlreadyTaged
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {

							// Untagged mode hides the list, the previous-RBP menu item and its
							// layout, and shows Continue; tagged mode does the reverse.
							if (!isChecked) {
								lvTagNumber.setVisibility(View.GONE);
								priviousRBP.setVisible(false);
								btnContinue.setVisibility(View.VISIBLE);
								llPreviousRBP.setVisibility(View.GONE);
							} else {
								lvTagNumber.setVisibility(View.VISIBLE);
								priviousRBP.setVisible(true);
								btnContinue.setVisibility(View.GONE);
								llPreviousRBP.setVisibility(View.VISIBLE);
							}
						}
					});

			// display tagnmuber list which is already tagged
			lvTagNumber.setAdapter(ad);
			lvTagNumber
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> adapterView,
								View view, int position, long id) {
							if (swAnimalAlreadyTaged.isChecked()) {

								// With the previous-RBP switch on, the tapped row's tag goes to
								// the earlier-records screen instead of the detail form.
								if (swhPreviousRBP.isChecked()) {
									c.getCount();
									c.moveToPosition(position);
									String vartag = c.getString(c
											.getColumnIndex("AnimalTagID"));
									selectPreviousRBP(vartag);
								} else {
									try{
									Intent intent = null;
									
									c.getCount();
									c.moveToPosition(position);
									String vartag = c.getString(c
											.getColumnIndex("AnimalTagID"));
									// The dam lookup is tried first; an empty result falls back to
									// the sire lookup and switches gender to "M".
									gender = "F";
									String DamId = dbUtilObj
											.getAnimalIDforDam(vartag);
									if (DamId.equals("")) {
										DamId = dbUtilObj
												.getAnimalIDforSire(vartag);
										gender = "M";
									}
									boolean isAnimalAvailable=false;
									// Only status code 4 opens the detail form; any other code
									// shows a message whose OK button finishes this activity.
									int animalStatusCode=dbUtilObj.getAnimalStatusCode(DamId,gender);
									if(animalStatusCode==4){
										isAnimalAvailable=true;
									}
									if (isAnimalAvailable){
									intent = new Intent(TagNumberSearchRBPActivity.this, AddViewAnimalDetailActivity.class);
									intent.putExtra("FORM_TYPE", "TYPE_W");
									intent.putExtra("animalId", DamId);
									intent.putExtra("isTagged", "true");
									startActivity(intent);}
									else{
										AlertDialog alertDialog = new AlertDialog(context);
										alertDialog.setMessage(getResources().
												getString(R.string.EithertheAnimalhasDIEDSOLDorCULLED));
										alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, "OK", new DialogInterface.OnClickListener() {
								            public void onClick(DialogInterface dialog, int which) {							              
								            	finish();
								            }
								         }); 
										alertDialog.setCancelable(false);
									   alertDialog.show();
									}
									}
									catch(Exception e){Log.e("Error", "Error", e);}
								}
							}
						}
					});
			// swPrevious RBP
			swhPreviousRBP
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						@Override
						public void onCheckedChanged(CompoundButton buttonView,
								boolean isChecked) {
							 if (isChecked) {
								 
								 // The switch is turned back off unless the user holds modify or
								 // delete rights for individual ration balancing.
								 if (!CommonUIUtility.ModulePrevileges.getIndividualRationBalancing().isModify() &&
										    !CommonUIUtility.ModulePrevileges.getIndividualRationBalancing().isDelete() ) {
							        	ErrorHandler.showErrorDialog(TagNumberSearchRBPActivity.this, "You don't have access to modify & delete previous transaction.");
							        	swhPreviousRBP.setChecked(false);
							        }
							 }
						}
					});

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
	}

	/**
	 * Accepts only 8- or 12-digit numbers. Digits left of the last are weighted 1, 2, 3… from
	 * right to left, and the weighted sum mod 9 must equal the last digit. For example, 12345673
	 * gives 7·1+6·2+5·3+4·4+3·5+2·6+1·7 = 84, and 84 % 9 = 3, so it passes, while 12345678 fails.
	 * Leading zeros are lost in the long, so they shorten the length.
	 */
	public static boolean isTagNumberValid(long tagnumber) {

		boolean flag = false;
		try {
			String tagnumberS = Long.toString(tagnumber);

			int len = tagnumberS.length();
			if (len == 8 || len == 12) {
			} else {
				// Any other length is rejected before the digit loop.
				return flag;
			}
			tagnumberS.charAt(0);
			char[] tag_nu = tagnumberS.toCharArray();
			int sum = 0;
			int pos = 1;
			// weighted digit sum, last digit is the check digit (sum % 9)
			for (int i = len - 2; i >= 0; i--) {
				// A non-digit character, such as a minus sign, makes parseInt throw; the catch
				// then leaves flag false.
				int d = Integer.parseInt(Character.toString(tag_nu[i]));
				sum = sum + (d * pos);
				pos++;
			}
			int rem_check = sum % 9;
			int rem = Integer.parseInt(Character.toString(tag_nu[len - 1]));
			if (rem == rem_check) {
				flag = true;
			} else {
				flag = false;
			}
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return flag;
	}

	/**
	 * Asks for confirmation before leaving; "no" only closes the dialog.
	 */
	public void onBackPressed() {

		String msg = mResource.getString(R.string.Areyousureyouwanttoexit);
		new AlertDialog.Builder(this)
				.setMessage(msg)
				.setNegativeButton(android.R.string.no, null)
				.setPositiveButton(android.R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface arg0, int arg1) {
								arg0.dismiss();
								TagNumberSearchRBPActivity.this.finish();
							}
						}).show();

	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			finish();

			break;
		// Requires non-empty text that passes the check digit, then resolves the dam or sire id
		// the same way as a row tap before opening the earlier records.
		case R.id.AnimalPriviousRBP:

			// check if searched value und tag no is valid
			if (etSearch.getText() != null & !etSearch.getText().toString().equals("")) {
				if (isTagNumberValid(Long.parseLong(etSearch.getText().toString()))) {
					Intent intent = new Intent(this, ActivityPriviousRBP.class);
					// pass AnimalId DamId
					String AnimalId = "";
					AnimalId = etSearch.getText().toString();
					gender = "F";
					String DamId = dbUtilObj.getAnimalIDforDam(AnimalId);
					if (DamId.equals("")) {
						DamId = dbUtilObj.getAnimalIDforSire(AnimalId);
						gender = "M";
					}
					intent.putExtra("AnimalId", DamId);
					intent.putExtra("gender", gender);
					startActivity(intent);
				}
				else {
					// A filled but invalid number and an empty field get different error messages,
					// and both return focus to the search box.
					String error = mResource.getString(R.string.TagIdisnotvalid);
					etSearch.setError(error);
					etSearch.requestFocus();
				}
			}
			else {
				String error = mResource.getString(R.string.EnterTagNumber);
				etSearch.setError(error);
				etSearch.requestFocus();
			}
			
		}
		// Returns true for every item, including ids not handled above.
		return true;
	}

	
	/**
	 * Uses the same dam-first, sire-fallback rule and passes the resolved id with its gender.
	 */
	private void selectPreviousRBP( String AnimalId) {
		Intent intent = new Intent(this, ActivityPriviousRBP.class);
		// pass AnimalId DamId
		gender = "F";
		String DamId = dbUtilObj.getAnimalIDforDam(AnimalId);
		if (DamId.equals("")) {
			DamId = dbUtilObj.getAnimalIDforSire(AnimalId);
			gender = "M";
		}
		intent.putExtra("AnimalId", DamId);
		intent.putExtra("gender", gender);
		startActivity(intent);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.tag_number_search_rbp, menu);
		// Keeps the menu item so the tagged switch can toggle it.
		priviousRBP = menu.findItem(R.id.AnimalPriviousRBP);

		return true;
	}

	/**
	 * Clears data through CommonUIUtility, then closes the last bound cursor. Earlier cursors were
	 * closed when they were replaced in the text watcher.
	 */
	protected void onDestroy() {
		new CommonUIUtility(TagNumberSearchRBPActivity.this)
				.clearData(dbUtilObj);
		if (c != null) {
			c.close();
		}
		super.onDestroy();

	}
	
}
