/*
 * Static helpers shared across the app: ear tag check digit validation, keyboard and notification
 * handling, detection and removal of the characters # | ^, lenient number parsing, sync start-up,
 * preference storage that encrypts a fixed set of keys, user privilege loading, the remembered
 * multi-user login list, report array building, and update and master sync dialogs. Privileges
 * flow from one login module cursor: populateUserDetails fills static user fields and module name
 * lists, populateOrgDetails fills the org module list, and getUserAccess rewinds the same cursor
 * to build CommonUIUtility.ModulePrevileges, all driven by setModulePrevileges or
 * resetModulePrevileges. saveData and getSavedStringData must agree on which keys are encrypted,
 * and the login list is serialized through them. The static mContext is written by the constructor
 * and startSync(Activity) and read by startSync and the update dialog's click handler.
 */
package coop.nddb.utils;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animalreregistration.LoginDetails;
import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.base.ModuleAccess;
import coop.nddb.base.SubModules;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.dto.AnimalRegestrationDTO;
import coop.nddb.inaph.R;
import coop.nddb.sync.MasterPull;
import coop.nddb.sync.Synchronize;
import coop.nddb.version.ResVersionCheck;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Every member that carries state is static; an instance adds nothing of its own, and building one
 * only overwrites the shared mContext.
 */
public class CommonFunctions {
	/**
	 * Shared by all callers: the constructor and startSync(Activity) overwrite it, and the Update
	 * button in showAppUpdateDialog passes it on, so whichever context was set last is the one
	 * used.
	 */
	public static Context mContext;
	/**
	 * personnelID, roleName and loggedUserOrgName come from the first row of the login module
	 * cursor in populateUserDetails; roleName is tested right after by setModulePrevileges and
	 * resetModulePrevileges to decide whether a village check applies.
	 */
	private static int personnelID;
	private static String roleName;
	/**
	 * Parallel lists: index i of mainModuleNames and subModuleNames comes from the same cursor
	 * row, and only rows whose IsView column is Y are added.
	 */
	private static ArrayList<String> mainModuleNames;
	private static ArrayList<String> subModuleNames;
	/**
	 * Number of entries in the two module name lists, set at the end of populateUserDetails when
	 * its cursor passes the check.
	 */
	private static int noOfRows;

	/**
	 * Column 0 of every row from the service description query, rebuilt on each privilege load.
	 */
	private static ArrayList<String> orgModules;
	private static String loggedUserOrgName;
	
	/**
	 * Both isValidInput(String) and removeSpecialCharacters read this array, and the message below
	 * names the same three characters, so a change here must be made to the message as well.
	 */
	public static final char[] INVALID_CHARACTERS = { '#', '|', '^' };
	public static final String ERROR_MESSAGE_FOR_INVALID_CHARACTERS_INPUT = "Special Characters like #|^ are not valid";
	
	/**
	 * The only effect is replacing the static mContext, so each new instance changes the context
	 * seen by every static caller.
	 */
	public CommonFunctions(Context context) {
		mContext = context;
	}

	/**
	 * Only the time of day is returned, with no date, taken from Calendar.getInstance in the
	 * default time zone.
	 */
	public String getTimeStamp() {
		Calendar calendar = Calendar.getInstance();
		int hours = calendar.get(Calendar.HOUR_OF_DAY);
		int minutes = calendar.get(Calendar.MINUTE);
		int seconds = calendar.get(Calendar.SECOND);
		int mills = calendar.get(Calendar.MILLISECOND);
		// Fields are zero padded, for example 09:05:07.042, as SQLite's date functions read them.
		return String.format(java.util.Locale.US, "%02d:%02d:%02d.%03d", hours, minutes, seconds, mills);
	}

	/**
	 * For a long value: four digit values pass unchecked, 8 and 12 digit values must carry a valid
	 * check digit, and every other length is rejected.
	 */
	public static boolean isTagNumberValid(long val) {
		try {
			// Converting a long drops any leading zeros, so a tag typed with leading zeros is
			// measured without them, and a negative value brings a minus sign into the digits.
			String strTagNumber = Long.toString(val);
			int length = strTagNumber.length();

			// Four digit values are accepted without any check digit test.
			if (length == 4) {
				return true;
			}

			// Only 8 and 12 digit values get the check digit test; any other length falls through
			// to the final false.
			if (length == 8 || length == 12) {
				strTagNumber.charAt(0);
				char[] arrTagNumber = strTagNumber.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				// Digits are weighted from the right, skipping the last one: the second to last
				// digit times 1, the one before it times 2, and so on. For 12345673 the sum is 7x1
				// + 6x2 + 5x3 + 4x4 + 3x5 + 2x6 + 1x7 = 84.
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.parseInt(Character
									.toString(arrTagNumber[i]))) * k;
				}
				// The check digit is the weighted sum modulo 9, so it is never 9: 84 % 9 = 3, so
				// 12345673 passes because its last digit is 3, while 12345678 fails.
				weightSum = valueSum % 9;
				if (Integer.parseInt(Character.toString(arrTagNumber[length - 1])) == weightSum) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			// A parse failure, for example Integer.parseInt on the minus sign of a negative value,
			// is logged and the method returns false.
			Log.e("Error", "Error", ex);
		}

