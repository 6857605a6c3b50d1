/*
 * Lets the signed-in user change their password, first in the local database and then on the
 * server, keeping the two in step. A button click validates the four fields and starts the
 * ChangePassword task. Its background step checks that the user exists locally, verifies the old
 * password and deactivation flag, writes the encrypted new password, and then calls the web
 * service. If the server reports an error, the local password is written back to the old value. A
 * null result means full success, after which the saved preferences and the remembered-login entry
 * get the new password and a dialog closes the screen. The DatabaseHelper created in init is
 * shared by every step and released in onDestroy.
 */
package coop.nddb.inaph_test;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import coop.nddb.animalreregistration.LoginDetails;
import coop.nddb.base.Activity;
import coop.nddb.base.AlertDialog;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DeviceSpecifications;
import coop.nddb.utils.EncryptionDecryption;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

public class ChangePasswordActivity extends Activity {

    private EditText edtUserName, edtOldPassword, edtNewPassword;
    private EditText edtReEnterNewPassword;
    private Button btnChange;
    private DatabaseHelper dbUtilObj;
    private String mUsername, personnelID;
    private ProgressDialog mProgessDialog;
    private ActionBar mActionBar;

    private View.OnClickListener onClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            CommonFunctions.hideKeyboard(ChangePasswordActivity.this);
            if (view.getId() == R.id.btnChange) {
                onClickChangePassword();
            }
        }
    };
    private String createdBy = "";
    private String ModifiedBy = "";
    private String BOFCreatedBy = "";
    private String bofModifiedBy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        // FLAG_SECURE blocks screenshots and keeps the window content off non-secure displays; it
        // is set both before and after the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        initActionbar();
        setContentView(R.layout.activity_change_password);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        bindView();
        // The helper must exist before getBasicDetails runs, because that method queries it when
        // no current user name is saved.
        initDatabaseHelper();
        getBasicDetails();
        setUsername();
    }

    private void initDatabaseHelper() {
        dbUtilObj = new DatabaseHelper(this);
    }

    /**
     * Prefers the user name and personnel ID saved in preferences under "currentUserName" and
     * "personnelID". Only when the saved name is empty does it fall back to the basic-details row
     * in the database.
     */
    private void getBasicDetails() {
        if (StringUtility.isNullString(CommonFunctions.getSavedStringData(ChangePasswordActivity.this, "currentUserName"))) {
            Cursor cur = dbUtilObj.getBasicDetails();
            mUsername = cur.getString(cur.getColumnIndex("UserName"));
            personnelID = cur.getString(cur.getColumnIndex("personnelID"));
            cur.close();
        } else {
            mUsername = CommonFunctions.getSavedStringData(ChangePasswordActivity.this, "currentUserName");
            personnelID = CommonFunctions.getSavedStringData(ChangePasswordActivity.this, "personnelID");
        }
    }

    private void setUsername() {
        edtUserName.setText(mUsername);
    }

    private void bindView() {
        edtUserName = findViewById(R.id.edtUserName);
        edtOldPassword = findViewById(R.id.edtOldPassword);
        edtNewPassword = findViewById(R.id.edtNewPassword);
        edtReEnterNewPassword = findViewById(R.id.edtReEnterNewPassword);
        btnChange = findViewById(R.id.btnChange);
        btnChange.setOnClickListener(onClick);
    }

    private void initActionbar() {
        mActionBar = getActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setHomeButtonEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        CommonFunctions.hideKeyboard(ChangePasswordActivity.this);
        switch (id) {
            case android.R.id.home:
                onClickLoginActivity();
                return true;
        }
        return false;
    }

    private void onClickChangePassword() {
        // All four fields must be non-empty after trimming before any other check runs.
        if (!StringUtility.isNullString(edtUserName.getText().toString().trim()) && !StringUtility.isNullString(edtOldPassword.getText().toString().trim()) && !StringUtility.isNullString(edtNewPassword.getText().toString().trim()) && !StringUtility.isNullString(edtReEnterNewPassword.getText().toString().trim())) {

            // On a mismatch only the two new-password fields are wiped, so the user name and old
            // password stay for the retry.
            if (!edtNewPassword.getText().toString().trim().equals(edtReEnterNewPassword.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(ChangePasswordActivity.this, "Enter New Password again");
                clearNewPassword();
                return;
            }
            if (!CommonFunctions.isValidPassword(edtNewPassword.getText().toString().trim())) {
                ErrorHandler.showErrorDialog(ChangePasswordActivity.this, "Please check below options to create new password.");
            } else {
                DeviceSpecifications deviceSpecifications = new DeviceSpecifications(ChangePasswordActivity.this);

                String userName = edtUserName.getText().toString().trim();
                String imeiNo = deviceSpecifications.imeiNo();
                String oldPassword = edtOldPassword.getText().toString().trim();
                String newPassword = edtNewPassword.getText().toString().trim();
                // The argument order matters: doInBackground reads index 0 as the user name, 1 as
                // the device IMEI, 2 as the old password and 3 as the new password.
                new ChangePassword().execute(userName, imeiNo, oldPassword, newPassword);
            }
        } else {
            ErrorHandler.showErrorDialog(ChangePasswordActivity.this, "Please fill all the fields first");
        }
    }

    @Override
    public void onBackPressed() {
        // Returns to the login screen rather than just closing, the same as the action-bar home
        // button.
        super.onBackPressed();
        onClickLoginActivity();
    }

    private void onClickLoginActivity() {
        startActivity(new Intent(ChangePasswordActivity.this, LoginActivity.class));
        finish();
    }

    private void clearAllDetails() {
        edtUserName.setText("");
        edtOldPassword.setText("");
        edtNewPassword.setText("");
        edtReEnterNewPassword.setText("");
    }

    private void clearNewPassword() {
        edtNewPassword.setText("");
        edtReEnterNewPassword.setText("");
    }

    /**
     * Runs the local-then-server password change off the UI thread. Its String result is null on
     * success and otherwise holds the message to show.
     */
    private class ChangePassword extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showProgressDialog();
        }

        @Override
        protected String doInBackground(String... params) {
            String userName = params[0];
            String oldPassword = params[2];
            String newPassword = params[3];
            String imeiNo = params[1];
            String[] details = new String[2];
            StringBuilder errorMessage = new StringBuilder();
            // Each helper appends its failure reason to errorMessage, so the first failing step
            // decides the text that is returned.
            if (isUserAvailableOffline(userName, errorMessage)) {
                if (changePasswordOffline(userName, oldPassword, newPassword, errorMessage)) {
                    StringBuilder errorOnline = new StringBuilder();
                    // The online call runs only after the local write succeeded, so a rejection
                    // here must undo that write.
                    details = changePasswordOnline(userName, imeiNo, oldPassword, newPassword);
                    // Server rejected the change: restore the old password locally
                    if (!StringUtility.isNullString(details[1])) {
                        errorOnline.append(details[1]);
                        rollbackPassword(userName, oldPassword);
                        return errorOnline.toString();
                    } else if (!StringUtility.isNullString(details[0]) && !details[0].equalsIgnoreCase("Password changed successfully")) {
                        errorOnline.append(details[0]);
                        rollbackPassword(userName, oldPassword);
                        return errorOnline.toString();
                    }
                    // Null signals success to onPostExecute; the success text that
                    // changePasswordOffline appended to errorMessage is not returned.
                    return null;
                } else {
                    return errorMessage.toString();
                }
            } else {
                return errorMessage.toString();
            }
        }

        @Override
        protected void onPostExecute(String data) {
            super.onPostExecute(data);
            if (data == null) {
                // Preferences are saved before the fields are cleared, because
                // saveNewPassword_Preference reads the new password and user name from those
                // fields.
                saveNewPassword_Preference();
                clearAllDetails();
                reDirectLoginActivity(ErrorHandler.getErrorMessage(3000));
            } else {
                ErrorHandler.showErrorDialog(ChangePasswordActivity.this, data);
            }
            // The progress dialog is hidden on both outcomes.
            hideProgressDialog();
        }

        private String[] changePasswordOnline(String userName, String imeiNo, String oldPassword, String newPassword) {
            return WebService.UpdatePassword(userName, imeiNo, oldPassword, newPassword);
        }

        /**
         * Returns true only when the old password checks out and ExecuteSql reports no error code.
         * Any exception becomes error 1001 plus a contact-admin note.
         */
        private boolean changePasswordOffline(String userName, String oldPassword, String newPassword, StringBuilder errorMessage) {

            try {
                if (CheckUserCredentials(userName, oldPassword, errorMessage)) {
                    String encNewPwd = EncryptionDecryption.Encrypt(newPassword);
                    ArrayList<String> queryString = new ArrayList<>();
                    // UpdatePassword fills queryString with the statements, which ExecuteSql then
                    // runs under the given label; an empty returned code means success.
                    dbUtilObj.UpdatePassword(userName, encNewPwd, queryString);
                    String errorCode = dbUtilObj.ExecuteSql(queryString, "Change_Passowrd-Save");
                    if (StringUtility.isNullString(errorCode)) {
                        errorMessage.append(ErrorHandler.getErrorMessage(3000));
                        return true;
                    } else {
                        errorMessage.append(ErrorHandler.getErrorMessage(1001));
                        return false;
                    }
                } else {
                    return false;
                }
            } catch (Exception exception) {
                errorMessage.append(ErrorHandler.getErrorMessage(1001) + "Please Contact to admin.");
                return false;
            }
        }

        /**
         * Called with the old password: it encrypts whatever value it receives and stores it as
         * the user's password through the same update path as a change. The ExecuteSql result is
         * not checked.
         */
        private void rollbackPassword(String username, String newPassword) {
            String encNewPwd = EncryptionDecryption.Encrypt(newPassword);
            ArrayList<String> queryString = new ArrayList<String>();
            dbUtilObj.UpdatePassword(username, encNewPwd, queryString);
            dbUtilObj.ExecuteSql(queryString, "Change_Passowrd-Save");
        }
    }

    /**
     * Looks up the user's login module. An empty or null cursor means the user is unknown on this
     * device and yields error 1000.
     */
    private boolean isUserAvailableOffline(String username, StringBuilder errorMessage) {
        try {
            Cursor cur = dbUtilObj.getLoginModuleName(username);
            boolean available = DatabaseHelper.checkCursor(cur);
            // The cursor is closed before the decision, so it is released on both branches.
            if (cur != null) {
                cur.close();
            }
            if (!available) {
                errorMessage.append(ErrorHandler.getErrorMessage(1000));
                return false;
            } else {
                return true;
            }

        } catch (Exception ex) {

            errorMessage.append("Please Contact to admin.");
            return false;
        }
    }

    /**
     * Updates the "password" and "userName" preferences, then rewrites the first remembered login
     * whose name matches case-insensitively, keeping that entry's remember flag. If no entry
     * matches, the list is left as it is.
     */
    private void saveNewPassword_Preference() {
        CommonFunctions.saveData(ChangePasswordActivity.this, "password", edtNewPassword.getText().toString().trim());
        CommonFunctions.saveData(ChangePasswordActivity.this, "userName", edtUserName.getText().toString().trim());
        ArrayList<LoginDetails> loginList = CommonFunctions.getLoggedInUsersList(ChangePasswordActivity.this);
        for (int i = 0; i < loginList.size(); i++) {
            if (loginList.get(i).getUsername().equalsIgnoreCase(edtUserName.getText().toString().trim())) {
                CommonFunctions.saveLoginDetails(ChangePasswordActivity.this, edtUserName.getText().toString().trim(), edtNewPassword.getText().toString().trim(), loginList.get(i).isRemember());
                break;
            }
        }
    }

    /**
     * The dialog cannot be cancelled, so OK is the only way out, and pressing it finishes this
     * activity.
     */
    private void reDirectLoginActivity(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(message);
        builder.setCancelable(false);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                ChangePasswordActivity.this.finish();
            }
        });
        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Column 0 of the cursor holds the encrypted password, which is decrypted and compared exactly
     * with the typed old password. The deactivation flag is checked first, so a deactivated user
     * gets that message even with a correct password. Every exit closes the cursor in the finally
     * block.
     */
    private boolean CheckUserCredentials(String userName, String oldPassword, StringBuilder errorMessage) {
        Cursor cursor = null;
        try {
            cursor = dbUtilObj.getUserPassword(userName);
            if (!DatabaseHelper.checkCursor(cursor)) {
                errorMessage.append(ErrorHandler.getErrorMessage(1127));
                return false;
            } else {
                String passwordInDb = EncryptionDecryption.Decrypt(cursor.getString(0));
                int isDeActiveIndex = cursor.getColumnIndex("IsDeActive");
                String currently_is_deactive_db = cursor.getString(isDeActiveIndex);
                // IsDeActive values of "True" or "1", in any case, mean deactivated. For example,
                // "true" blocks the change, while "0" or "False" passes on to the password check.
                if ((currently_is_deactive_db.equalsIgnoreCase("True") || currently_is_deactive_db.equalsIgnoreCase("1"))) {
                    errorMessage.append("User is Deactivated.");
                    return false;
                } else if (!oldPassword.equals(passwordInDb)) {
                    errorMessage.append(ErrorHandler.getErrorMessage(1128));
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception exception) {
            errorMessage.append("Please Contact to admin.");
            return false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    private void showProgressDialog() {
        // A new dialog is created only when none is showing, so repeated calls do not stack
        // dialogs.
        if (mProgessDialog == null || !mProgessDialog.isShowing()) {
            mProgessDialog = new ProgressDialog(ChangePasswordActivity.this);
            mProgessDialog.setMessage("Please wait...");
            mProgessDialog.setCancelable(false);
            mProgessDialog.setIndeterminate(true);
            mProgessDialog.show();
        }
    }

    private void hideProgressDialog() {
        if (mProgessDialog != null) {
            if (mProgessDialog.isShowing()) {
                mProgessDialog.dismiss();
                // The reference is cleared only after a dismissal, which lets showProgressDialog
                // build a fresh dialog next time.
                mProgessDialog = null;
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Releases data tied to the shared database helper before the activity is torn down.
        new CommonUIUtility(ChangePasswordActivity.this).clearData(dbUtilObj);
        super.onDestroy();
    }
}
