package coop.nddb.inaph_test;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.animalreregistration.LoginDetails;
import coop.nddb.base.Activity;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.sync.MasterPull;
import coop.nddb.sync.SynchronizeLogin;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DeviceSpecifications;
import coop.nddb.utils.EncryptionDecryption;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;

import java.io.File;

/**
 * The launcher: user name and password, with the users remembered on this device. A user with no database on the
 * device (or whose master sync is still due, isCalled_<user>) logs in at the head office, which sends the user's
 * master database (MasterPull); a database that still holds unsent data is synced first (SynchronizeLogin). Any
 * other login is checked against the user table of the local database, as ChangePasswordActivity checks it.
 */
public class LoginActivity extends Activity {

	/** The external storage root, ending with a separator; Constants builds the app's folders on it. */
	public static String SD_CARD_PATH = Environment.getExternalStorageDirectory() + File.separator;
	/** The logged-in user's database file: the user name in lower case, ".db". */
	public static String DATABASE_NAME = "";
	/** The app's databases folder, ending with a separator. */
	public static String DATABASE_PATH = "";

	private AutoCompleteTextView edtUserName;
	private EditText edtPassword;
	private CheckBox chkRememberMe;
	private RelativeLayout pdBg;
	private TextView tvProgressMessage, tvVersionNo;
	/** The user and password of a login whose database the head office sends; MasterPull finishes this screen when it opens home. */
	private String headOfficeUser, headOfficePassword;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		for (String folder : new String[] { Constants.DB_FOLDER_PATH, Constants.REPORT_FOLDER_PATH,
				Constants.FOLDER_PATH_RBP, Constants.NSP_FOLDER_PATH, Constants.IMG_FOLDER_PATH })
			new File(folder).mkdirs();

		edtUserName = findViewById(R.id.edtUserName);
		edtPassword = findViewById(R.id.edtPassword);
		chkRememberMe = findViewById(R.id.chkRememberMe);
		pdBg = findViewById(R.id.pdBg);
		tvProgressMessage = findViewById(R.id.tvProgressMessage);
		tvVersionNo = findViewById(R.id.tvVersionNo);
		tvVersionNo.setText("Version " + Constants.APP_VERSION);

