/*
 * Runs a user's login-time master database download as a chain of AsyncTasks, each starting the
 * next from its onPostExecute on the UI thread. The constructor starts GetServerTime, which checks
 * the device clock; then AsyncAuthenticateUser (when isAuthenticate is set) and checkuserPrimary
 * vet the user, and AsyncMasterPull asks the server for the database. The database either comes
 * inline as Base64 gzip data and is restored at once, or, while the server builds it, arrives
 * through LoadViewTask polling, DownloadDB, UnzipDataBaseFile and ReadyLocalDatabaseForUse. The
 * tasks share the outer fields (serverFileName, exceptionFlag, progress views) and the static
 * polling counters.
 */
package coop.nddb.sync;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Build;
import android.util.Base64;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;

import coop.nddb.base.AlertDialog;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.database.DatabaseHelper_I;
import coop.nddb.database.DbBackupRestore;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.StringUtility;
import coop.nddb.webservices.HttpEngine;

import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.Calendar;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;

public class MasterPull {

    /**
     * Half-width of the accepted clock window: GetServerTime accepts a device time only between
     * server time minus and plus this many minutes.
     */
    public static final int ALLOWED_TIME_VARIATION = 30; // mins
    /**
     * Counts LoadViewTask polls. It is static, so it carries over between MasterPull instances in
     * the same process, and it selects the next poll delay in LoadViewTask.onPreExecute.
     */
    private static int execCount = 1;
    /**
     * Total delay in milliseconds for one LoadViewTask poll. Each poll overwrites it from
     * execCount before waiting, so the initial value only matters until the first poll.
     */
    private static long waitTime = 1000 * 60 * 2;
    private ProgressDialog progressDialog;
    private ProgressDialog determinantProgressDialog;
    private RelativeLayout pdBg;
    private TextView tvProgressMessage, tvVersionNo;
    private String mUsername, mPassword, imeiNo, deviceModel, versionName;
    private Context mContext;
    private Activity mActivity;
    private boolean forceDevice;
    boolean isAuthenticate;
    /**
     * Raw reply from checkUserPrimary, written on the background thread and read in
     * checkuserPrimary.onPostExecute.
     */
    private String webResponse;
    Resources mResource;
    /**
     * Holds either a full download URL or one of the marker messages set in
     * LoadViewTask.doInBackground; LoadViewTask.onPostExecute and DownloadDB read it.
     */
    String serverFileName = "";
    /**
     * Cached personnel id; UpdateTT_UserMaster asks the server for it only while this is null or
     * empty.
     */
    private String personnelID = null;
    /**
     * Shared error flag set by several tasks when a web call throws. No code here clears it, so
     * once it is set, every later onPostExecute that checks it shows the not-responding alert.
     */
    private boolean exceptionFlag = false;
    private CommonUIUtility mCommonUI;

    // Fetch  FILE DATA JSON ARRAY
    JSONArray contacts = null;

    JSONArray contacts_personal_info = null;
    JSONArray contacts_personal_location_map = null;
    JSONArray contacts_personal_rols = null;
    JSONArray contacts_farmer_registyration = null;

    private final String TAG = "MasterPull";

    /**
     * Location of the database file that DbBackupRestore.restore reads; the failure handlers
     * rebuild this path and delete the file so a partial file is not restored later.
     */
    private String createScriptFilepath = Constants.DB_FOLDER_PATH + File.separator + LoginActivity.DATABASE_NAME;

    /**
     * Public Constructor for the MasterPull; starts by fetching the server time
     */
    public MasterPull(Activity activity, Context context, RelativeLayout pdBg, TextView tvProgressMessage, TextView tvVersionNo,
                      String userName, String password,
                      String imeiNo, String deviceModel, String versionName, boolean isAuthenticate) {
        // Only stores the arguments; the views and credentials are used by the tasks that run
        // after the constructor returns.
        this.tvProgressMessage = tvProgressMessage;
        this.pdBg = pdBg;
        this.mContext = context;
        this.mActivity = activity;
        this.tvVersionNo = tvVersionNo;
        this.mUsername = userName;
        this.mPassword = password;
        this.imeiNo = imeiNo;
        this.deviceModel = deviceModel;
        this.versionName = versionName;
        this.isAuthenticate = isAuthenticate;
        this.forceDevice = false;
        this.mCommonUI = new CommonUIUtility(mContext);
        mResource = context.getResources();
        // Starts the chain as soon as the object is built, so the caller's progress views must
        // already be laid out. The thread pool executor lets this task run beside other AsyncTasks
        // instead of queueing behind them.
        new GetServerTime().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    /**
     * Method to show the Multiple Device Detected Dialog to show which devices
     * already logged in from the same username
     */
    private void showMultipleDeviceDialog() {

        // Shown when the login reply is "Multiple Device Error". It cannot be cancelled, so the
        // user must choose one of the two buttons.
        AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
        builder.setMessage("You've logged in from other device(s) also.\nAll the other device will be disconnect and you'll not be able to do sync from all of those device(s).\nIf any data is pending to sync on any other device(s), please sync before proceeding.\nDo you want to proceed?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Sets the flag before starting the task; AsyncAuthenticateUser reads it into its
                // forceDevice parameter, and the second login attempt sends true.
                forceDevice = true;
                AsyncAuthenticateUser task = new AsyncAuthenticateUser();
                task.execute();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                // Declining ends the flow here and removes the stored login for the lower-cased
                // user name, so no database is pulled.
                CommonFunctions.removeLoginDetails(MasterPull.this.mContext, mUsername.toLowerCase());
            }
        });

