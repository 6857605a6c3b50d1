/*
 * Shared UI helpers for the app's screens: alert dialogs, one process-wide progress dialog,
 * language-dependent fonts and text translation over view trees, and an animal tag search that
 * validates input, queries the database and then reports an error or lets the user pick a match.
 * The font path runs getLanguage, then getTypeface, then a recursive walk of a ViewGroup that
 * calls a setText overload for each widget type. The tag search hands a matching cursor to
 * showDialogAnimalTagIDs, whose adapter reads rows from that same cursor while the list is shown.
 * The progress dialog and the tag dialog live in static fields shared by all callers.
 */
package coop.nddb.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import coop.nddb.base.AlertDialog;
import coop.nddb.base.Dialog;
import coop.nddb.base.Log;
import coop.nddb.base.SearchTagNumber;
import coop.nddb.base.SubModules;
import coop.nddb.breeding.artificial_insemination.lite.Calving_Activity;
import coop.nddb.breeding.artificial_insemination.lite.ArtificialInsemination_FillDetails_Activity;
import coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.Model.LanguageValues;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.progeny_testing.Elite_Animal_Identification_Activity;
import coop.nddb.progeny_testing.Morning_Milk_Recording_Activity;
import coop.nddb.progeny_testing.Typing_Activity;

public class CommonUIUtility {

	public static SubModules ModulePrevileges;
	/**
	 * Context given at construction; the instance methods build dialogs on it and read or write
	 * saved preferences through it.
	 */
	private Context mContext;

	public CommonUIUtility(Context context) {
		mContext = context;
	}

	/**
	 * Shows a non-cancelable message whose OK button only closes it. If the context is a finishing
	 * Activity, nothing is shown. A context that is not an Activity fails the cast; the error is
	 * logged and the dialog is still built.
	 */
	public final void showAlertWithOkButton(String message){
		try {
			if(((Activity) mContext).isFinishing()) return;
		}catch(Exception ex){
			Log.e("Error", "Error" , ex);
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(mContext.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {}});

		builder.show();
	}