		return false;
	}

	/**
	 * Same rules as the long overload, but the text is checked as given: leading zeros count
	 * toward the length, any non-digit makes Integer.parseInt throw, and a null value fails on
	 * length(); each of these is logged and yields false.
	 */
	public static boolean isTagNumberValid(String val) {
		try {
			int length = val.length();

			if (length == 4) {
				return true;
			}

			if (length == 8 || length == 12) {
				val.charAt(0);
				char[] arrTagNumber = val.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.parseInt(Character
									.toString(arrTagNumber[i]))) * k;
				}
				weightSum = valueSum % 9;
				if (Integer.parseInt(Character.toString(arrTagNumber[length - 1])) == weightSum) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
		}

		return false;
	}

	/**
	 * Like isTagNumberValid(long) without the four digit shortcut: only 8 or 12 digit values whose
	 * last digit equals the weighted sum modulo 9 return true.
	 */
	public static boolean isTagNumberValidAnimalReg(long val) {
		try {
			String strTagNumber = Long.toString(val);
			int length = strTagNumber.length();

			if (length == 8 || length == 12) {
				strTagNumber.charAt(0);
				char[] arrTagNumber = strTagNumber.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.parseInt(Character
									.toString(arrTagNumber[i]))) * k;
				}
				weightSum = valueSum % 9;
				if (Integer.parseInt(Character.toString(arrTagNumber[length - 1])) == weightSum) {
					return true;
				} else {
					return false;
				}
			}
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
		}

		return false;
	}

	/**
	 * Validates a tag number for save; only 12 digit tag numbers are accepted.
	 **/
	public static boolean isTagNumberValidSave(long val) {
		// Same weighted check as isTagNumberValid, limited to 12 digits; since the value is a
		// long, its first digit is always 1 to 9 when the length is 12.
		try {
			String strTagNumber = Long.toString(val);
			int length = strTagNumber.length();

			if (length == 12) {
				strTagNumber.charAt(0);
				char[] arrTagNumber = strTagNumber.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.parseInt(Character
									.toString(arrTagNumber[i]))) * k;
				}
				weightSum = valueSum % 9;
				if (Integer.parseInt(Character.toString(arrTagNumber[length - 1])) == weightSum) {
					return true;
				} else {
					return false;
				}
			} else {
				return false;
			}

		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
		}
		return false;
	}

	/**
	 * Hide virtual keyboard.
	 * 
	 * @param activity
	 *            the activity
	 */
	public static void hideKeyboard(Activity activity) {
		try {
			// With no focused view getCurrentFocus returns null, the chained call throws, and the
			// catch swallows it, so the call simply does nothing.
			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(activity.getWindow()
					.getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			// Do nothing.
		}
	}

	/**
	 * Clears the focus of the given EditText and hides the keyboard.
	 * 
	 * @param activity
	 * @param editText
	 */
	public static void hideKeyboard(Activity activity, EditText editText) {
		// Focus is cleared first and the window token is taken from editText itself, so this works
		// when the activity reports no focused view; unlike the one argument overload, exceptions
		// are not caught here.
		editText.clearFocus();
		InputMethodManager imm = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);

	}

	/**
	 * Focuses the given EditText and shows the keyboard.
	 * 
	 * @param activity
	 * @param editText
	 */
	public static void showKeyboard(final Activity activity,
			final EditText editText) {
		try {
			// Called on the UI thread, runOnUiThread runs the focus request at once, before
			// showSoftInput; from another thread the request is queued and may run after the
			// keyboard call.
			activity.runOnUiThread(new Runnable() {
				public void run() {
					editText.requestFocus();
				}
			});

			InputMethodManager inputManager = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// SHOW_IMPLICIT marks this as an implicit request; any exception, such as a missing
			// input service, is swallowed.
			inputManager.showSoftInput(editText,
					InputMethodManager.SHOW_IMPLICIT);
		} catch (Exception e) {
			// Do nothing.
		}
	}

	/**
	 * check the validity of tag number
	 * 
	 * @param strEarTagNo
	 * @param outMessage
	 * @return
	 */
	public static boolean validateTagNumber(String strEarTagNo,
			StringBuilder outMessage) {
		// Messages are appended to outMessage rather than replacing its contents, so a reused
		// builder keeps text from earlier calls; each early return adds exactly one message.
		if (StringUtility.isNullString(strEarTagNo)) {
			outMessage.append("Enter Tag Number First.");
			return false;
		} else {
			try {
				// Long.parseLong only proves the text is a signed integer: -1234567 passes here
				// and has length 8, then Integer.parseInt on the minus sign throws in the loop
				// below, and the method returns false with no message added.
				Long.parseLong(strEarTagNo);
			} catch (Exception e) {
				outMessage.append("Enter only numeric values");
				return false;
			}

			// A length of 8 or 12 is required before the check digit test; for example a 10 digit
			// number stops here with this message.
			if (strEarTagNo.length() != 8 && strEarTagNo.length() != 12) {
				outMessage.append("Tag Number should be of 8 or 12 digit");
				return false;
			}
		}
		boolean isValid = false;
		try {
			int length = strEarTagNo.length();

			if (length == 8 || length == 12) {
				char[] arrTagNumber = strEarTagNo.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				// Same right-to-left weighting as isTagNumberValid: the second to last digit has
				// weight 1 and each digit further left one more.
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.valueOf(Integer
									.parseInt(String
											.valueOf(arrTagNumber[i])))) * k;
				}
				weightSum = valueSum % 9;
				// On a mismatch the message ErrorHandler holds for code 1002 is appended and false
				// is returned.
				if (Integer.parseInt(String.valueOf(arrTagNumber[length - 1])) == weightSum) {
					isValid = true;
				} else {
					isValid = false;
					outMessage
							.append(ErrorHandler.getErrorMessage(1002));
				}
			} else {
				isValid = false;
				outMessage
						.append(ErrorHandler.getErrorMessage(1002));
			}
		} catch (Exception ex) {
			// An exception leaves isValid false and adds no message to outMessage.
			Log.e("Error", "Error", ex);
		}
		return isValid;
	}

	/**
	 * check the validity of tag number for save; only 12 digit tag numbers are accepted.
	 * 
	 * @param strEarTagNo
	 * @param outMessage
	 * @return
	 */
	public static boolean validateTagNumberSave(String strEarTagNo,
			StringBuilder outMessage) {
		// Same flow as validateTagNumber but with a 12 digit rule, so an 8 digit tag with a
		// correct check digit is rejected here with its own length message.
		if (StringUtility.isNullString(strEarTagNo)) {
			outMessage.append("Enter Tag Number First.");
			return false;
		} else {
			try {
				Long.parseLong(strEarTagNo);
			} catch (Exception e) {
				outMessage.append("Enter only numeric values");
				return false;
			}

			if (strEarTagNo.length() != 12) {
				outMessage.append("Tag Number should be 12 digit");
				return false;
			}
		}

		boolean isValid = false;
		try {
			int length = strEarTagNo.length();

			if (length == 12) {
				char[] arrTagNumber = strEarTagNo.toCharArray();
				int valueSum = 0;
				int weightSum = 0;
				for (int i = length - 2, k = 1; i >= 0; i--, k++) {
					valueSum = valueSum
							+ (Integer.valueOf(Integer
									.parseInt(String
											.valueOf(arrTagNumber[i])))) * k;
				}
				weightSum = valueSum % 9;
				if (Integer.parseInt(String.valueOf(arrTagNumber[length - 1])) == weightSum) {
					isValid = true;
				} else {
					isValid = false;
					outMessage
							.append(ErrorHandler.getErrorMessage(1002));
				}
			} else {
				isValid = false;
				outMessage
						.append(ErrorHandler.getErrorMessage(1002));
			}
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
		}
		return isValid;
	}

	/**
	 * generate Animal ID
	 * 
	 * @param strAnimalID
	 * @return
	 */
	public static String generateAnimalID(String strAnimalID) {
		try {
			// The result is the input with the digit 3 appended, for example AB12 becomes AB123.
			return strAnimalID + "3";
		} catch (Exception ex) {
			Log.e("Error", "Error", ex);
		}
		return "";
	}

	/**
	 * Checks the input string for special characters.
	 * 
	 * @param input
	 * @return boolean
	 */
	public static final boolean isValidInput(String input) {
		// Returns false as soon as any character from INVALID_CHARACTERS is found; the scan order
		// does not affect the result. A null input throws NullPointerException to the caller.
		for (int i = INVALID_CHARACTERS.length - 1; i >= 0; i--) {
			if (input.indexOf(INVALID_CHARACTERS[i]) >= 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Checks whether the input in the edit box is valid.
	 * 
	 * @param editText
	 * @return boolean
	 */
	public static boolean isValidInput(EditText editText) {
		// Reads the box's current text, so an empty box counts as valid.
		return isValidInput(editText.getText().toString());
	}

	/**
	 * Checks the validity of the input and shows an error if it is invalid.
	 * 
	 * @param context
	 * @param inputMessage
	 * @return boolean
	 */
	public static boolean isValidInput(Context context, String inputMessage) {
		// The standard invalid character dialog is shown only on failure, and the boolean is
		// returned either way so the caller can stop its save.
		boolean isValid = isValidInput(inputMessage);
		if (!isValid)
			ErrorHandler.showErrorDialog(context, ERROR_MESSAGE_FOR_INVALID_CHARACTERS_INPUT);
		return isValid;
	}

	/**
	 * check if any invalid character present in given EditText.
	 * if invalid character present an error dialog will be shown 
	 * with the message : {@link #ERROR_MESSAGE_FOR_INVALID_CHARACTERS_INPUT}
	 * 
	 * @param editText to check if any invalid character present 
	 * @return 
	 *		 {@code true} if there is no invalid character present else 
	 *		 {@code false} 
	 */
	public static boolean isValidInput(Context context, EditText editText) {
		// Same as the String overload, reading the text from editText.
		boolean isValid = isValidInput(editText);
		if (!isValid)
			ErrorHandler.showErrorDialog(context, ERROR_MESSAGE_FOR_INVALID_CHARACTERS_INPUT);

		return isValid;
	}

	/**
	 * Removes the invalid characters from the given string.
	 * 
	 * @param val
	 * @return String
	 */
	public static final String removeSpecialCharacters(String val) {
		// Values that StringUtility.isNullString reports are returned unchanged.
		if (StringUtility.isNullString(val)) {
			return val;
		}
		for (int i = INVALID_CHARACTERS.length - 1; i >= 0; i--) {
			// replaceAll takes a regular expression in which | and ^ are metacharacters, so each
			// character is escaped with a backslash; an escaped # still matches a plain #.
			// Example: a#b|c^d becomes abcd.
			val = val.replaceAll("\\" + String.valueOf(INVALID_CHARACTERS[i]),
					"");
		}

		return val;
	}

	public static double getDouble(String val) {
		// Null or unparsable text yields 0, so callers cannot tell a failure from a real 0;
		// Double.parseDouble ignores surrounding whitespace.
		double d = 0d;
		try {
			d = Double.parseDouble(val);
		} catch (Exception e) {
		}
		return d;
	}

	public static float getFloat(String val) {
		// Same as getDouble with float precision: failures give 0.
		float f = 0f;
		try {
			f = Float.parseFloat(val);
		} catch (Exception e) {
		}
		return f;
	}

	public static boolean isValidFloat(String val) {
		// True for any text Float.parseFloat accepts, which includes forms such as 1e3 and NaN;
		// null and empty text give false.
		try {
			Float.parseFloat(val);
			return true;
		} catch (Exception e) {
		}
		return false;
	}

	public static int getInt(String val) {
		int i = 0;
		try {
			// Text that StringUtility.isNullString reports returns 0 at once; text outside the int
			// range, such as 3000000000, or with a decimal point also fails the parse and returns
			// 0.
			if (StringUtility.isNullString(val))
				return i;
			i = Integer.parseInt(val);
		} catch (Exception e) {
		}
		return i;
	}

	public static long getLong(String val) {
		long l = 0;
		try {
			if (StringUtility.isNullString(val))
				return l;
			// Same as getInt for the long range; overflowing or non-numeric text gives 0.
			l = Long.parseLong(val);
		} catch (Exception e) {
		}
		return l;
	}

	public static void startSync(final Activity mContext) {
		// Instant sync needs a connection, no sync already running, and the progress views
		// tvProgressMessage and pdBg present in the activity's window; if any is missing the
		// method returns without syncing.
		NetworkUtility networkUtility = new NetworkUtility(mContext);
		if (!networkUtility.isOnline()) {
			return;
		}

		// Synchronize.isExecuting is a shared flag, so a second sync is not started while one is
		// running, whichever overload is called.
		if (Synchronize.isExecuting) {
			return;
		}
		// The activity becomes the shared mContext, which the update dialog's click handler later
		// reads.
		CommonFunctions.mContext = mContext;
		View topview = mContext.getWindow().getDecorView();
		TextView tvProgressMessage = (TextView) topview
				.findViewById(R.id.tvProgressMessage);
		RelativeLayout pdBg = (RelativeLayout) topview.findViewById(R.id.pdBg);
		if (CommonFunctions.mContext == null || tvProgressMessage == null
				|| pdBg == null) {
			Log.e("Error for Instant Sync",
					"Not Found Context or View for Instant synch");
			return;
		}
		// Connectivity is tested again just before the Synchronize object is built; the object is
		// not kept, so its constructor is the only hand-off.
		if (networkUtility.isOnline()) {
			new Synchronize(CommonFunctions.mContext, tvProgressMessage, pdBg,
					false, Synchronize.SyncType.InstantSynch);
		}

	}
	
	public static void startSync(final Context mContext,
			final Synchronize.SyncType syncType) {
		// Offline or while another sync runs, a background pass is over at once, so the service waits for the next one.
		if (!new NetworkUtility(mContext).isOnline() || Synchronize.isExecuting) {
			if (syncType == Synchronize.SyncType.BackgroundSynch)
				intimateService(mContext);
			return;
		}
		// Online and idle: the requested sync type goes to a new Synchronize, and unlike the
		// Activity overload no progress views are passed.
		new Synchronize(mContext, syncType);
	}

	/**
	 * Sends the broadcast that completes the background synch.
	 * 
	 * @param mContext
	 *            the m context
	 */
	public static void intimateService(final Context mContext) {
		// Receivers must listen for the exact action string CompleteBackgroundSynch; startSync
		// sends it when a background pass cannot run.
		mContext.sendBroadcast(new Intent("CompleteBackgroundSynch").putExtra(
				"", ""));
	}

	/**
	 * Save data in preferences.
	 * 
	 * @param mContext
	 *            the m context
	 * @param keyName
	 *            the key name
	 * @param value
	 *            the value
	 */
	public static void saveData(final Context mContext, final String keyName,
			final String value) {
		// Every key is stored lowercased, so userName and USERNAME name the same entry.
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext)
				.edit();
		// Keys containing lastapkversion, isdbdownloadkey or serverdatetime, and keys equal to
		// fromflaglist, ppid, currentusername, password, personnelid or username are stored
		// through EncryptionDecryption.Encrypt. Both getSavedStringData overloads test the same
		// list to decrypt, so a key added here must be added there too. Example: LastApkVersion_x
		// is stored encrypted under lastapkversion_x.
		if (keyName.toLowerCase().contains("lastapkversion")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().contains("isdbdownloadkey")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("fromflaglist")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().contains("serverdatetime")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("ppid")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("currentusername")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("password")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("personnelid")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else if (keyName.toLowerCase().equalsIgnoreCase("username")) {
			editor.putString(keyName.toLowerCase(),
					EncryptionDecryption.Encrypt(value));
		} else {
			// All other keys, MultiUserLoginDetails among them, are stored as given.
			editor.putString(keyName.toLowerCase(), value);
		}
		// commit writes synchronously, so a read straight after this call sees the new value.
		editor.commit();
	}

	/**
	 * Save data in preferences.
	 * 
	 * @param mContext
	 *            the m context
	 * @param keyName
	 *            the key name
	 * @param value
	 *            the value
	 */
	public static void saveData(final Context mContext, final String keyName,
			final boolean value) {
		SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(mContext)
				.edit();
		// Boolean values are never encrypted; the key is lowercased as in the string overload.
		editor.putBoolean(keyName.toLowerCase(), value);
		editor.commit();
	}

	/**
	 * Get data from Preferences.
	 * 
	 * @param mContext
	 *            the m context
	 * @param keyName
	 *            the key name
	 * @return the saved string data
	 */
	public static String getSavedStringData(final Context mContext,
			final String keyName) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Reads with the same lowercased key that saveData wrote.
		String preferenceValue = preferences.getString(keyName.toLowerCase(),
				"");

		// Encrypted keys are recognised by the same contains and equals tests as in saveData, and
		// the stored text is passed to Decrypt.
		if (keyName.toLowerCase().contains("lastapkversion")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().contains("isdbdownloadkey")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("fromflaglist")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().contains("serverdatetime")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("ppid")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("currentusername")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("password")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("personnelid")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("username")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		// Plain keys are read a second time instead of returning preferenceValue; the result is
		// the same.
		return preferences.getString(keyName.toLowerCase(), "");
	}

	/**
	 * Gets the saved string data.
	 * 
	 * @param mContext
	 *            the m context
	 * @param keyName
	 *            the key name
	 * @param defaultValue
	 *            the default value
	 * @return the saved string data
	 */
	public static String getSavedStringData(final Context mContext,
			final String keyName, String defaultValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// For encrypted keys an absent entry makes defaultValue itself go through Decrypt, so the
		// default a caller gets back may differ from the one passed in.
		String preferenceValue = preferences.getString(keyName.toLowerCase(),
				defaultValue);

		if (keyName.toLowerCase().contains("lastapkversion")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().contains("isdbdownloadkey")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("fromflaglist")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().contains("serverdatetime")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("ppid")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("currentusername")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("password")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("personnelid")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		if (keyName.toLowerCase().equalsIgnoreCase("username")) {
			return EncryptionDecryption.Decrypt(preferenceValue);
		}

		return preferences.getString(keyName.toLowerCase(), defaultValue);
	}

	/**
	 * Gets the saved boolean data.
	 * 
	 * @param mContext
	 *            the m context
	 * @param key
	 *            the key
	 * @return the saved boolean data
	 */
	public static boolean getSavedBooleanData(final Context mContext,
			final String key) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Absent keys give false; a string saved under the same lowercased name makes getBoolean
		// throw ClassCastException.
		return preferences.getBoolean(key.toLowerCase(), false);
	}

	/**
	 * Gets the saved boolean data.
	 * 
	 * @param mContext
	 *            the m context
	 * @param key
	 *            the key
	 * @param defaultValue
	 *            the default value
	 * @return the saved boolean data
	 */
	public static boolean getSavedBooleanData(final Context mContext,
			final String key, boolean defaultValue) {
		SharedPreferences preferences = PreferenceManager
				.getDefaultSharedPreferences(mContext);
		// Same lowercasing as the other overload, with defaultValue returned when the key is
		// absent.
		return preferences.getBoolean(key.toLowerCase(), defaultValue);
	}

	/**
	 * @param context
	 * @param userName
	 * @return
	 */
	public static final boolean setModulePrevileges(Context context,
			String userName) {
		// All three cursors start null so the finally block can close whichever were opened,
		// including on the early false returns.
		Cursor cursor = null, orgCursor = null, villageCursor = null;
		try {
			DatabaseHelper db = new DatabaseHelper(context);
			// Element 0 of getUserData is used as the personnel id for the service and village
			// lookups.
			String[] userDetails = db.getUserData();
			cursor = db.getLoginModuleName(userName);
			if (!DatabaseHelper.checkCursor(cursor)) {
				ErrorHandler.showErrorDialog(context,
						"No modules assigned to user.");
				return false;
			}
			// populateUserDetails walks the cursor to its end, which is why getUserAccess rewinds
			// it with moveToFirst; it also sets the roleName tested below.
			populateUserDetails(cursor);
			populateOrgDetails(orgCursor = db.getServiceDesc(userDetails[0]));
			// Users whose role is Analyst skip the village check, and through short circuiting
			// villageCursor stays null for them. Any other role with no villages returns false,
			// with the user and org fields already replaced.
			if (!roleName.equalsIgnoreCase("Analyst")
					&& !DatabaseHelper.checkCursor(villageCursor = db
							.getUserVillages(userDetails[0]))) {
				ErrorHandler.showErrorDialog(context,
						"No village assigned to user.");
				return false;
			}

			// CommonUIUtility.ModulePrevileges is rebuilt only when every check has passed; an
			// earlier false keeps the previous access object.
			getUserAccess(cursor);
		} catch (Exception e) {
			// Any exception is printed and turned into false, after finally has closed the
			// cursors.
			e.printStackTrace();
			return false;
		} finally {
			closeCursors(cursor, orgCursor, villageCursor);
		}
		return true;
	}

	/**
	 * @param context
	 * @param strPersonunelID
	 * @param userName
	 * @return
	 */
	public static final boolean resetModulePrevileges(Context context,
			String strPersonunelID, String userName) {
		// Same steps as setModulePrevileges, but the personnel id for the service and village
		// lookups comes from strPersonunelID instead of the stored user data.
		Cursor cursor = null, orgCursor = null, villageCursor = null;
		try {
			DatabaseHelper db = new DatabaseHelper(context);
			cursor = db.getLoginModuleName(userName);
			if (!DatabaseHelper.checkCursor(cursor)) {
				ErrorHandler.showErrorDialog(context,
						"No modules assigned to user.");
				return false;
			}
			populateUserDetails(cursor);
			populateOrgDetails(orgCursor = db.getServiceDesc(strPersonunelID));
			if (!roleName.equalsIgnoreCase("Analyst")
					&& !DatabaseHelper.checkCursor(villageCursor = db
							.getUserVillages(strPersonunelID))) {
				ErrorHandler.showErrorDialog(context,
						"No village assigned to user.");
				return false;
			}
			getUserAccess(cursor);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			closeCursors(cursor, orgCursor, villageCursor);
		}
		return true;
	}

	/**
	 * Null entries and cursors already closed are skipped, so it can be called with cursors that
	 * were never opened.
	 */
	private static void closeCursors(Cursor... cursors) {
		for (Cursor c : cursors) {
			if (c != null && !c.isClosed())
				c.close();
		}
	}

	/**
	 * Populate user details.
	 * 
	 * @param cursor
	 *            the cursor
	 */
	private static final void populateUserDetails(Cursor cursor) {
		// The name lists are replaced before the cursor is checked, so a failing cursor leaves
		// them empty while personnelID, roleName, loggedUserOrgName and noOfRows keep their old
		// values.
		int count = 0;
		mainModuleNames = new ArrayList<String>();
		subModuleNames = new ArrayList<String>();
		if (DatabaseHelper.checkCursor(cursor)) {
			// Columns 0, 1 and 4 are read from the row the cursor is on when the method starts.
			personnelID = cursor.getInt(0);
			roleName = cursor.getString(1);
			loggedUserOrgName = cursor.getString(4);
			// Every row from there to the end is visited, but only rows whose IsView column is Y
			// in any case add their column 2 and 3 names; the loop leaves the cursor after the
			// last row.
			while (!cursor.isAfterLast()) {
				if (cursor.getString(cursor
						.getColumnIndex("IsView"))
						.equalsIgnoreCase("Y")) {
					mainModuleNames.add(cursor.getString(2));
					subModuleNames.add(cursor.getString(3));
					count++;
				}
				cursor.moveToNext();
			}
			noOfRows = count;
		}
	}

	/**
	 * Populate org details.
	 * 
	 * @param cursor
	 *            the cursor
	 */
	private static final void populateOrgDetails(Cursor cursor) {
		// The list is replaced first, so a failing cursor leaves it empty rather than holding the
		// previous user's modules.
		orgModules = new ArrayList<String>();
		if (DatabaseHelper.checkCursor(cursor)) {
			while (!cursor.isAfterLast()) {
				orgModules.add(cursor.getString(0));
				cursor.moveToNext();
			}
		}
	}

	/**
	 * Gets the user access.
	 * 
	 * @param cursor
	 *            the cursor
	 */
	private static final void getUserAccess(Cursor cursor) {
		// A new SubModules replaces the shared privileges object, so a module absent from the
		// cursor has whatever SubModules gives it by default, not the access from an earlier
		// login.
		CommonUIUtility.ModulePrevileges = new SubModules();
		// The rewind is needed because populateUserDetails left the cursor after its last row.
		cursor.moveToFirst();
		while (!cursor.isAfterLast()) {
			// Each row's SubModule text is matched ignoring case against fixed names; a name that
			// matches none is skipped, and a later row with the same name overwrites the earlier
			// one. Rows are handled whether or not IsView is Y.
			String moduleName = cursor.getString(cursor
					.getColumnIndex("SubModule"));
			if (moduleName.equalsIgnoreCase("Animal Registration")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalRegistration(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Owner Registration")) {
				CommonUIUtility.ModulePrevileges
						.setOwnerRegistration(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Animal Movement")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalMovement(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Change Ear Tag")) {
				CommonUIUtility.ModulePrevileges
						.setChangeEarTag(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Re-registration")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalReregistration(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Management Query")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalManagementQuery(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Health Card")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalHealthCard(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Male Calf Functionality")) {
				CommonUIUtility.ModulePrevileges
						.setMaleCalfFunctionality(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Artificial Insemination")) {
				CommonUIUtility.ModulePrevileges
						.setArtificialInsemination(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Pregnancy Diagnosis")) {
				CommonUIUtility.ModulePrevileges
						.setPregnancyDiagnosis(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Calving")) {
				CommonUIUtility.ModulePrevileges.setCalving(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Forced Pregnancy Termination")) {
				CommonUIUtility.ModulePrevileges
						.setForcedPregnancyTermination(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Breeding Operational Reports")) {
				CommonUIUtility.ModulePrevileges
						.setBreedingOperationalReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual Vaccination")) {
				// Rows named Individual Vaccination fill the setVaccination slot.
				CommonUIUtility.ModulePrevileges
						.setVaccination(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Vaccination Campaign")) {
				CommonUIUtility.ModulePrevileges
						.setVaccinationCampaign(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("FMD-Disease")) {
				// Rows named FMD-Disease fill the disease testing campaign access.
				CommonUIUtility.ModulePrevileges
						.setDiseaseTestingCampaign(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual De-worming")) {
				CommonUIUtility.ModulePrevileges
						.setIndividualDeworming(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual DiseaseTesting")) {
				CommonUIUtility.ModulePrevileges
						.setIndividualDiseaseTesting(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Treatment")) {
				CommonUIUtility.ModulePrevileges
						.setAnimalTreatment(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("First Aid")) {
				CommonUIUtility.ModulePrevileges.setFirstAid(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Mass Vaccination")) {
				CommonUIUtility.ModulePrevileges
						.setMassVaccination(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Mass De-worming")) {
				CommonUIUtility.ModulePrevileges
						.setMassDeworming(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Group Disease Testing")) {
				CommonUIUtility.ModulePrevileges
						.setGroupDiseaseTesting(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Outbreaks")) {
				CommonUIUtility.ModulePrevileges.setOutbreaks(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Health Reports")) {
				CommonUIUtility.ModulePrevileges
						.setHealthReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("District Feed Library")) {
				CommonUIUtility.ModulePrevileges
						.setDistrictFeedLibrary(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Herd Ration Balancing")) {
				CommonUIUtility.ModulePrevileges
						.setHerdRationBalancing(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual Ration Balancing")) {
				CommonUIUtility.ModulePrevileges
						.setIndividualRationBalancing(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Nutrition Masters View")) {
				CommonUIUtility.ModulePrevileges
						.setNutritionMastersView(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("New Sample")) {
				CommonUIUtility.ModulePrevileges.setNewSample(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Edit Sample")) {
				CommonUIUtility.ModulePrevileges
						.setEditSample(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Nutrition Reports")) {
				CommonUIUtility.ModulePrevileges
						.setNutritionReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Feed and Fodder Consuption")) {
				CommonUIUtility.ModulePrevileges
						.setFeedAndFodderConsuption(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Create a Milk Record")) {
				CommonUIUtility.ModulePrevileges
						.setCreateaMilkRecord(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Noon Evening Milk Recording")) {
				CommonUIUtility.ModulePrevileges
						.setNoonEveningMilkRecording(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Mass Dry Off")) {
				CommonUIUtility.ModulePrevileges
						.setMassDryOff(SetSubModule(cursor));
			} else if (moduleName.equalsIgnoreCase("Typing")) {
				CommonUIUtility.ModulePrevileges.setTyping(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Growth monitoring")) {
				CommonUIUtility.ModulePrevileges
						.setGrowthmonitoring(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Elite Animal Identification")) {
				CommonUIUtility.ModulePrevileges
						.setEliteAnimalIdentification(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Parentage Verification")) {
				// Rows named Parentage Verification fill the setPercentageVerification slot.
				CommonUIUtility.ModulePrevileges
						.setPercentageVerification(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("MR Operational Reports")) {
				CommonUIUtility.ModulePrevileges
						.setMROperationalReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Typing Reports")) {
				CommonUIUtility.ModulePrevileges
						.setTypingReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Miscelleneous Reports")) {
				// The names must match the stored text letter for letter apart from case, so a
				// change of spelling on either side stops the match.
				CommonUIUtility.ModulePrevileges
						.setMiscelleneousReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Miscelleneous Services")) {
				CommonUIUtility.ModulePrevileges
						.setMiscelleneousServices(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual Fertility")) {
				CommonUIUtility.ModulePrevileges
						.setIndividualFertility(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Mass Fertility")) {
				CommonUIUtility.ModulePrevileges
						.setMassFertility(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("First Information Report")) {
				CommonUIUtility.ModulePrevileges
						.setFirstInformationReport(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Report an Outbreak")) {
				CommonUIUtility.ModulePrevileges
						.setReportOutbreak(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Followup Outbreak")) {
				CommonUIUtility.ModulePrevileges
						.setFollowUpOutbreak(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Followup Animal Treatment")) {
				CommonUIUtility.ModulePrevileges
						.setFollowUpAnimalTreatment(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Managment Report")) {
				// Rows named Animal Managment Report fill the AM reports access.
				CommonUIUtility.ModulePrevileges
						.setAMReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("PT Review Reports")) {
				CommonUIUtility.ModulePrevileges
						.setPTReviewReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Breeding Review Reports")) {
				CommonUIUtility.ModulePrevileges
						.setBreedingReviewReports(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Animal Registration Lite")) {
				// The Lite names are separate rows with their own access, independent of the full
				// module with the same base name.
				CommonUIUtility.ModulePrevileges
						.setAnimalRegistration_Lite(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Owner Registration Lite")) {
				CommonUIUtility.ModulePrevileges
						.setOwnerRegistration_Lite(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Individual Vaccination Lite")) {
				CommonUIUtility.ModulePrevileges
						.setVaccination_Lite(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Artificial Insemination Lite")) {
				CommonUIUtility.ModulePrevileges
						.setArtificialInsemination_Lite(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Pregnancy Diagnosis Lite")) {
				CommonUIUtility.ModulePrevileges
						.setPregnancyDiagnosis_Lite(SetSubModule(cursor));
			} else if (moduleName
					.equalsIgnoreCase("Calving Lite")) {
				CommonUIUtility.ModulePrevileges
						.setCalving_Lite(SetSubModule(cursor));

			}
			cursor.moveToNext();
		}
	}

	/**
	 * Sets the sub module.
	 * 
	 * @param cursor
	 *            the cursor
	 * @return the module access
	 */
	private static final ModuleAccess SetSubModule(Cursor cursor) {
		// Each flag is true only when its column text equals Y ignoring case; N, empty or other
		// text gives false, and a null column makes equalsIgnoreCase throw.
		ModuleAccess ma = new ModuleAccess();
		ma.setView(cursor.getString(
				cursor.getColumnIndex("IsView"))
				.equalsIgnoreCase("Y") ? true : false);
		ma.setAdd(cursor.getString(
				cursor.getColumnIndex("IsAdd"))
				.equalsIgnoreCase("Y") ? true : false);
		ma.setModify(cursor.getString(
				cursor.getColumnIndex("IsModify"))
				.equalsIgnoreCase("Y") ? true : false);
		ma.setDelete(cursor.getString(
				cursor.getColumnIndex("IsDelete"))
				.equalsIgnoreCase("Y") ? true : false);
		return ma;
	}

	/**
	 * @param context
	 * @param animalEntityID
	 * @param errordialogMessageName
	 * @return boolean
	 */
	public static final boolean CheckAgainstLastTransactionDate(
			Context context, String[] animalEntityID,
			String errordialogMessageName) {
		// Delegates with future dates disallowed and an empty message, so no dialog can appear.
		return CheckAgainstLastTransactionDate(context, animalEntityID,
				errordialogMessageName, false, "");
	}

	/**
	 * @param context
	 * @param animalEntityID
	 * @param errordialogMessageName
	 * @param allowFutureDates
	 * @param msg4FutureDate
	 * @return
	 */
	public static final boolean CheckAgainstLastTransactionDate(
			Context context, String[] animalEntityID,
			String errordialogMessageName, boolean allowFutureDates,
			String msg4FutureDate) {
		// Only element 0 is read: Boolean.parseBoolean gives true only for true in any case, so
		// {"TRUE"} returns true while {"yes"} or a null element returns false. When true and
		// allowFutureDates is set, msg4FutureDate is shown and the result stays true.
		if (Boolean.parseBoolean(animalEntityID[0])) {
			if (allowFutureDates)
				ErrorHandler.showErrorDialog(context, msg4FutureDate);
			return true;
		} else {
			return false;
		}
	}

	/**
	 * To clear all existing notifications from notification bar
	 * 
	 * @param context
	 *            Context of the activity
	 */
	public static final void clearNotification(Context context) {
		try {
			// cancelAll removes every notification this app has posted; a missing service or any
			// other failure is ignored.
			NotificationManager manager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			manager.cancelAll();
		} catch (Exception ex) {
			// Do nothing
		}
	}

	/**
	 * @param dbUtilObj
	 * @param type
	 * @return
	 */
	public static final ArrayList<String> GetDiseaseList(
			DatabaseHelper dbUtilObj, String type) {
		try {
			ArrayList<String> diseaseName = new ArrayList<String>();
			Cursor cursor = null;
			// type is matched ignoring case against Outbreak, Vaccination, DiseaseTesting and
			// IndividualDiseaseTesting; any other value leaves cursor null, getCount throws, and
			// the method logs and returns null.
			if (type.equalsIgnoreCase("Outbreak")) {
				cursor = dbUtilObj.getDiseaseDetails();
			}
			if (type.equalsIgnoreCase("Vaccination")) {
				cursor = dbUtilObj.getDiseaseName_App();
			}
			if (type.equalsIgnoreCase("DiseaseTesting")) {
				cursor = dbUtilObj.getDiseaseList_GDT();
			}
			if (type.equalsIgnoreCase("IndividualDiseaseTesting")) {
				cursor = dbUtilObj.getDiseaseList_IDT();
			}

			// Exactly getCount rows are read, column 0 of each, starting from the cursor's current
			// row.
			int cnt = cursor.getCount();
			for (int i = 0; i < cnt; i++) {
				diseaseName.add(cursor.getString(0));
				cursor.moveToNext();
			}
			cursor.close();
			return diseaseName;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return null;
	}

	/**
	 * Returns the diseases of the given animal species for vaccination.
	 * 
	 * @param dbUtilObj
	 * @param type
	 * @param animalSpeciesDefinationCD
	 * @return
	 */
	public static final ArrayList<String> GetDiseaseList(
			DatabaseHelper dbUtilObj, String type,
			String animalSpeciesDefinationCD) {
		try {
			ArrayList<String> diseaseTypes = new ArrayList<String>();
			// Only Vaccination consults the species lookup; any other type gets an empty list, and
			// null comes back only when an exception is caught.
			if (type.equalsIgnoreCase("Vaccination")) {
				return dbUtilObj
						.getDiseaseFromAnimalSpecies(animalSpeciesDefinationCD);
			}
			return diseaseTypes;

		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return null;
	}

	/**
	 * Gets the symptom class names for fertility.
	 * 
	 * @param dbUtilObj
	 * @return
	 */
	public static final ArrayList<String> getSymptomClassNames_Fertility(
			DatabaseHelper dbUtilObj) {
		try {
			ArrayList<String> lstSymptomClasse = new ArrayList<String>();
			Cursor cursor = dbUtilObj.getSymptomClassNames_Fertility();
			// A cursor that fails checkCursor gives an empty list; the cursor is closed whenever
			// it is non-null.
			if (DatabaseHelper.checkCursor(cursor)) {
				while (!cursor.isAfterLast()) {
					lstSymptomClasse.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			if (cursor != null)
				cursor.close();
			return lstSymptomClasse;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return null;
	}

	/**
	 * Gets the disease class names for fertility.
	 * 
	 * @param dbUtilObj
	 * @return
	 */
	public static final ArrayList<String> GetDiseaseClassPresentFertility(
			DatabaseHelper dbUtilObj) {
		try {
			ArrayList<String> lstdiseaseClass = new ArrayList<String>();
			Cursor cursor = dbUtilObj.getDiseaseClassName_Fertility();
			// Same pattern as getSymptomClassNames_Fertility: column 0 of each row, empty list on
			// a failing cursor, null on an exception.
			if (DatabaseHelper.checkCursor(cursor)) {
				while (!cursor.isAfterLast()) {
					lstdiseaseClass.add(cursor.getString(0));
					cursor.moveToNext();
				}
			}
			if (cursor != null)
				cursor.close();
			return lstdiseaseClass;
		} catch (Exception e) {
			Log.e("Error", "Error", e);
		}
		return null;
	}

	/**
	 * Checks whether the transaction of the given animal and type may be deleted.
	 * 
	 * @param animalEntityId 
	 * @param transType 
	 * @param dbUtilObj
	 * @return false if the latest transaction must not be deleted
	 */
	public static final boolean checkLastTransation(String animalEntityId,
			String transType, DatabaseHelper dbUtilObj) {
		// Returns false only when the helper's reply equals Do not Delete ignoring case; any other
		// reply allows deletion, and a null reply throws to the caller.
		return dbUtilObj.checkLatestTransaction(animalEntityId, transType)
				.equalsIgnoreCase("Do not Delete") ? false : true;
	}

	/**
	 * Gets the list of villages of the user along with all villages.
	 * 
	 * @param roleTypeCD
	 * @param dbUtilObj
	 * @return
	 */
	public static final Cursor GetVillagesOfUserWithAll(String roleTypeCD,
			DatabaseHelper dbUtilObj) {
		// The cursor is returned open; the caller owns it and must close it.
		return dbUtilObj.RPT_USER_VILLAGES_WITH_ALL(roleTypeCD);
	}

	/**
	 * Force stop application.
	 */
	public static void forceStopApplication() {
		// killProcess on the app's own pid ends it at once without lifecycle callbacks such as
		// onDestroy, so anything not yet saved is lost.
		android.os.Process.killProcess(android.os.Process.myPid());
	}

	/**
	 * Save Login details in preferences as HashMap object
	 * 
	 * @param context
	 * @param userName
	 * @param password
	 * @param rememberMe
	 */
	public static void saveLoginDetails(Context context, String userName,
			String password, boolean rememberMe) {
		// The lowercased name is both the map key and the username stored in the entry.
		userName = userName.toLowerCase();

		HashMap<String, LoginDetails> lstLoginDetails = getLoggedInUsers(context);
		if (lstLoginDetails == null)
			lstLoginDetails = new HashMap<String, LoginDetails>();

		LoginDetails loginDetail;
		// An existing entry for the name is updated in place, so the map keeps one entry per
		// lowercased name.
		if (lstLoginDetails.containsKey(userName)) {
			loginDetail = lstLoginDetails.get(userName);
		} else {
			loginDetail = new LoginDetails();
		}

		loginDetail.setUsername(userName);
		loginDetail.setPassword(password);
		loginDetail.setRemember(rememberMe);
		lstLoginDetails.put(userName, loginDetail);

		try {
			// The key is not on saveData's encrypted list, so the serialized map is stored and
			// read back through the plain branch; a failed serialization is logged and nothing is
			// written.
			saveData(context, "MultiUserLoginDetails",
					ObjectSerializer.serialize(lstLoginDetails));
		} catch (IOException e) {
			Log.e("Error", "Serialise Object", e);
		}
	}

	/**
	 * Remove object from Multi user details
	 * 
	 * @param context
	 * @param userName
	 */
	public static void removeLoginDetails(Context context,
			String userName) {
		
		// A null map from getLoggedInUsers is replaced with an empty one, so the write below still
		// happens.
		HashMap<String, LoginDetails> lstLoginDetails = getLoggedInUsers(context);
		if (lstLoginDetails == null)
			lstLoginDetails = new HashMap<String, LoginDetails>();
		
		// Keys were lowercased by saveLoginDetails and userName is used unchanged here, so only a
		// lowercase name finds its entry; the map is written back even when nothing was removed.
		if (lstLoginDetails.containsKey(userName)) {
			lstLoginDetails.remove(userName);
		}

		try {
			saveData(context, "MultiUserLoginDetails",
					ObjectSerializer.serialize(lstLoginDetails));
		} catch (IOException e) {
			Log.e("Error", "Serialise Object", e);
		}
	}

	
	/**
	 * Get logged in details from Multi user details 
	 * 
	 * @param context
	 * @return HashMap<String,LoginDetails> 
	 */
	public static HashMap<String, LoginDetails> getLoggedInUsers(Context context) {
		HashMap<String, LoginDetails> lstLoginDetails = null;
		try {
			// An IOException while deserializing is logged and null is returned, so callers check
			// for null as the two methods above do.
			String serialObject = getSavedStringData(context,
					"MultiUserLoginDetails");
			lstLoginDetails = (HashMap<String, LoginDetails>) ObjectSerializer
					.deserialize(serialObject);
		} catch (IOException e) {
			Log.e("Error", "Deserialise Object", e);
		}

		return lstLoginDetails;
	}

	
	/**
	 * To get the remembered login details in the form of List
	 * 
	 * @param context
	 * @return ArrayList<LoginDetails> 
	 */
	public static ArrayList<LoginDetails> getLoggedInUsersList(Context context) {
		HashMap<String, LoginDetails> loggedInUsers = getLoggedInUsers(context);
		ArrayList<LoginDetails> lstUsers = new ArrayList<LoginDetails>();
		// HashMap values come in no set order, so the order of the list is unspecified.
		if (loggedInUsers != null)
			lstUsers = new ArrayList<LoginDetails>(loggedInUsers.values());
		
		// Walking from the end lets remove(index) drop entries without skipping the one that
		// shifts into the removed slot; only entries whose isRemember is true stay.
		for(int cnt= lstUsers.size()-1; cnt >= 0; cnt--) {
			if(!lstUsers.get(cnt).isRemember()) {
				lstUsers.remove(cnt);
			}
		}
		return lstUsers;
	}

	/**
	 * Builds the report rows; the first row holds the headers.
	 * 
	 * @param projection
	 * @param selectionArguments
	 * @param cursor
	 * @return
	 */
	public static final String[][] displayReportData(String[] projection,
			String[] selectionArguments, Cursor cursor) {
		int rows = 0;
		if(DatabaseHelper.checkCursor(cursor))
			rows = cursor.getCount();
		// One extra row holds the headers: for a 2 row cursor and a projection of columns A and B
		// the result is {headers, {a1, b1}, {a2, b2}}. The selectionArguments array object itself
		// is placed at index 0.
		String[][] displayData = new String[rows + 1][];
		displayData[0] = selectionArguments;
		// With an unusable or empty cursor only the header row is returned.
		if(rows == 0) return displayData; 
		int size = projection.length; 
		int[] iPosition = new int[projection.length];

		for (int i=0; i < size ; i++) {
			// Column indexes are looked up once; a projection name missing from the cursor gives
			// -1, and getString then fails.
			iPosition[i] = cursor.getColumnIndex(projection[i]);
		}

		int iRow = 1;
		// Reading starts at the cursor's current row, and each row's values are stored as strings
		// in projection order.
		while (!cursor.isAfterLast()) {
			displayData[iRow] = new String[projection.length];
			for (int j = 0; j < size; j++) {
				displayData[iRow][j] = cursor.getString(iPosition[j]);
			}
			cursor.moveToNext();
			iRow++;
		}

		return displayData;
	}

	/**
	 * @param strPrefix
	 * @param cnt
	 * @return
	 */
	public static final String generatePaymentID(String strPrefix, int cnt) {

		// The ID is the prefix, then cnt, then 14 digits of day, month, year, hour, minute and
		// second; for prefix P and cnt 12 it is P12 followed by those digits, so two calls with
		// the same prefix and cnt in the same second give the same ID.
		return strPrefix + cnt + DateUtility.getFormatedDate(Calendar.getInstance(),"ddMMyyyyHHmmss");

	}

	/**
	 * Gets the float rounded two decimal.
	 * 
	 * @param fValue
	 *            the f value
	 * @return the float rounded two decimal
	 */
	public static String getFloatRoundedTwoDecimal(double fValue) {
		// The pattern keeps at most two decimals and drops trailing zeros, rounding half-even:
		// 3.14159 gives 3.14, 2.50 gives 2.5 and 7 gives 7; integer digits are not limited by the
		// two # signs.
		return new DecimalFormat("##.##").format(fValue);
	}
	
	/**
	 * Gets the float rounded two decimal.
	 * 
	 * @param fValue
	 *            the f value
	 * @return the float rounded two decimal
	 */
	public static String getFloatRoundedTwoDecimal(float fValue) {
		// The float is widened to double before formatting; the two decimal limit hides the
		// widening error.
		return new DecimalFormat("##.##").format(fValue);
	}

	/**
	 * Gets the float rounded two decimal.
	 * 
	 * @param val
	 *            the val
	 * @return the float rounded two decimal
	 */
	public static String getFloatRoundedTwoDecimal(String val) {
		// Unparsable text becomes 0 through getFloat before formatting.
		return getFloatRoundedTwoDecimal(getFloat(val));
	}

	/**
	 * This method shows alert dialogs for Version Update for App.
	 * 
	 * @param mActivity
	 *            the m activity
	 * @param versionCheckRes
	 *            the version check res
	 * @param pdBg
	 *            the pd bg
	 * @param tvVersionNo
	 *            the tv version no
	 */
	public static void showAppUpdateDialog(final Activity mActivity,
			final ResVersionCheck versionCheckRes, final RelativeLayout pdBg,
			final TextView tvVersionNo) {
		final NetworkUtility netUtil = new NetworkUtility(mActivity);
		final CommonUIUtility mCommonUI = new CommonUIUtility(mActivity);
		// A null version check result shows nothing.
		if (versionCheckRes != null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
			builder.setTitle("INAPH");
			builder.setMessage(versionCheckRes.msg);
			// With dwnAvil set the dialog offers Update and Cancel, otherwise only OK;
			// setCancelable(false) stops the back key from closing it, so the user must pick a
			// button.
			if (versionCheckRes.dwnAvil) {
				builder.setPositiveButton("Update",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
							   
								    if(netUtil.isOnline())
								    {
										CommonFunctions.getSavedStringData(
												mActivity, "userName", "");
										// Uses the shared static mContext, set by the constructor
										// or startSync, along with the activity cast to
										// coop.nddb.base.Activity; an activity of another type
										// makes the cast throw.
										ApkInstaller.openAppRating(mContext,(coop.nddb.base.Activity)mActivity);
								    }
								    else
								    {
										// Offline, an alert with the no connectivity string is
										// shown instead.
										mCommonUI.showAlertWithOkButton(mActivity.getString(R.string.no_internet_connectivity));
								    }
									
							}
						});
				builder.setNegativeButton("Cancel", null);
			} else {
				builder.setPositiveButton("OK", null);
			}
			builder.setCancelable(false);
			builder.show();
		}
	}

	/**
	 * This method create an alert dialog for full master synch of App if
	 * corrupted DB found.
	 * 
	 * @param errorMessage
	 *            the error message
	 * @param mActivity
	 *            the m activity
	 * @param mContext
	 *            the m context
	 * @param pdBg
	 *            the pd bg
	 * @param tvProgressMessage
	 *            the tv progress message
	 * @param tvVersionNo
	 *            the tv version no
	 * @param mUsername
	 *            the m username
	 * @param mPassword
	 *            the m password
	 * @param imeiNo
	 *            the imei no
	 * @param deviceModel
	 *            the device model
	 * @param versionName
	 *            the version name
	 * @param forceSynch
	 *            the force synch
	 */
	public static void showCorruptedDBDialog(String errorMessage,
			final Activity mActivity, final Context mContext,
			final RelativeLayout pdBg, final TextView tvProgressMessage,
			final TextView tvVersionNo, final String mUsername,
			final String mPassword, final String imeiNo, final String deviceModel,
			final String versionName, final boolean forceSynch) {
		
		String msg;
		// Text that StringUtility.isNullString reports gets a fixed message; otherwise the given
		// error is followed by the request to master sync.
		if (StringUtility.isNullString(errorMessage))
			msg = "Some data missing in this copy of Local database. To use App, please do Master Synch again. Do you want to continue for Master Synch?.";
		else
			msg = errorMessage
					+ " To use App, please do Master Synch again. Do you want to continue for Master Synch?";

		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(msg);
		builder.setPositiveButton("Master Synch Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						// Confirming starts a MasterPull with the credentials and device details
						// the caller passed in; the final argument is false.
						new MasterPull(mActivity, mContext, pdBg,
								tvProgressMessage, tvVersionNo, mUsername,
								mPassword, imeiNo, deviceModel, versionName,
								false);
					}
				});
		builder.setNegativeButton("Cancel", null);
		builder.setCancelable(false);
		builder.show();
	}

	/** This method checks extra Nutrient parameter is sampled or not 
	 * from Ration Balancer. 
	 * @param lstNutritionParameter the lst nutrition parameter
	 * @return true, if successful */
	public static boolean checkForExtraNutrient(ArrayList<String> lstNutritionParameter)
	{
		// A null list gives false before any other test.
		if(lstNutritionParameter == null)
			return false;
		
		else if(lstNutritionParameter.size() != 3)
			return false;
		
		else if(lstNutritionParameter != null && 
					(lstNutritionParameter.contains("ME") && 
					lstNutritionParameter.contains("RUP") && 
					lstNutritionParameter.contains("RDP")))
			return true;
		
		else
			return false;
	}

	/**
	 * This method show master synch force needed alert message dialog &
	 * initiate master synch on accepting it
	 * 
	 * @param activity
	 * @param dbUtilObj
	 * @param pdBg
	 * @param tvProgressMessage
	 * @param username
	 * @param message
	 */
	public static void forceMasterSynch(final coop.nddb.base.Activity activity,
			final DatabaseHelper dbUtilObj, final RelativeLayout pdBg,
			final TextView tvProgressMessage, final String username, String message) {

		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(message);
		// The only button is Master Synch Now and the dialog cannot be cancelled, so the user has
		// to start the sync.
		builder.setPositiveButton("Master Synch Now",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {

						DeviceSpecifications deviceSpec = new DeviceSpecifications(
								activity);
						String mIMEI = deviceSpec.imeiNo();
						String imeiNo;
						// A null or empty IMEI falls back to the MAC address as the device
						// identifier.
						if (mIMEI == null || mIMEI.equals(""))
							imeiNo = deviceSpec.getMAC();
						else
							imeiNo = mIMEI;
						String deviceModel = deviceSpec.modelNumber();

						// Without a stored password row the click ends quietly and no sync starts.
						Cursor cursor = dbUtilObj.getUserPassword(username);
						if (!DatabaseHelper.checkCursor(cursor))
							return;

						// The stored password is decrypted before being passed on.
						String password = EncryptionDecryption.Decrypt(cursor
								.getString(0));

						String versionName = "1.32.93";
						// A full MasterPull runs only when both inbox and sent box are cleared;
						// otherwise a Synchronize of type ForceSynch starts with the same
						// credentials and device details.
						if (dbUtilObj.isInboxCleared()
								&& dbUtilObj.isSentBoxCleared()) {
							new MasterPull(activity, activity, pdBg,
									tvProgressMessage, null, username, password,
									imeiNo, deviceModel, versionName, false);
						} else {
							new Synchronize(activity, activity, pdBg,
									tvProgressMessage, null, username, password,
									imeiNo, deviceModel, versionName, false,
									true, Synchronize.SyncType.ForceSynch);
						}
					}
				});
		builder.setCancelable(false);
		builder.show();
	}
	
	/**
	 * Shows an error with the new tag if the searched ear tag has been changed.
	 * 
	 * @param context
	 * @param animalTagID
	 * @return true if the ear tag has been changed
	 */
	public static boolean isEarTagChanged(Activity context,String animalTagID)
	{
		// A new DatabaseHelper is created on each call.
		DatabaseHelper dbUtilObj = new DatabaseHelper(context);
		Cursor earTagchangedCursor = dbUtilObj.RPT_Animal_Report_EarTagchanged(animalTagID);
		// A row means the tag was replaced: the AnimalTagID column of the first row is shown as
		// the new tag and true is returned; the cursor is closed on both paths.
		if(earTagchangedCursor!=null && earTagchangedCursor.getCount()>0){
			earTagchangedCursor.moveToFirst();
			ErrorHandler.showErrorDialog(context, "The searched Ear Tag has been changed. " +
					"New Tag is : "+earTagchangedCursor.getString(earTagchangedCursor.getColumnIndex("AnimalTagID")));
			earTagchangedCursor.close();
			return true;
		}	
		if(earTagchangedCursor!=null)
			earTagchangedCursor.close();
		return false;
	}
	
	public static HashMap<Integer, AnimalRegestrationDTO> convertToHashMap(List<AnimalRegestrationDTO> allBreeds) {
		// Keyed by the breed code parsed as an int: a later DTO with the same code replaces an
		// earlier one, and a non-numeric code throws NumberFormatException to the caller.
		HashMap<Integer, AnimalRegestrationDTO> breedsHashMap = new HashMap<Integer, AnimalRegestrationDTO>();
		for(AnimalRegestrationDTO dto: allBreeds){
			breedsHashMap.put(Integer.parseInt(dto.getBreedCD()), dto);
		}
		return breedsHashMap;
	}
	
	/**
	 *   at least 1 number
	 *   at least 1 upper-case letter
	 *   at least 1 lower-case letter
	 *   at least 1 special character 
	 *   at least 4 characters
	 *   except white space.
	 * @param password password to validate
	 * @return true or false
	 */
	public static boolean isValidPassword(String password) {

		// Each lookahead checks one rule over the whole text, and special characters are limited
		// to @ # $ % ^ & + =. Examples: Ab1@ passes at exactly four characters, Ab1! fails because
		// ! is not listed, and Ab 1@ fails on the space.
		String PASSWORD_PATTERN = "^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[@#$%^&+=])(?=\\S+$).{4,}$";
		Pattern pattern = Pattern.compile(PASSWORD_PATTERN);
		// The pattern is compiled on every call, and a null password makes matcher throw
		// NullPointerException.
		Matcher matcher = pattern.matcher(password);

		return matcher.matches();
	}
	
	
	// Accepts only the state codes 11 to 18 for the UID.
	public static boolean ValidateStateForUid(int state) {
		// Values outside 11 through 18, such as 10 or 19, reach the default branch.
		switch (state) {
		case 11:
			return true;
		case 12:
			return true;
		case 13:
			return true;
		case 14:
			return true;
		case 15:
			return true;
		case 16:
			return true;
		case 17:
			return true;
		case 18:
			return true;
		default:
			return false;
		}
	}

	/** The same check for a state id read from the database as text; an empty id is not listed. */
	public static boolean ValidateStateForUid(String state) {
		// The text is trimmed before parsing, so " 12 " passes, while non-numeric text such as 12a
		// makes Integer.parseInt throw to the caller.
		return !StringUtility.isNullString(state) && ValidateStateForUid(Integer.parseInt(state.trim()));
	}
}