        builder.setCancelable(false);
        builder.show();
    }

    /**
     * Gunzips an in-memory byte array into outfilename and returns false on any IOException, for
     * example when the bytes are not gzip data, so the caller can delete the partial file and
     * report a restore failure.
     */
    public boolean decompressFile(byte[] Filecontent, String outfilename) {
        try {
            Log.d(TAG, "outfilename with path = " + outfilename);

            ByteArrayInputStream bais = new ByteArrayInputStream(Filecontent);
            // The gzip header is read when this stream is built, so an empty or non-gzip array
            // throws here and ends in the false branch.
            GZIPInputStream gzin = new GZIPInputStream(new BufferedInputStream(bais));

            FileOutputStream ostream = null;
            try {
                ostream = new FileOutputStream(outfilename);
                // The buffer is as large as the compressed input. Any positive size works, because
                // the loop writes only the len bytes each read returns.
                byte[] buffer = new byte[Filecontent.length];
                int len;
                while ((len = gzin.read(buffer)) > 0) {
                    ostream.write(buffer, 0, len);
                }

                Log.d(TAG, "File Successfylly Extract");

                Log.d(TAG, "Extract file : " + outfilename);
            } finally {
                //Close the streams
                gzin.close();
                // The output stream may still be null if opening the file failed; the finally
                // block still closes the gzip stream in that case.
                if (ostream != null) {
                    ostream.close();
                }
            }
            return true;
        } catch (IOException ex) {
            Log.e("Error", "Error", ex);
            return false;
        }
    }

    /**
     * Shows the corrupted database dialog when the local database is corrupted
     *
     * @return boolean : returns true if the local database is corrupted
     */
    private boolean isLocalDBCorrupted() {
        // Asks the local database whether it is corrupted for this user. When it is, the exception
        // text is shown in the corrupted database dialog together with this flow's views and
        // credentials.
        DatabaseHelper_I dbHelper = new DatabaseHelper_I(mContext);
        StringBuilder exception = new StringBuilder();
        if (dbHelper.isDBCorrupted(this.mUsername, exception)) {
            CommonFunctions.showCorruptedDBDialog(exception.toString(), this.mActivity, this.mContext,
                    pdBg, tvProgressMessage, tvVersionNo, mUsername, mPassword, imeiNo, deviceModel, "1.32.93",
                    false);
            return true;
        }
        return false;
    }


    public boolean dbexists() {
        // Checks the database file in the app's own databases folder, which is where
        // DbBackupRestore.restore is expected to leave the database in AsyncMasterPull.
        File dbFile = mContext.getDatabasePath(LoginActivity.DATABASE_NAME);
        Log.i("System out", "SD CARD DATABASE PATH 10 :-  " + dbFile.getAbsolutePath());

        return dbFile.exists();
    }

    private void showProgressDialog() {
        try {
            // A new indeterminate dialog is built only when none is showing, so repeated
            // LoadViewTask polls reuse the same dialog instead of stacking them.
            if (this.progressDialog == null || !this.progressDialog.isShowing()) {
                this.progressDialog = new ProgressDialog(this.mContext);
                this.progressDialog.setMessage("Database Creation is in Progress.");
                this.progressDialog.setCancelable(false);
                this.progressDialog.setIndeterminate(true);
                this.progressDialog.show();
                // The inline progress background is hidden while the modal dialog is showing, and
                // a matching notification is posted so the wait stays visible outside the app.
                this.pdBg.setVisibility(View.GONE);
                generateNotificationForWait(this.mContext);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void justHideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    private void hideProgressDialog() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
    }

    /**
     * Failure cleanup used by AsyncMasterPull: it dismisses the dialog, hides the background,
     * clears the notification and deletes the script file at the database folder path.
     */
    private void hideProgressDialogOnFailure() {
        if (this.progressDialog != null && this.progressDialog.isShowing()) {
            this.progressDialog.dismiss();
        }
        this.pdBg.setVisibility(View.GONE);
        CommonFunctions.clearNotification(this.mContext);
        createScriptFilepath = Constants.DB_FOLDER_PATH + File.separator + LoginActivity.DATABASE_NAME;
        File createScriptFile = new File(createScriptFilepath);
        createScriptFile.delete();
    }

    private void generateNotificationForWait(Context context) {
        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_download)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setTicker(context.getString(R.string.app_name))
                            .setContentText("Database Creation is in Progress.")
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(8)
                            .setProgress(100, 0, true)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(true)
                            .setOngoing(true);

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Uses notification id 100, the same id as the completion notice, so that notice
            // replaces this ongoing one rather than adding a second.
            mNotificationManager.notify(100, mBuilder.build());
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
    }

    private void generateNotificationForComplete(Context context) {
        try {
            NotificationCompat.Builder mBuilder =
                    new NotificationCompat.Builder(context)
                            .setSmallIcon(R.drawable.ic_download)
                            .setContentTitle(context.getString(R.string.app_name))
                            .setTicker(context.getString(R.string.app_name))
                            .setContentText("Database Created.")
                            .setDefaults(Notification.DEFAULT_ALL)
                            .setPriority(8)
                            .setProgress(100, 100, false)
                            .setAutoCancel(true)
                            .setOnlyAlertOnce(false)
                            .setOngoing(false);

            NotificationManager mNotificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Same id 100 as the wait notification. It is no longer ongoing and is auto-cancelled,
            // so the user can dismiss it.
            mNotificationManager.notify(100, mBuilder.build());
        } catch (Exception e) {
            Log.e("Error", "Error", e);
        }
    }

    private void showDeterminantProgressDialog() {
        // Horizontal 0–100 dialog used only while DownloadDB runs;
        // publishDeterminantProgressDialog feeds it percentages.
        if (this.determinantProgressDialog == null || !this.determinantProgressDialog.isShowing()) {
            this.determinantProgressDialog = new ProgressDialog(this.mContext);
            this.determinantProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            this.determinantProgressDialog.setMessage("Downloading Database...");
            this.determinantProgressDialog.setCancelable(false);
            this.determinantProgressDialog.setIndeterminate(false);
            this.determinantProgressDialog.setMax(100);
            this.determinantProgressDialog.setProgress(0);
            this.determinantProgressDialog.show();
            this.pdBg.setVisibility(View.GONE);
            generateNotificationForWait(this.mContext);
        }

    }

    private void publishDeterminantProgressDialog(Long progress) {
        if (this.determinantProgressDialog != null && this.determinantProgressDialog.isShowing()) {
            // Called from DownloadDB's background loop with a percentage; the call does nothing
            // once the dialog has been dismissed.
            this.determinantProgressDialog.setProgress(progress.intValue());
        }
    }

    private void hideDeterminantProgressDialog() {
        if (this.determinantProgressDialog != null && this.determinantProgressDialog.isShowing()) {
            this.determinantProgressDialog.dismiss();
        }
        // The download is finished at this point, so the completion notification is posted even
        // though unzipping and restoring still follow.
        generateNotificationForComplete(this.mContext);
    }

    private void hideDeterminantProgressDialogOnFailure() {
        if (this.determinantProgressDialog != null && this.determinantProgressDialog.isShowing()) {
            this.determinantProgressDialog.dismiss();
        }
        CommonFunctions.clearNotification(this.mContext);
        // Deletes the restore source at the database folder path after a failed download or unzip.
        createScriptFilepath = Constants.DB_FOLDER_PATH + File.separator + LoginActivity.DATABASE_NAME;
        File createScriptFile = new File(createScriptFilepath);
        createScriptFile.delete();
    }

    /**
     * Update the Last Synch Time to Server Date and Time
     */
    private void updateLastSynchTime() {
        DatabaseHelper helper = new DatabaseHelper(mContext);
        // Reads the server time that GetServerTime saved under "serverDateTime_" plus the user
        // name; it falls back to an empty string when nothing was saved.
        helper.updateLastSynchDateTime(CommonFunctions.getSavedStringData(this.mContext, "serverDateTime_" + mUsername, ""));
        helper.closeDatabase();
    }

    private void updateLastSynchTime(String mUsername) {
        DatabaseHelper helper = new DatabaseHelper(mContext);
        // The saved key is built from the instance's mUsername field; the parameter of the same
        // name does not take part in the lookup.
        helper.updateLastSynchDateTime(CommonFunctions.getSavedStringData(this.mContext, "serverDateTime_" + this.mUsername, ""));
        helper.closeDatabase();
    }

    //======================Inner Classes======================//

    public class GetServerTime extends AsyncTask<Void, Void, Void> {

        /**
         * Set when the server answers with a false status; onPostExecute reports it only after the
         * clock and exception cases.
         */
        Boolean flag = false;
        /**
         * Set when the device clock lies outside the allowed window; onPostExecute checks it
         * first.
         */
        boolean flagServerDateTime = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage
                    .setText("Getting Time from iNotify Server...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            String[] props =
                    {"getDateOfServerAndroidResult", "ServerDateTime"};
            try {
                Log.d(TAG, "Attempting web call!!");
                // The reply is a table of name and value pairs in the order of props: row 0 holds
                // the status and row 1 holds the server time string.
                String[][] result = new HttpEngine().webRequest("getDateOfServerAndroid", mContext, null, props);
                Boolean status = Boolean.parseBoolean(result[0][1]);

                if (status) {
                    // When the status is true, the server time becomes the centre of the window
                    // and is also saved as the last sync time for later use.
                    String serverDateTime = result[1][1];

                    Calendar serverDate = DateUtility.getCalendar(serverDateTime);
                    Calendar deviceDate = Calendar.getInstance();

                    Calendar minUpper = DateUtility.getCalendar(serverDateTime);
                    Calendar maxUpper = DateUtility.getCalendar(serverDateTime);

                    // Example: a server time of 10:00 gives a window from 9:30 to 10:30; a device
                    // at 10:31 is after maxUpper and is rejected, while a device at exactly 10:30
                    // is accepted.
                    minUpper.add(Calendar.MINUTE, -ALLOWED_TIME_VARIATION);
                    maxUpper.add(Calendar.MINUTE, ALLOWED_TIME_VARIATION);

                    if (deviceDate.before(minUpper) || deviceDate.after(maxUpper)) {
                        flagServerDateTime = true;
                    }

                    Log.v("server date", ""
                            + DateUtility.getFormatedDate(serverDate,
                            "yyyy-MM-dd HH:mm:ss.SSS"));
                    Log.i("device date", ""
                            + DateUtility.getFormatedDate(deviceDate,
                            "yyyy-MM-dd HH:mm:ss.SSS"));
                    // Saved even when the clock check fails; updateLastSynchTime later reads this
                    // key.
                    CommonFunctions.saveData(MasterPull.this.mContext, "serverDateTime_" + mUsername, serverDateTime);

                } else {
                    this.flag = true;
                }
            } catch (Exception ex) {
                Log.e("Error", "Error", ex);
                // An exception also leaves both local flags false; the shared flag then routes
                // onPostExecute to the not-responding alert.
                MasterPull.this.exceptionFlag = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            Log.d(TAG, "In post execute");
            MasterPull.this.pdBg.setVisibility(View.GONE);
            // A wrong device clock is reported before any server error, and each error stops the
            // chain with an alert.
            if (flagServerDateTime) {
                mCommonUI.showAlertWithOkButton("Your device date is wrong. Please correct it and login in application!!!");
            } else if (MasterPull.this.exceptionFlag) {
                mCommonUI.showAlertWithOkButton(mResource.getString(R.string.inotfynr));
            } else if (flag) {
                mCommonUI.showAlertWithOkButton("Could not fetch time from Server");
            } else if (isAuthenticate) {
                AsyncAuthenticateUser authenticateUser = new AsyncAuthenticateUser();
                authenticateUser.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                checkuserPrimary task = new checkuserPrimary();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    private class UnzipDataBaseFile extends AsyncTask<Void, Void, Void> {

        private String zipFile;
        private String outputFolderPath;
        /**
         * Despite its name, this is the failure flag: any exception sets it, and onPostExecute
         * then takes the failure path.
         */
        private boolean isDatabaseUnizip = false;

        public UnzipDataBaseFile(String zipFile, String outputFolderPath) {
            this.zipFile = zipFile;
            this.outputFolderPath = outputFolderPath;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Every entry is copied through this 1 KB buffer.
            byte[] buffer = new byte[1024];
            try {
                //create output directory is not exists
                File folder = new File(this.outputFolderPath);
                // mkdir creates only the last folder level, so the parent of outputFolderPath must
                // already exist.
                if (!folder.exists()) {
                    folder.mkdir();
                }
                //get the zip file content
                ZipInputStream zis =
                        new ZipInputStream(new FileInputStream(this.zipFile));
                FileOutputStream out = null;
                try {
                //get the zipped file list entry
                ZipEntry ze = zis.getNextEntry();

                while (ze != null) {
                    String fileName = ze.getName();
                    // Entry names are lower-cased before being joined to the output folder, so the
                    // files on disk always have lower-case names.
                    File newFile = new File(outputFolderPath + File.separator + fileName.toLowerCase());

                    // reject entries that would be written outside the output folder
                    if (!newFile.getCanonicalPath().startsWith(folder.getCanonicalPath() + File.separator)) {
                        // Comparing canonical paths against the folder plus a separator stops
                        // names containing ".." from writing outside the output folder; the
                        // exception ends the whole unzip as a failure.
                        throw new IOException("Invalid zip entry: " + fileName);
                    }

                    //create all non exists folders
                    //else you will hit FileNotFoundException for compressed folder
                    new File(newFile.getParent()).mkdirs();

                    // Each entry's stream is opened only after its parent folders exist, so the
                    // mkdirs call just above must stay before it.
                    out = new FileOutputStream(newFile);

                    int len;
                    while ((len = zis.read(buffer)) > 0) {
                        out.write(buffer, 0, len);
                    }

                    out.close();
                    // The stream is set to null after each close so the finally block does not
                    // close it a second time.
                    out = null;
                    ze = zis.getNextEntry();
                }

                zis.closeEntry();
                } finally {
                    // Closes the current entry's stream if a read or write failed partway through
                    // that entry, and always closes the zip stream.
                    if (out != null) {
                        out.close();
                    }
                    zis.close();
                }
                // The downloaded zip is removed only after a full, successful extraction; on
                // failure it stays, and DownloadDB deletes it before the next download.
                File zipDBFile = new File(this.zipFile);
                zipDBFile.delete();

            } catch (IOException ex) {
                isDatabaseUnizip = true;
                ex.printStackTrace();
            } catch (Exception e) {
                isDatabaseUnizip = true;
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On failure the determinant dialog is closed and the restore source is deleted; on
            // success the completion notification is posted and the restore step follows.
            if (isDatabaseUnizip) {
                MasterPull.this.hideDeterminantProgressDialogOnFailure();
                mCommonUI.showAlertWithOkButton("Failed to download master database. Please try again.");
            } else {
                MasterPull.this.hideDeterminantProgressDialog();
                new ReadyLocalDatabaseForUse().execute();
            }
        }
    }

    private class UpdateTT_UserMaster extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {

            // The personnel id is fetched from the server only when no value is cached, then
            // passed with the device id to the user master update.
            if (StringUtility.isNullString(personnelID)) {
                personnelID = WebService.getPersonaID(mUsername, "GetPersonaID").trim();
            }
            WebService.updateTT_USERS_MASTER_DB(personnelID, imeiNo, "updateTT_USER_MASTER");
            return null;
        }

    }

    private class ReadyLocalDatabaseForUse extends AsyncTask<Void, Void, Void> {

        private boolean flag;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reset in onPreExecute as well, so a failure seen by doInBackground starts from a
            // clean state.
            this.flag = false;
            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage.setText("Updating Database...");
        }

        @Override
        protected Void doInBackground(Void... params) {
            // From Android Q on, DownloadDB unzips straight into the app's databases folder, so no
            // restore runs here; older versions restore from the file in the external database
            // folder.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                try {
                    CommonFunctions.saveData(mContext, "isCalled_" + mUsername, false);

                    CommonFunctions.saveData(mContext, "isDbDownloadKey_" + mUsername, "isDbDownload");

                    // This sequence follows every successful restore: it clears the isCalled flag,
                    // marks the database as downloaded, broadcasts a reset of the database helper,
                    // runs the table date update and stores the last sync time.
                    Intent intent = new Intent("ResetDatabaseHelper");
                    intent.putExtra("doUpdateDatabaseUtil", true);
                    mContext.sendBroadcast(intent);
                    UpdateTableDateVO.executeUpdate(mContext, mUsername);
                    updateLastSynchTime(mUsername);
                } catch (Exception ex) {
                    this.flag = true;
                    ex.printStackTrace();
                }
            } else {
                createScriptFilepath = Constants.DB_FOLDER_PATH + File.separator + LoginActivity.DATABASE_NAME;
                File createScriptFile = new File(createScriptFilepath);
                if (createScriptFile.exists()) {
                    // On older versions a missing restore file leaves flag false, so the flow
                    // still moves on to the confirmation step without a restore.
                    if (DbBackupRestore.restore(createScriptFilepath)) {
                        createScriptFile.delete();
                        CommonFunctions.saveData(mContext, "isCalled_" + mUsername, false);

                        CommonFunctions.saveData(mContext, "isDbDownloadKey_" + mUsername, "isDbDownload");

                        Intent intent = new Intent("ResetDatabaseHelper");
                        intent.putExtra("doUpdateDatabaseUtil", true);
                        mContext.sendBroadcast(intent);
                        UpdateTableDateVO.executeUpdate(mContext, mUsername);

                        updateLastSynchTime(mUsername);
                    } else {
                        this.flag = true;
                    }
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // A failure clears the notification and shows the restore failure text; success
            // reports the completed pull to the server.
            if (this.flag) {
                CommonFunctions.clearNotification(MasterPull.this.mContext);
                MasterPull.this.pdBg.setVisibility(View.GONE);
                mCommonUI.showAlertWithOkButton(mResource.getString(R.string.db_restore_failure));
            } else {
                ASyncMasterPullConfirmation task = new ASyncMasterPullConfirmation();
                task.execute();
            }
        }
    }

    private class DownloadDB extends AsyncTask<Void, Void, Void> {

        private boolean flag = false;
        private File sdcardPath = null;
        private File dbFile = null;
        /**
         * Destination folder for the Android Q and later branch; onPostExecute passes it to
         * UnzipDataBaseFile as the output folder.
         */
        private String inputPath = "";

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    Log.e("Error", "Error", e);
                }
            }
        }

        /**
         * Only HTTP connections have a disconnect method; other URLConnection types are left as
         * they are.
         */
        private void disconnect(URLConnection connection) {
            if (connection instanceof HttpURLConnection) {
                ((HttpURLConnection) connection).disconnect();
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            this.flag = false;
            // Opens the 0–100 dialog before the background work starts; the background loop then
            // publishes percentages into it.
            MasterPull.this.showDeterminantProgressDialog();
        }

        @Override
        protected Void doInBackground(Void... params) {

            int count;
            // Both branches download serverFileName into a user-named zip file and differ only in
            // the target folder: the app's databases folder on Q and later, and the external
            // database folder before that.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                URLConnection connection = null;
                InputStream input = null;
                OutputStream output = null;
                try {

                    // The app's internal databases folder, built from the package name.
                    inputPath = "//data//data//" + mContext.getPackageName() + "//databases//";

                    URL url = new URL(serverFileName);
                    connection = url.openConnection();
                    connection.connect();

                    // Content length is -1 when the server does not report it; progress is then
                    // not published, but the download still runs to the end.
                    long lengthOfFile = connection.getContentLength();

                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(url.openStream());

                    dbFile = new File(inputPath, mUsername + ".zip");

                    // Any zip left from an earlier run is replaced, so the unzip step never reads
                    // old bytes.
                    if (dbFile.exists()) {
                        dbFile.delete();
                        dbFile.createNewFile();
                    } else {
                        dbFile.createNewFile();
                    }

                    output = new FileOutputStream(dbFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // writing data to file
                        output.write(data, 0, count);
                        // Running byte count for the percentage. Example: after 512000 bytes of a
                        // 2048000-byte file, 512000 times 100 divided by 2048000 gives 25. The
                        // product is computed as a long, so large files do not overflow int.
                        total += count;
                        // publishing the progress....
                        if (lengthOfFile > 0)
                            MasterPull.this.publishDeterminantProgressDialog((total * 100) / lengthOfFile);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } catch (MalformedURLException e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } catch (IOException e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } catch (Exception e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } finally {
                    // These run after the explicit closes too, so every stream and the connection
                    // are released on both success and failure.
                    closeQuietly(output);
                    closeQuietly(input);
                    disconnect(connection);
                }
            } else {
                URLConnection conection = null;
                InputStream input = null;
                OutputStream output = null;
                try {
                    URL url = new URL(serverFileName);
                    conection = url.openConnection();
                    conection.connect();
                    // getting file length
                    long lenghtOfFile = conection.getContentLength();

                    // input stream to read file - with 8k buffer
                    input = new BufferedInputStream(url.openStream());
                    // The folder is created with mkdir, which makes only the last level of the
                    // path.
                    String outPutFileFolder = Constants.DB_FOLDER_PATH + File.separator;
                    sdcardPath = new File(outPutFileFolder);
                    if (!sdcardPath.exists()) {
                        sdcardPath.mkdir();
                    }
                    dbFile = new File(sdcardPath, mUsername + ".zip");
                    if (dbFile.exists()) {
                        dbFile.delete();
                        dbFile.createNewFile();
                    } else {
                        dbFile.createNewFile();
                    }

                    output = new FileOutputStream(dbFile);

                    byte data[] = new byte[1024];

                    long total = 0;

                    while ((count = input.read(data)) != -1) {
                        // writing data to file
                        output.write(data, 0, count);
                        total += count;
                        // publishing the progress....
                        if (lenghtOfFile > 0)
                            MasterPull.this.publishDeterminantProgressDialog((total * 100) / lenghtOfFile);
                    }

                    // flushing output
                    output.flush();

                    // closing streams
                    output.close();
                    input.close();
                } catch (MalformedURLException e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } catch (IOException e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } catch (Exception e) {
                    Log.e("Error", "Error", e);
                    this.flag = true;
                } finally {
                    closeQuietly(output);
                    closeQuietly(input);
                    disconnect(conection);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // On success, the zip path and the folder chosen for this Android version are handed
            // to UnzipDataBaseFile.
            if (this.flag) {
                MasterPull.this.hideDeterminantProgressDialogOnFailure();
                mCommonUI.showAlertWithOkButton("Failed to download master database. Please try again.");
            } else {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    UnzipDataBaseFile unzipDataBaseFile = new UnzipDataBaseFile(dbFile.getAbsolutePath(), inputPath);
                    unzipDataBaseFile.execute();
                } else {
                    UnzipDataBaseFile unzipDataBaseFile = new UnzipDataBaseFile(dbFile.getAbsolutePath(), sdcardPath.getAbsolutePath());
                    unzipDataBaseFile.execute();
                }

            }
        }
    }

    private class LoadViewTask extends AsyncTask<Void, Integer, Void> {
        //Before running code in separate thread
        @Override
        protected void onPreExecute() {
            showProgressDialog();

            // The delay shrinks with each poll: 120 s on the first, 45 s on the second, 30 s on
            // the third and 15 s on every later poll.
            switch (execCount) {
                case 1:
                    waitTime = 1000 * 60 * 2; // 2 mins
                    break;
                case 2:
                    waitTime = 1000 * 45;
                    break;
                case 3:
                    waitTime = 1000 * 30;
                    break;
                default:
                    waitTime = 1000 * 15;
                    break;
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The counter runs from 0 to 100 inclusive, so the task waits 101 times for
            // waitTime/100 ms. Example: the first poll waits 101 times 1200 ms, about 121 s. An
            // interrupt ends the waiting early, and the server is still queried afterwards.
            try {
                //Get the current thread's token
                synchronized (this) {
                    //Initialize an integer (that will act as a counter) to zero
                    int counter = 0;
                    //While the counter is not greater than one hundred
                    while (counter <= 100) {
                        //Wait a hundredth of the wait time
                        this.wait(waitTime / 100);
                        //Increment the counter
                        counter++;
                        //Set the current progress.
                        publishProgress(counter * 1);
                    }
                }
            } catch (InterruptedException e) {
                Log.e("Error", "Error", e);
            }
            // Asks the server for the name of the prepared database file for this user and device;
            // the reply is mapped to one URL or one of two marker strings in serverFileName.
            String fileName = WebService.getDBNameFromServer(mUsername, imeiNo, "GetDBNameFromServer_1_32_57");
            // This reply means the server is still building the file; onPostExecute starts another
            // poll.
            if (fileName.equalsIgnoreCase("Database in progresss")) {
                serverFileName = "Database in progresss";
            } else if (fileName.equalsIgnoreCase("C:\\LiveWebServices\\iNotifySynch Phase 2 QA\\ConfigurationSettings\\USERDB\\")) {
                serverFileName = "Database File Not Found From Server";
            } else if (StringUtility.isNullString(fileName)) {
                serverFileName = "Database File Not Found From Server";
            } else if (fileName.equalsIgnoreCase("File Not Found")) {
                serverFileName = "Database File Not Found From Server";
            } else {
                // Otherwise the reply is a file name, and the download URL is the base URL from
                // resources followed by that name.
                serverFileName = mContext.getResources().getString(R.string.download_db_url_release);
                serverFileName = serverFileName + fileName;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // Counted before branching, so the next poll, if any, uses the shorter delay.
            execCount = execCount + 1;
            // Still building: another poll starts while the shared progress dialog stays up. Not
            // found: the flow returns to AsyncMasterPull to request the database again. A URL: the
            // wait dialog closes and DownloadDB starts.
            if (serverFileName.equalsIgnoreCase("Database in progresss")) {
                LoadViewTask loadViewTaskNew = new LoadViewTask();
                loadViewTaskNew.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else if (serverFileName.equalsIgnoreCase("Database File Not Found From Server")) {
                new AsyncMasterPull().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } else {
                hideProgressDialog();
                new DownloadDB().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

    }


    public class ASyncMasterPullConfirmation extends AsyncTask<Void, Void, String> {

        String createScriptFilepath;
        boolean isDBflag = false;
        boolean flag = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage.setText(mResource.getString(R.string.master_pull_confirmation));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                Log.d(TAG, "Attempting web call!!");
                // Reports the completed master pull for this user and device to the server; an
                // empty first element, or one equal to a pair of double quotes, counts as success.
                String[] response = WebService.UpdatePhoneMasterSynchStatusResult(mUsername, imeiNo, deviceModel, "", versionName);

                if (StringUtility.isNullString(response[0]) || response[0].equalsIgnoreCase("\"\"")) {
                    CommonFunctions.saveData(mContext, "isCalled_" + mUsername, false);
                    this.flag = false;

                } else {
                    // Any other first element counts as a server refusal, and the second element
                    // is returned as the message to show.
                    this.flag = true;
                    Log.e("response - ALEX", "response" + response[1].toString());
                    return response[1];
                }

            } catch (Exception ex) {
                Log.e("Error", "Error", ex);
                MasterPull.this.exceptionFlag = true;
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            MasterPull.this.pdBg.setVisibility(View.GONE);
            // The shared exception flag wins over the server message; otherwise a refusal shows
            // the server's text and success goes on to set module privileges.
            if (MasterPull.this.exceptionFlag) {
                mCommonUI.showAlertWithOkButton(mResource.getString(R.string.inotfynr));
            } else if (flag) {
                mCommonUI.showAlertWithOkButton(response);
            } else {

                // Only when the privileges are set does the dashboard open and this activity
                // finish; otherwise the local database is checked and a corrupted database dialog
                // may appear.
                boolean flagSetModule = CommonFunctions.setModulePrevileges(MasterPull.this.mContext, mUsername);
                if (flagSetModule) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDashboard.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                } else {
                    isLocalDBCorrupted();
                }


            }

        }
    }

    public class AsyncMasterPull extends AsyncTask<Void, String, String> {

        private String createScriptFilepath;
        private boolean isDBflag = false;
        private boolean flag = false;
        private boolean localDBReplace = false;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage.setText(mResource.getString(R.string.contactingintifyformasterdata));

            // The credentials are saved before any network work, so they are stored even when the
            // pull later fails.
            CommonFunctions.saveData(mContext, "userName", mUsername);
            CommonFunctions.saveData(mContext, "password", mPassword);
        }

        @Override
        protected void onProgressUpdate(final String... progress) {
            super.onProgressUpdate(progress);
            // Shows the text passed to publishProgress from doInBackground on the UI thread.
            MasterPull.this.tvProgressMessage.setText(progress[0]);

        }

        @Override
        protected String doInBackground(Void... params) {

            this.createScriptFilepath = Constants.DB_FOLDER_PATH + File.separator + LoginActivity.DATABASE_NAME;
            File createScriptFile = new File(this.createScriptFilepath);

            Log.i("System out", "SD CARD DATABASE PATH 2 :-- " + this.createScriptFilepath);

            // A database file left at the restore path from an earlier run is restored first, and
            // the server is not asked for a new database.
            if (createScriptFile.exists()) {

                if (DbBackupRestore.restore(createScriptFilepath)) {
                    createScriptFile.delete();

                    // Marks this path for onPostExecute, which opens the dashboard directly
                    // without the confirmation call.
                    this.localDBReplace = true;

                    CommonFunctions.saveData(mContext, "isCalled_" + mUsername, false);


                    CommonFunctions.saveData(mContext, "isDbDownloadKey_" + mUsername, "isDbDownload");

                    Intent intent = new Intent("ResetDatabaseHelper");
                    intent.putExtra("doUpdateDatabaseUtil", true);
                    mContext.sendBroadcast(intent);
                    UpdateTableDateVO.executeUpdate(mContext, mUsername);

                    updateLastSynchTime(mUsername);
                } else {
                    return mResource.getString(R.string.local_db_restore_failure);
                }
            } else {
                // The five request names are paired with their values by index; the device model
                // is sent with an "ANDROID-" prefix.
                String[] request = {"UserName", "DeviceID", "DeviceModel", "MobileNo", "ApplicationVersion"};
                String[] getMasterDatabaseMethod = {"GetMasterDatabaseForAndroidResult", "Base64Database", "NoOFRecords", "Error"};
                String[][] params1 = new String[5][2];
                params1[0][0] = request[0];
                params1[0][1] = mUsername;
                params1[1][0] = request[1];
                params1[1][1] = imeiNo;
                params1[2][0] = request[2];
                params1[2][1] = "ANDROID-" + deviceModel;
                params1[3][0] = request[3];
                params1[3][1] = "";
                params1[4][0] = request[4];
                params1[4][1] = versionName;

                try {
                    Log.d(TAG, "Attempting web call!!");

                    String[][] result = new HttpEngine().webRequest("GetMasterDatabaseForAndroid", mContext, params1, getMasterDatabaseMethod);

                    // Reply values in the order of getMasterDatabaseMethod; only the first one,
                    // the Base64 data, decides the branch below.
                    String[] str = new String[4];
                    str[0] = result[0][1];
                    str[1] = result[1][1];
                    str[2] = result[2][1];
                    str[3] = result[3][1];

                    // A value longer than 200 characters is taken to be the Base64 gzip database
                    // itself; anything shorter is handled as a message or an empty reply.
                    if (str[0] != null && str[0].length() > 200) {
                        this.publishProgress(mResource.getString(R.string.copying_master_data));
                        // Decodes the Base64 text to gzip bytes, which decompressFile writes to
                        // the restore path after any old file there has been deleted.
                        byte[] createScriptZipFile = Base64.decode(str[0], Base64.DEFAULT);
                        if (createScriptFile.exists()) {
                            createScriptFile.delete();
                        }
                        Log.d(TAG, "DBfile = " + createScriptZipFile);
                        Log.d(TAG, this.createScriptFilepath + " length in base64  = " + str[0].getBytes().length);

                        // A failed gunzip deletes the partial file and returns the restore failure
                        // text, which onPostExecute shows as an alert.
                        if (!decompressFile(createScriptZipFile,
                                this.createScriptFilepath)) {
                            createScriptFile.delete();
                            return mResource.getString(R.string.db_restore_failure);
                        }

                        Log.d(TAG, " createScriptFile existance = " + createScriptFile.exists());
                        if (createScriptFile.exists()) {
                            if (DbBackupRestore.restore(createScriptFilepath)) {
                                createScriptFile.delete();
                                // isDBflag is set, and the database is made ready, only when the
                                // restored database file exists; otherwise the task returns null
                                // and onPostExecute falls through to LoadViewTask polling.
                                if (dbexists()) {
                                    this.isDBflag = true;
                                    CommonFunctions.saveData(mContext, "isCalled_" + mUsername, false);

                                    CommonFunctions.saveData(mContext, "isDbDownloadKey_" + mUsername, "isDbDownload");

                                    Intent intent = new Intent("ResetDatabaseHelper");
                                    intent.putExtra("doUpdateDatabaseUtil", true);
                                    mContext.sendBroadcast(intent);
                                    UpdateTableDateVO.executeUpdate(mContext, mUsername);

                                    updateLastSynchTime(mUsername);
                                }
                            } else {
                                return mResource.getString(R.string.db_restore_failure);
                            }
                        } else {
                            return mResource.getString(R.string.db_restore_failure);
                        }
                    } else {
                        // A short text reply is returned as-is and sets isCalled for the user;
                        // onPostExecute then starts LoadViewTask, since the text matches neither
                        // failure string.
                        if (str[0] != null && !str[0].equals("anyType{}")) {
                            this.isDBflag = false;
                            CommonFunctions.saveData(mContext, "isCalled_" + mUsername, true);
                            return str[0];
                        } else {
                            // A null or "anyType{}" value also leads to polling, through the flag
                            // branch in onPostExecute.
                            this.flag = true;
                            return "Database Creation is Started, Please try the master synch after 30 min";
                        }

                    }

                } catch (Exception ex) {
                    Log.e("Error", "Error", ex);
                    // With the shared flag set, onPostExecute shows the not-responding alert and
                    // deletes the restore source.
                    MasterPull.this.exceptionFlag = true;
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            Log.d(TAG, "In post execute");
            super.onPostExecute(response);

            MasterPull.this.pdBg.setVisibility(View.GONE);
            // The checks run in order: exception, server building, inline database restored, local
            // file restored, restore failure text, and finally polling for any other result.
            if (MasterPull.this.exceptionFlag) {
                mCommonUI.showAlertWithOkButton(mResource.getString(R.string.inotfynr));
                // Also clears the notification and deletes any partial restore file.
                hideProgressDialogOnFailure();
            } else if (this.flag) {
                // Polling started from the flag branch uses the serial executor, unlike the other
                // polling start below.
                new LoadViewTask().execute();
            } else if (this.isDBflag) {
                ASyncMasterPullConfirmation asyncMasterPullConfirmation = new ASyncMasterPullConfirmation();
                asyncMasterPullConfirmation.execute();
            } else if (this.localDBReplace) {
                // The local-file path skips ASyncMasterPullConfirmation and opens the dashboard
                // directly; when privileges cannot be set, the flow stops with no message.
                boolean flagSetModule = CommonFunctions.setModulePrevileges(MasterPull.this.mContext, mUsername);
                if (flagSetModule) {
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewDashboard.class);
                    mContext.startActivity(intent);
                    mActivity.finish();
                } else {
                    return;
                }

            } else if (mResource.getString(R.string.local_db_restore_failure).equals(response)
                    || mResource.getString(R.string.db_restore_failure).equals(response)) {
                mCommonUI.showAlertWithOkButton(response);
            } else {
                // Reached for short server messages and for a null result after the inline
                // database could not be confirmed; polling then decides between download and
                // another request.
                LoadViewTask loadViewTask = new LoadViewTask();
                loadViewTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }

        }
    }

    public class checkuserPrimary extends AsyncTask<Void, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage.setText(mResource.getString(R.string.primaryuser));
        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // The check sends only the user name.
                String[][] param = new String[1][2];
                param[0][0] = "UserName";
                param[0][1] = mUsername;
                // The reply is a plain string rather than a table, and onPostExecute matches it
                // against known texts.
                webResponse = new HttpEngine().webRequest(mContext, "checkUserPrimary", param);
            } catch (Exception ex) {
                // Replaces the reply with a local marker, so any exception is reported as a
                // parameter problem.
                webResponse = "localinvalid";
                ex.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response1) {
            Log.d(TAG, "In post execute");
            super.onPostExecute(response1);

            MasterPull.this.pdBg.setVisibility(View.GONE);
            // Known texts stop the flow with an alert; any reply not listed here counts as
            // approval and starts AsyncMasterPull.
            if (webResponse.contains("Your primary user is")) {
                mCommonUI.showAlertWithOkButton(webResponse);
            } else if (webResponse.equalsIgnoreCase("localinvalid")) {
                mCommonUI.showAlertWithOkButton("Please check your parameter");
            } else if (webResponse.equalsIgnoreCase("please contact administrator.")) {
                mCommonUI.showAlertWithOkButton(webResponse);
            } else if (webResponse.equalsIgnoreCase("invalid")) {
                mCommonUI.showAlertWithOkButton("Please check your parameter");
            } else if (webResponse.equalsIgnoreCase("asmxinvalid")) {
                mCommonUI.showAlertWithOkButton("Inotify not responding please try again.");
            } else {
                AsyncMasterPull task = new AsyncMasterPull();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

    public class AsyncAuthenticateUser extends AsyncTask<Void, Void, String> {

        Boolean flag = false;
        boolean flagAppAccess = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MasterPull.this.pdBg.setVisibility(View.VISIBLE);
            MasterPull.this.tvProgressMessage.setText(mResource.getString(R.string.authenticating));
        }

        @Override
        protected String doInBackground(Void... params) {

            // Five name and value pairs for UserLogin; forceDevice is sent as the text "true" or
            // "false" depending on the choice in the multiple device dialog.
            String[][] param = new String[5][2];
            param[0][0] = "userName";
            param[0][1] = mUsername;
            param[1][0] = "password";
            param[1][1] = mPassword;
            param[2][0] = "imeino";
            param[2][1] = imeiNo;
            param[3][0] = "deviceName";
            param[3][1] = deviceModel;
            param[4][0] = "forceDevice";
            param[4][1] = String.valueOf(forceDevice);

            String[] props = {"UserLoginResult", "errorMessage", "AppAccess"};
            try {
                Log.d(TAG, "Attempting web call!!");
                // The reply rows follow props: row 0 is the login status, row 1 the error message
                // and row 2 the app access value.
                String[][] result = WebService.webRequest("UserLogin", mContext, param, props);
                // A true status passes without any further check; only a failed login looks at the
                // access value and the message.
                Boolean status = Boolean.parseBoolean(result[0][1]);
                if (!status) {
                    // An access value of "N" means the user has no app access; any other value
                    // makes the error message the result.
                    String userLoginResult = result[2][1];
                    if (userLoginResult.equalsIgnoreCase("N")) {
                        this.flagAppAccess = true;
                    } else {
                        this.flag = true;
                        return result[1][1];
                    }

                }
            } catch (Exception ex) {
                Log.e("Error", "Error", ex);
                MasterPull.this.exceptionFlag = true;
            }

            return null;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            Log.d(TAG, "In post execute");
            MasterPull.this.pdBg.setVisibility(View.GONE);
            // Missing app access is reported before the shared exception flag and before the
            // server message.
            if (this.flagAppAccess) {
                mCommonUI.showAlertWithOkButton("You don't have Android App Access. Please ask your supervisor/administrator to give you offline access.");
            } else if (MasterPull.this.exceptionFlag) {
                mCommonUI.showAlertWithOkButton(mResource.getString(R.string.inotfynr));
            } else if (flag) {
                // "Deactivated User" and "Multiple Device Error" get their own handling; the
                // second lets the user retry with forceDevice set.
                if (response.equalsIgnoreCase("Deactivated User")) {
                    mCommonUI.showAlertWithOkButton("User is either DeActivated or blocked.");
                } else if (response.equalsIgnoreCase("Multiple Device Error")) {
                    MasterPull.this.showMultipleDeviceDialog();
                } else {
                    mCommonUI.showAlertWithOkButton(response);
                    // For any other login error the stored login details for the lower-cased user
                    // name are removed after the alert is shown.
                    CommonFunctions.removeLoginDetails(MasterPull.this.mContext, mUsername.toLowerCase());
                }
            } else {
                // A successful login continues with the primary user check, which leads into the
                // master pull.
                checkuserPrimary task = new checkuserPrimary();
                task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }
    }

}