	/**
	 * The dialog is built on the constructor's context, while the OK label and the navigation use
	 * the passed context. Pressing OK starts the dashboard with FLAG_ACTIVITY_CLEAR_TOP, so if the
	 * dashboard is already in the back stack, the screens above it are closed.
	 */
	public void showAlertWithOkButton(String message, final Context context){

		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent i = new Intent();
				i.setClass(mContext, NewDashboard.class);
				i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				context.startActivity(i);
			}});

		builder.show();
	}

	/**
	 * Static variant with no finishing check; the null listener lets OK just close the dialog.
	 */
	public static void showAlertWithOkButtonStatic(String message, final Context context){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message);
		builder.setCancelable(false);
		builder.setPositiveButton(context.getResources().getString(R.string.ok), null);
		builder.show();
	}


	/**
	 * Applies one typeface to every TextView in the tree and recurses into nested ViewGroups.
	 * EditText and Button are TextView subclasses, so the first branch takes all three, and views
	 * of other kinds are left alone.
	 */
	public static void setFont(ViewGroup root, Typeface tface)
	{
		int count = root.getChildCount();
		View v;
		for (int i = 0; i<count; i++)
		{
			v = root.getChildAt(i);
			if (v instanceof TextView || v instanceof EditText || v instanceof Button) {
				((TextView) v).setTypeface(tface);
			}
			else if (v instanceof ViewGroup)
				setFont((ViewGroup) v, tface);
		}
	}

	public static final String getLanguage(Context context){

		// Falls back to English when no language has been saved.
		String language = CommonFunctions.getSavedStringData(context, "Language", "English");

		return language;
	}

	public static final Typeface getTypeface(Context context){

		String language = getLanguage(context);
		return getTypeface(context, language);
	}

	public static final Typeface getTypeface(Context context, String language){

		// English, and any name not matched below, gives null, which setTypeface treats as the
		// default font.
		if(language.equalsIgnoreCase("English")) return null;

		Typeface typeface = null;

		if(language.equalsIgnoreCase("Gujarati")){
			// Each call loads the font file from assets again; nothing is cached here.
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Gujarati.ttf");
		}else if(language.equalsIgnoreCase("Hindi")){
			// Hindi and Marathi share one font file.
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hindi_Marathi.ttf");
		}else if(language.equalsIgnoreCase("Marathi")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Hindi_Marathi.ttf");
		}else if(language.equalsIgnoreCase("Odia")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Odia.ttf");
		}else if(language.equalsIgnoreCase("Telugu")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Telugu.ttf");
		}else if(language.equalsIgnoreCase("Bengali")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Bengali.ttf");
		}else if(language.equalsIgnoreCase("Tamil")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Tamil.ttf");
		}else if(language.equalsIgnoreCase("Punjabi")){
			typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Punjabi.ttf");
		}

		return typeface;
	}

	/**
	 * Single dialog shared by every activity that calls the methods below; a show call while it is
	 * visible only changes its message.
	 */
	private static ProgressDialog mProgressDialog;
	public static void showProgressDialog(final Activity activity) {
		showProgressDialog(activity, "Loading...");
	}

	public static void showProgressDialog(final Activity activity, final String message) {
		// The visibility test runs on the calling thread and again inside the posted Runnable,
		// because another posted call may have created the dialog in between; creation always
		// happens on the UI thread.
		if(mProgressDialog == null || !mProgressDialog.isShowing()){
			activity.runOnUiThread (new Runnable() {
				public void run() {
					if(mProgressDialog == null || !mProgressDialog.isShowing())
						mProgressDialog = ProgressDialog.show(activity, "",  message);
					else
						mProgressDialog.setMessage(message);
				}
			});
		}

		// Updates the message of a dialog that is already visible, again on the UI thread.
		if(mProgressDialog != null && mProgressDialog.isShowing()){
			activity.runOnUiThread (new Runnable() {
				public void run() {
					mProgressDialog.setMessage(message); 
				}
			});
		}
	}

	public static void hideProgressDialog() {
		// The field keeps the dismissed dialog; the next show call replaces it because isShowing
		// is then false.
		if(mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
	}

	public static final void setFont(Context context, ViewGroup root){

		String language = getLanguage(context);
		// English screens are left as laid out, with no font change and no translation.
		if(language.equalsIgnoreCase("English")) return;

		Typeface typeface = getTypeface(context, language);

		int count = root.getChildCount();
		View v;
		for (int i = 0; i < count; i++)
		{
			v = root.getChildAt(i);
			// Order matters: Switch and EditText both extend TextView, so they must be tested
			// before the TextView branch to reach their own overloads.
			if(v instanceof Switch){
				setText((Switch)v, language, typeface);
			}else if (v instanceof EditText){
				setText((EditText)v, language, typeface);
			}
			else if (v instanceof TextView || v instanceof Button) {
				setText((TextView)v, language, typeface);
			}else if (v instanceof ViewGroup)
				setFont(context, (ViewGroup) v);
		}
	}

	/**
	 * The Runnable is run directly, so every change happens at once on the calling thread. The
	 * text, on-label and off-label are each replaced by the LanguageValues lookup for the
	 * language, and both the label and the switch typeface are set.
	 */
	public static final void setText(final Switch swtch, final String language, final Typeface font){
		new Runnable() {

			@Override
			public void run() {
				swtch.setTypeface(font);

				swtch.setSwitchTypeface(font);

				swtch.setText(LanguageValues.getLanguageStirng(swtch.getText().toString(), language));

				swtch.setTextOn(LanguageValues.getLanguageStirng(swtch.getTextOn().toString(), language));
				swtch.setTextOff(LanguageValues.getLanguageStirng(swtch.getTextOff().toString(), language));
			}
		}.run();
	}

	public static final void setText(final EditText et, final String language, final Typeface font){
		new Runnable() {

			@Override
			public void run() {
				et.setTypeface(font);

				// Only non-empty text is translated, so blank input fields stay blank. The hint is
				// checked for null first, since an EditText may have none.
				if(!StringUtility.isNullString(et.getText().toString()))
					et.setText(LanguageValues.getLanguageStirng(et.getText().toString(), language));

				if(et.getHint() != null && !StringUtility.isNullString(et.getHint().toString()))
					et.setHint(LanguageValues.getLanguageStirng(et.getHint().toString(), language));
			}}.run();
	}

	public static final void setText(final TextView tv, final String language, final Typeface font){
		new Runnable() {

			@Override
			public void run() {
				tv.setTypeface(font);
				// The current text is the lookup key, so a second call on the same view looks up
				// the already translated text.
				tv.setText(LanguageValues.getLanguageStirng(tv.getText().toString(), language));
			}
		}.run();
	}

	/**
	 * Validates the typed tag, then searches the database and either shows matches through
	 * showDialogAnimalTagIDs or explains why none were found. Example: a 10-character entry fails
	 * the first check, while an 8-character one that passes isTagNumberValid goes on to the
	 * queries.
	 */
	public static void searchTagNumber(final EditText editText, final Context context, final Query.AnimalType animalType, final SearchTagNumber onSelect){

		// The length is taken before trimming, while the validity check below uses the trimmed
		// text, so surrounding spaces count toward the 8 or 12.
		if(editText.getText().toString().length() != 8 && editText.getText().toString().length() != 12){
			ErrorHandler.showErrorDialog(context, "Tag Number should be of 8 or 12 digit");
			return;
		}

		if(!CommonFunctions.isTagNumberValid(editText.getText().toString().trim())){
			ErrorHandler.showErrorDialog(context, "Invalid Tag ID.");
			return;
		}

		// One helper serves all queries below. The sire check runs only when the context is one of
		// the listed screens, and checkCursorAndClose closes that cursor whatever the result.
		final DatabaseHelper dbHelper = new DatabaseHelper(context);

		// These screens must not be used with a sire's tag
		if((context instanceof ArtificialInsemination_FillDetails_Activity
				|| context instanceof ArtificialInsemination_FillDetails_Activity
				|| context instanceof PregnancyDiagnosis_Activity
				|| context instanceof coop.nddb.breeding.artificial_insemination.lite.PregnancyDiagnosis_Activity
				|| context instanceof Calving_Activity
				|| context instanceof coop.nddb.breeding.artificial_insemination.lite.Calving_Activity
				|| context instanceof Typing_Activity
				|| context instanceof Typing_Activity
				|| context instanceof Morning_Milk_Recording_Activity
				|| context instanceof Elite_Animal_Identification_Activity
				) && checkCursorAndClose(dbHelper.searchAnimalTagID(editText.getText().toString(), Query.AnimalType.Sire))){
			ErrorHandler.showErrorDialog(context, ErrorHandler.getErrorMessage(1709));
		}else{
			// This cursor goes to showDialogAnimalTagIDs, whose list reads from it, so it is not
			// closed here.
			Cursor cur = dbHelper.searchAnimalTagID(editText.getText().toString(), animalType);
			if(DatabaseHelper.checkCursor(cur)){
				showDialogAnimalTagIDs(context, cur, onSelect);
			}else{

				if(editText.getText().toString().length() != 8 && editText.getText().toString().length() != 12){
					ErrorHandler.showErrorDialog(context, "No matches Found. or \nSearched Animal is not in the Area of Operation.");
					return;
				}

				Cursor basicDetails = dbHelper.getBasicDetails();
				// With no match, the tag is checked against the area of the personnel whose ID
				// comes from the basic details. The returned word picks the message: "not found"
				// gives error 6002, "tagchange" looks up the animal's current tag, "false" gives
				// error 1708, and anything else gives the generic no-match text.
				String res = dbHelper.validateArea(editText.getText().toString(), basicDetails.getString(basicDetails.getColumnIndex("personnelID")));
				basicDetails.close();
				if(res.equalsIgnoreCase("not found")){
					ErrorHandler.showErrorDialog(context, ErrorHandler.getErrorMessage(6002));
				}else if(res.equalsIgnoreCase("tagchange")){
					Cursor cursor = dbHelper.getOldAnimalDetails(editText.getText().toString());
					if(!DatabaseHelper.checkCursor(cursor)){
						ErrorHandler.showErrorDialog(context, "Animal is not registered.");
					}else{
						String newTag = cursor.getString(cursor.getColumnIndex("AnimalTagID"));

						// A message is shown only when the stored tag differs from the typed one;
						// when they match, the method ends without a message.
						if(!newTag.equalsIgnoreCase(editText.getText().toString().trim())){
							ErrorHandler.showErrorDialog(context, "The animal tag has been changed with new tag."+newTag);
						}
					}
					if(cursor != null) cursor.close();
				}else if(res.equalsIgnoreCase("false")){
					ErrorHandler.showErrorDialog(context, ErrorHandler.getErrorMessage(1708));
				}else{
					ErrorHandler.showErrorDialog(context, "No matches Found. or \nSearched Animal is not in the Area of Operation.");
				}
			}
		}
	}


	/**
	 * Returns whether the cursor has rows, as judged by DatabaseHelper.checkCursor, and closes it
	 * either way, so callers that only need a yes or no leave nothing open.
	 */
	private static boolean checkCursorAndClose(Cursor cursor){
		boolean result = DatabaseHelper.checkCursor(cursor);
		if(cursor != null) cursor.close();
		return result;
	}

	/**
	 * Holds the latest tag picker so its row click handler can dismiss it; each new call replaces
	 * the reference.
	 */
	private static Dialog mDialogAnimalTagIDs;

	public static void showDialogAnimalTagIDs(final Context context, final Cursor curAnimaTagIDs, final SearchTagNumber onSelect){

		if(!DatabaseHelper.checkCursor(curAnimaTagIDs)){
			ErrorHandler.showErrorDialog(context, "No matching Tag ID found.");
			return;
		}

		// A single match skips the dialog, and its TagID column is passed straight to the
		// callback.
		if(curAnimaTagIDs.getCount() == 1){
			new DatabaseHelper(context);
			curAnimaTagIDs.moveToPosition(0);
			onSelect.onSelect(curAnimaTagIDs.getString(curAnimaTagIDs.getColumnIndex("TagID")));
			return;   
		}

		mDialogAnimalTagIDs = new Dialog(context, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
		mDialogAnimalTagIDs.setContentView(R.layout.dialog_animal_tag_id);

		mDialogAnimalTagIDs.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		ListView lvTagList = (ListView)mDialogAnimalTagIDs.findViewById(R.id.lvTagList);

		AnimalTagIDAdpt animalTagIDAdpt = new AnimalTagIDAdpt(context, curAnimaTagIDs);

		lvTagList.setAdapter(animalTagIDAdpt);

		lvTagList.setOnItemClickListener (new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if(onSelect != null){

					// The cursor is moved to the clicked row before reading, since drawing rows
					// leaves it at whatever position was bound last.
					curAnimaTagIDs.moveToPosition(position);
					onSelect.onSelect(curAnimaTagIDs.getString(curAnimaTagIDs.getColumnIndex("TagID")));

					if(mDialogAnimalTagIDs != null && mDialogAnimalTagIDs.isShowing()) mDialogAnimalTagIDs.dismiss();
				}
			}
		});

		// Back presses and outside taps do not close the picker; it closes only when a row is
		// chosen while onSelect is set.
		mDialogAnimalTagIDs.setCancelable(false);
		mDialogAnimalTagIDs.show();
	}

	/**
	 * List adapter over the search cursor. Each row's index is also its cursor position, so
	 * getItem and getItemId just return the position.
	 */
	private static class AnimalTagIDAdpt extends BaseAdapter {

		private Context mContext;
		private Cursor mCurAnimaTagIDs;
		private LayoutInflater mInflater;

		AnimalTagIDAdpt(Context context, Cursor curAnimaTagIDs) {
			mContext = context;
			mCurAnimaTagIDs = curAnimaTagIDs;
			mInflater = LayoutInflater.from(mContext);
		}

		@Override
		public int getCount() {
			// A null cursor shows an empty list.
			return mCurAnimaTagIDs != null ? mCurAnimaTagIDs.getCount() : 0;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;

			// Rows are recycled: a new row is inflated and its ViewHolder stored as the tag, while
			// a reused row gets its holder back.
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.dialog_animal_tag_id_content, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			// Data is bound first and setFont runs after, so the values just set are the ones
			// translated and restyled.
			holder.setData(position);
			setFont(mContext, (ViewGroup) convertView);
			return convertView;
		}

		class ViewHolder {

			View lvRow;

			TextView tvTagNumber;
			TextView tvSpecies;
			TextView tvVillage;
			TextView tvOwnerName;

			ViewHolder(View v) {
				lvRow = v;

				tvTagNumber = (TextView)v.findViewById(R.id.tvTagNumber);
				tvSpecies = (TextView)v.findViewById(R.id.tvSpecies);
				tvVillage = (TextView)v.findViewById(R.id.tvVillage);
				tvOwnerName = (TextView)v.findViewById(R.id.tvOwnerName);
			}

			private void setData(int position){
				// Moves the adapter's shared cursor, so the position must be below getCount. The
				// cursor needs TagID, Species, Village and Owner columns.
				mCurAnimaTagIDs.moveToPosition(position);
				tvTagNumber.setText(mCurAnimaTagIDs.getString(mCurAnimaTagIDs.getColumnIndex("TagID")));
				tvSpecies.setText(mCurAnimaTagIDs.getString(mCurAnimaTagIDs.getColumnIndex("Species")));
				tvVillage.setText(mCurAnimaTagIDs.getString(mCurAnimaTagIDs.getColumnIndex("Village")));
				tvOwnerName.setText(mCurAnimaTagIDs.getString(mCurAnimaTagIDs.getColumnIndex("Owner")));
			}
		}
	}

	/**
	 * Blanks four saved user keys, then runs the two device-setting statements, the reset one
	 * keyed by the saved userName, and finally sets DatabaseHelper.DB_OPEN_MODE to "C".
	 */
	public void clearData(DatabaseHelper dbHelper){
		CommonFunctions.saveData(mContext, "fromflaglist", "");
		CommonFunctions.saveData(mContext, "ppid", "");
		CommonFunctions.saveData(mContext, "currentUserName", "");
		CommonFunctions.saveData(mContext, "personnelID", "");

		dbHelper.ExecuteSql(Query.update_TM_DEVICE_SETTING());
		dbHelper.ExecuteSql(Query.reset_TM_DEVICE_SETTING(CommonFunctions.getSavedStringData(mContext, "userName", "")));
		DatabaseHelper.DB_OPEN_MODE = "C";
	}
}