		// remembered users: picking one fills in its password
		edtUserName.setAdapter(new AutoCompleteTextViewAdapter(this, android.R.layout.simple_dropdown_item_1line,
				CommonFunctions.getLoggedInUsersList(this)));
		edtUserName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				LoginDetails details = (LoginDetails) parent.getItemAtPosition(position);
				edtPassword.setText(details.getPassword());
				chkRememberMe.setChecked(details.isRemember());
			}
		});
		if (CommonFunctions.getSavedBooleanData(this, DashboardActivity.REMEMBERME)) {
			edtUserName.setText(CommonFunctions.getSavedStringData(this, DashboardActivity.USERNAME));
			edtPassword.setText(CommonFunctions.getSavedStringData(this, DashboardActivity.PASSWORD));
			chkRememberMe.setChecked(true);
		}

		((Button) findViewById(R.id.btnLogin)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CommonFunctions.hideKeyboard(LoginActivity.this);
				onClickLogin();
			}
		});
	}

	private void onClickLogin() {
		String userName = edtUserName.getText().toString().trim();
		String password = edtPassword.getText().toString().trim();
		if (StringUtility.isNullString(userName) || StringUtility.isNullString(password)) {
			ErrorHandler.showErrorDialog(this, "Please fill all the fields first");
			return;
		}
		DATABASE_NAME = userName.toLowerCase() + ".db";
		DATABASE_PATH = getDatabasePath(DATABASE_NAME).getParent() + File.separator;
		DatabaseHelper dbUtilObj = new DatabaseHelper(this);
		dbUtilObj.closeDatabase();

		CommonFunctions.saveData(this, DashboardActivity.REMEMBERME, chkRememberMe.isChecked());
		if (!dbUtilObj.dbexists() || CommonFunctions.getSavedBooleanData(this, "isCalled_" + userName)) {
			loginAtHeadOffice(dbUtilObj, userName, password);
			return;
		}

		StringBuilder errorMessage = new StringBuilder();
		if (!checkUserCredentials(dbUtilObj, userName, password, errorMessage)) {
			ErrorHandler.showErrorDialog(this, errorMessage.toString());
			return;
		}
		DeviceSpecifications device = new DeviceSpecifications(this);
		if (new DatabaseHelper_I(this).isDBCorrupted(userName, errorMessage)) {
			headOfficeUser = userName;
			headOfficePassword = password;
			CommonFunctions.showCorruptedDBDialog(errorMessage.toString(), this, this, pdBg, tvProgressMessage, tvVersionNo,
					userName, password, deviceID(device), device.modelNumber(), Constants.APP_VERSION, false);
			return;
		}
		// a local login: finish() saves no head-office user left from an earlier, refused attempt
		headOfficeUser = null;
		saveSession(dbUtilObj, userName, password);
		if (CommonFunctions.setModulePrevileges(this, userName)) {
			startActivity(new Intent(this, NewDashboard.class));
			finish();
		}
	}

	/** The first login, or a master sync still due: the head office checks the user and sends the database. */
	private void loginAtHeadOffice(DatabaseHelper dbUtilObj, String userName, String password) {
		if (!new NetworkUtility(this).isOnline()) {
			new CommonUIUtility(this).showAlertWithOkButton(getResources().getString(R.string.no_internet_connectivity));
			return;
		}
		CommonFunctions.saveLoginDetails(this, userName, password, chkRememberMe.isChecked());
		headOfficeUser = userName;
		headOfficePassword = password;
		DeviceSpecifications device = new DeviceSpecifications(this);
		if (dbUtilObj.dbexists() && dbUtilObj.check_tt_senbox() > 0) {
			// SynchronizeLogin opens the database of the saved user name; MasterPull saves them once the user is accepted
			CommonFunctions.saveData(this, DashboardActivity.USERNAME, userName);
			CommonFunctions.saveData(this, DashboardActivity.PASSWORD, password);
			new SynchronizeLogin(this, this, pdBg, tvProgressMessage, tvVersionNo, userName, password, deviceID(device),
					device.modelNumber(), Constants.APP_VERSION, false, true, SynchronizeLogin.SyncType.ForceSynch);
		} else
			new MasterPull(this, this, pdBg, tvProgressMessage, tvVersionNo, userName, password, deviceID(device),
					device.modelNumber(), Constants.APP_VERSION, true);
	}

	/** The IMEI, or the MAC address where there is none. */
	private static String deviceID(DeviceSpecifications device) {
		String imeiNo = device.imeiNo();
		return StringUtility.isNullString(imeiNo) ? device.getMAC() : imeiNo;
	}

	/** The user's row in the local user table: known (1127), active, and the password matches (1128). */
	private boolean checkUserCredentials(DatabaseHelper dbUtilObj, String userName, String password, StringBuilder errorMessage) {
		Cursor cursor = dbUtilObj.getUserPassword(userName);
		if (!DatabaseHelper.checkCursor(cursor)) {
			if (cursor != null)
				cursor.close();
			errorMessage.append(ErrorHandler.getErrorMessage(1127));
			return false;
		}
		String isDeActive = cursor.getString(cursor.getColumnIndex("IsDeActive"));
		String storedPassword = cursor.getString(0);
		cursor.close();
		if ("True".equalsIgnoreCase(isDeActive) || "1".equals(isDeActive)) {
			errorMessage.append("User is Deactivated.");
			return false;
		}
		if (!password.equals(EncryptionDecryption.Decrypt(storedPassword))) {
			errorMessage.append(ErrorHandler.getErrorMessage(1128));
			return false;
		}
		return true;
	}

	/** After a login at the head office the downloaded database is in place: the session is saved as a local login saves it. */
	@Override
	public void finish() {
		DatabaseHelper dbUtilObj = new DatabaseHelper(this);
		if (headOfficeUser != null && dbUtilObj.dbexists())
			saveSession(dbUtilObj, headOfficeUser, headOfficePassword);
		super.finish();
	}

	/** The preferences the other screens read for the logged-in user. */
	private void saveSession(DatabaseHelper dbUtilObj, String userName, String password) {
		CommonFunctions.saveData(this, DashboardActivity.USERNAME, userName);
		CommonFunctions.saveData(this, DashboardActivity.PASSWORD, password);
		CommonFunctions.saveData(this, Constants.CURRENTUSERNAME, userName);
		Cursor cursor = dbUtilObj.getBasicDetails(userName);
		CommonFunctions.saveData(this, Constants.PERSONNELID, cursor.getString(cursor.getColumnIndex("PersonnelID")));
		cursor.close();
		CommonFunctions.saveData(this, "Language", CommonUIUtility.getLanguage(this));
		CommonFunctions.saveLoginDetails(this, userName, password, chkRememberMe.isChecked());
	}
}
