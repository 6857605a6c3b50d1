/*
 * Lets a user send an error report. It checks a name, cell number, title and comments, then zips
 * up to seven local files into ErrorLog.zip in the app folder: the app database, the default
 * shared preferences and several query and error text files. The UploadFiles task uploads that
 * archive with the form fields through WebService.SendErrorReport. One ProgressDialog field is
 * shared by every dialog helper: it is indeterminate briefly, then becomes a 0–100 bar that
 * zipping fills to 35 and the upload callback fills from 35 to 100. Afterwards a DeleteFiles task
 * removes the zip and query files, the returned message is shown and the form is cleared.
 */
package coop.nddb.syncLog;

import android.app.ActionBar;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.TextView;

import coop.nddb.base.Activity;
import coop.nddb.base.BaseApplication;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.inaph.R;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.sync.ProgressUpdate;
import coop.nddb.sync.WebService;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.Constants;
import coop.nddb.utils.ErrorHandler;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ErrorReport_Activity extends Activity {

    private static final String SUCCESS_MESSAGE = "We Received Your Query. We will resolved your error & " +
            "get back to you if needed.";

    /**
     * Shown each time the screen is created, and again when validEntry finds the device offline.
     */
    private static final String CONNECTIVITY_MESSAGE = "You need active internet to send error report.\n" +
            "It is also take depending upon internet connectivity.\n" +
            "We recommand you to connect with wi-fi or 4G/3G netowrk.";

    /**
     * Shown when the upload task returns no result, which happens when ErrorLog.zip did not exist
     * after zipping.
     */
    private static final String ERR_MSG_FAILD_UPLOAD = "Filed to Upload Files.";
    /**
     * Number of per-file progress steps during zipping; at 5 per file, seven files reach 35, the
     * value where upload progress begins.
     */
    private static final int MAX_FILES_NUMBERS = 7;
    /**
     * Progress added to the bar for each file written into the zip.
     */
    private static final int PER_FILE_ZIP_DELETE_PROGRESS = 5;
    private static final int UPDLOAD_PERCENT_FROM = 36;

    /**
     * Used only to compute the characters-left labels below; each format string takes the
     * remaining count as its single argument.
     */
    private final int MaxTitleChars = 40;
    private final int MaxCommentsChars = 1000;
    private final String titleLeftLabelString = "Title (%d Chars Left)";
    private final String commentsLeftLabelString = "Comments (%d Chars Left)";

    private ActionBar mActionBar;

    private TextView tvName;
    private EditText etName;
    private TextView tvCellNo;
    private EditText etCellNo;
    private TextView tvTitle;
    private TextView tvCommentsCharsLeft;
    private EditText etTitle;
    private EditText etComments;
    /**
     * Single dialog shared by the show, set and hide helpers; hideProgressDialog resets it to
     * null, so the next show builds a fresh one.
     */
    private ProgressDialog mProgessDialog;
    private DatabaseHelper dbUtilObj;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_report);
        initActionbar();
        // The connectivity notice appears on every creation, before the user has typed anything.
        showNetworkDialog();
        initDatabaseHelper();
        bindView();
    }

    private void initActionbar() {
        this.mActionBar = getActionBar();
        this.mActionBar.setDisplayHomeAsUpEnabled(true);
        this.mActionBar.setHomeButtonEnabled(true);
    }

    private void showNetworkDialog() {
        ErrorHandler.showErrorDialog(this, CONNECTIVITY_MESSAGE);
    }

    // Create the object of db util class
    private void initDatabaseHelper() {
        this.dbUtilObj = new DatabaseHelper(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_sendreport, menu);
        return true;
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Hides the item that would run onClickGetErrorReport, while the send item stays visible.
        final MenuItem getErrorMenu = menu.findItem(R.id.action_get_error_report);
        getErrorMenu.setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        CommonFunctions.hideKeyboard(this);
        int id = item.getItemId();
        if (id == android.R.id.home) {
            onBackPressed();
        }
        else if (id == R.id.action_get_error_report) {
            onClickGetErrorReport();
        }
        else if (id == R.id.action_send_error_report) {
            onClickSendErrorReport();
        }
        // The superclass is called even after an item was handled, so the returned value comes
        // from it.
        return super.onOptionsItemSelected(item);
    }

    private void bindView() {
        this.tvName = (TextView) findViewById(R.id.tvName);
        this.etName = (EditText) findViewById(R.id.etName);

        this.tvCellNo = (TextView) findViewById(R.id.tvCellNo);
        this.etCellNo = (EditText) findViewById(R.id.etCellNo);

        this.tvTitle = (TextView) findViewById(R.id.tvTitle);
        this.tvCommentsCharsLeft = (TextView) findViewById(R.id.tvCommentsCharsLeft);

        this.etTitle = (EditText) findViewById(R.id.etTitle);
        this.etComments = (EditText) findViewById(R.id.etComments);
        // Watchers are attached only after all views are found, because they write into tvTitle
        // and tvCommentsCharsLeft.
        registerTextChangeListener();
    }

    private void registerTextChangeListener() {
        etTitle.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Recomputes the label from the full text after each edit; for example, 12 characters
            // of title give "Title (28 Chars Left)".
            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                int charLeft = MaxTitleChars - text.length();
                String updatedLabel = String.format(titleLeftLabelString, charLeft);
                tvTitle.setText(updatedLabel);
            }
        });

        etComments.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Same calculation against 1000; for example, 250 characters give "Comments (750 Chars
            // Left)".
            @Override
            public void afterTextChanged(Editable s) {
                final String text = s.toString();
                int charLeft = MaxCommentsChars - text.length();
                String updatedLabel = String.format(commentsLeftLabelString, charLeft);
                tvCommentsCharsLeft.setText(updatedLabel);
            }
        });
    }

    private void onClickSendErrorReport() {
        // Nothing is shown or started when a field or network check fails; validEntry has already
        // shown the reason.
        if (!validEntry())
            return;

        // The indeterminate dialog covers the gap until UploadFiles.onPreExecute replaces it with
        // the horizontal bar.
        showProgressDialog();

        final String name = etName.getText().toString();
        final String cellNo = etCellNo.getText().toString();
        final String title = etTitle.getText().toString();
        final String comments = etComments.getText().toString();

        // The argument order name, cell number, title, comments must match the indices read in
        // doInBackground.
        new UploadFiles().execute(name, cellNo, title, comments);
    }

    @Override
    public void onOptionsMenuClosed(Menu menu) {
        super.onOptionsMenuClosed(menu);
    }

    /**
     * Checks run in order and stop at the first failure, each with its own dialog: name, cell
     * number present, cell number at least 10 characters (its content is not checked), title,
     * comments and finally connectivity. The network is therefore queried only when the form is
     * complete.
     */
    private boolean validEntry() {
        final String name = etName.getText().toString();
        final String cellNo = etCellNo.getText().toString();
        final String title = etTitle.getText().toString();
        final String comments = etComments.getText().toString();

        if (StringUtility.isNullString(name)) {
            ErrorHandler.showErrorDialog(this, "Provide us your name please.");
            return false;
        }

        else if (StringUtility.isNullString(cellNo)) {
            ErrorHandler.showErrorDialog(this, "Provide us your contact Number.");
            return false;
        }

        else if (cellNo.length() < 10) {
            ErrorHandler.showErrorDialog(this, "Please correct your Cell Number.");
            return false;
        }

        else if (StringUtility.isNullString(title)) {
            ErrorHandler.showErrorDialog(this, "Please give your Report a Title.");
            return false;
        }

        else if (StringUtility.isNullString(comments)) {
            ErrorHandler.showErrorDialog(this, "Please give your comments so " +
                    "that we can understand what error you are facing.");
            return false;
        }

        else {
            final NetworkUtility netUtilObj = new NetworkUtility(this);
            if (!netUtilObj.isOnline()) {
                ErrorHandler.showErrorDialog(this, CONNECTIVITY_MESSAGE);
                return false;
            }
        }
        return true;
    }


    private void showProgressDialog() {
        // A new dialog is built only when none is showing, so repeated calls do not stack dialogs.
        if (mProgessDialog == null || !mProgessDialog.isShowing()) {
            mProgessDialog = new ProgressDialog(this);
            mProgessDialog.setMessage("Please wait...");
            mProgessDialog.setCancelable(false);
            mProgessDialog.setIndeterminate(true);
            mProgessDialog.show();
        }
    }


    /**
     * Replaces any showing dialog with a horizontal bar from 0 to 100, the same range
     * setProgressInProgressDialog clamps to.
     */
    private void showDeterminantProgressDialog() {
        if (mProgessDialog != null && mProgessDialog.isShowing()) {
            mProgessDialog.dismiss();;
        }
        mProgessDialog = new ProgressDialog(this);
        mProgessDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgessDialog.setMessage("Uploading data...");
        mProgessDialog.setCancelable(false);
        mProgessDialog.setIndeterminate(false);
        mProgessDialog.setMax(100);
        mProgessDialog.show();
    }

    private void setProgressInProgressDialog(int progress) {
        // Calls are ignored when no dialog is showing, so progress after hideProgressDialog does
        // nothing; values are clamped, so 120 becomes 100 and -3 becomes 0.
        if (mProgessDialog != null && mProgessDialog.isShowing()) {
            if (progress < 0) {
                progress = 0;
            }
            else if (progress > 100) {
                progress = 100;
            }
            mProgessDialog.setProgress(progress);
        }
    }


    private void hideProgressDialog() {
        if (mProgessDialog != null && mProgessDialog.isShowing()) {
            mProgessDialog.dismiss();;
            mProgessDialog = null;
        }
    }


    /**
     * Reuses the error dialog helper for the success text, then empties all four fields so the
     * next report starts blank.
     */
    private void showSuccessDialog(String message) {
        ErrorHandler.showErrorDialog(this, message);
        resetAllFields();
    }


    private void resetAllFields() {
        etName.setText("");
        etCellNo.setText("");
        etTitle.setText("");
        etComments.setText("");
    }


    /**
     * Unlike showSuccessDialog, this also dismisses the progress dialog and keeps what the user
     * typed.
     */
    private void showErrorDialog(String message) {
        ErrorHandler.showErrorDialog(this, message);
        hideProgressDialog();
    }


    private class UploadFiles extends AsyncTask<String, String, String[]> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Drops the indeterminate dialog opened by onClickSendErrorReport before showing the
            // determinate bar.
            hideProgressDialog();
            showDeterminantProgressDialog();
        }

        @Override
        protected String[] doInBackground(String... params) {
            // The array from getUserData is read with the user id at index 0 and the user key at
            // index 1.
            final String[] userData = dbUtilObj.getUserData();
            final String userId = userData[0];
            final String userKey = userData[1];

            final String name = params[0];
            final String cellNo = params[1];
            final String title = params[2];
            final String description = params[3];

            // Rebuilds ErrorLog.zip and moves the bar up to 35; on an IO error, zipIt deletes the
            // partial archive.
            compressFiles();

            File file = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "ErrorLog.zip");
            // The archive is missing when zipping failed and the partial file was deleted;
            // returning null then tells onPostExecute to report the failure. progress is the
            // callback that maps upload progress onto 35–100.
            if (file.exists()) {
                return WebService.SendErrorReport(userId, name, cellNo, userKey, "1.32.93",
                    title, description, file, progress);
            }
            return null;
        }

        @Override
        protected void onPostExecute(String[] errorMessageCode) {
            // Deletion starts before the result is checked, so the zip and query files are removed
            // after both success and failure.
            super.onPostExecute(errorMessageCode);
            // Fresh call to delete files
            new DeleteFiles().execute();

            setProgressInProgressDialog(100);
            hideProgressDialog();
            // No result when the zip file could not be created
            if (errorMessageCode == null) {
                showErrorDialog(ERR_MSG_FAILD_UPLOAD);
                return;
            }
            // Only the second element of the server result is used, as the message shown to the
            // user.
            showSuccessDialog(errorMessageCode[1]);
        }
    }


    /**
     * Removes ErrorLog.zip and the query files on a background task; it is started from
     * onPostExecute, after the upload has returned.
     */
    private class DeleteFiles extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(final Void... params) {
            deleteZipFile();
            DatabaseHelper.deleteQueryFiles();
            return null;
        }
    }

    /**
     * Maps upload progress onto 35–100 as 35 + current × 65 / max, using integer division. The
     * product is computed in long, so large counts do not overflow int. For example, current 500
     * of max 1000 gives 35 + 32 = 67. A max of 0 is skipped to avoid dividing by zero.
     */
    private ProgressUpdate progress = new ProgressUpdate() {
        @Override
        public void publishProgress(Integer currentValue, Integer maxValue) {
            if (maxValue != 0) {
                Integer max = 100;
                Integer updatePercentFrom = 35;
                Integer updatePercentIn = max - updatePercentFrom;
                Long currentValueInPercent = (currentValue.longValue() * updatePercentIn.longValue()) / maxValue.longValue();
                setProgressInProgressDialog(updatePercentFrom + currentValueInPercent.intValue());
             }
        }
    };


    /**
     * Collects whichever of the seven source files exist, then writes them into ErrorLog.zip.
     */
    private void compressFiles() {
        ArrayList<File> fList = generateFileList();
        zipIt(fList);
    }

    private void zipIt(ArrayList<File> fList) {
        byte[] buffer = new byte[1024];
        FileOutputStream fos = null;
        ZipOutputStream zos = null;
        FileInputStream in = null;
        try {
            // Opening this stream truncates any earlier ErrorLog.zip, so each run starts a fresh
            // archive.
            fos = new FileOutputStream(BaseApplication.APP_FOLDER_PATH + File.separator + "ErrorLog.zip");
            zos = new ZipOutputStream(fos);
            Log.v("SystemOutMessage","Output to Zip : " + "ErrorLog.zip");
            int tempProgress = 0;
            // Each file becomes one entry named by its bare file name and is copied 1 KB at a
            // time.
            for (File file : fList) {
                Log.v("SystemOutMessage","File Added : " + file.getName());
                ZipEntry ze= new ZipEntry(file.getName());
                zos.putNextEntry(ze);
                in = new FileInputStream(file);
                int len = 0;
                while ((len = in.read(buffer)) > 0) {
                    zos.write(buffer, 0, len);
                }
                in.close();
                // The bar moves 5 per file: with four files it shows 5, 10, 15 and 20, then jumps
                // to 35 once the archive is closed. The else branch holds it at 35 for any file
                // past the seventh.
                tempProgress += 1;
                if (tempProgress <= MAX_FILES_NUMBERS) {
                    setProgressInProgressDialog(tempProgress * PER_FILE_ZIP_DELETE_PROGRESS);
                } else {
                    setProgressInProgressDialog(35);
                }
            }
            zos.closeEntry();
            zos.close();
            setProgressInProgressDialog(35);
            Log.v("SystemOutMessage","Done");
        } catch (IOException ex) {
            Log.e("Error", "Error", ex);
            closeQuietly(in);
            closeQuietly(zos);
            closeQuietly(fos);
            deleteZipFile();
        }
    }

    /**
     * Closes a possibly null stream and swallows close errors, so cleanup of the remaining streams
     * continues.
     */
    private void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                // NOOP
            }
        }
    }

    /**
     * Seven candidate files are checked in a fixed order, and each is added only if it exists, so
     * the list holds 0 to 7 files. The shared preferences file is the default one, located by
     * package name under /data/data.
     */
    private ArrayList<File> generateFileList() {
        ArrayList<File> fileList = new ArrayList<File>();
        File dbfile = getDatabasePath(LoginActivity.DATABASE_NAME);

        File sharePrefFile = new File("/data/data/" + getPackageName() + "/shared_prefs/" +
                getPackageName() + "_preferences.xml");
        File allQuery_File = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "AllQuery.txt");
        File insertUpdateQuery_File = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "InsertUpdateQuery.txt");
        File selectQuery_File = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "SelectQuery.txt");
        File processQuery_File = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "ProcessQuery.txt");
        File errorReport_File =  new File(BaseApplication.APP_FOLDER_PATH + File.separator + "ErrorReport.txt");

        if(dbfile.exists())  fileList.add(dbfile);
        if(sharePrefFile.exists())  fileList.add(sharePrefFile);
        if(allQuery_File.exists())  fileList.add(allQuery_File);
        if(insertUpdateQuery_File.exists())  fileList.add(insertUpdateQuery_File);
        if(selectQuery_File.exists())  fileList.add(selectQuery_File);
        if(processQuery_File.exists())  fileList.add(processQuery_File);
        if(errorReport_File.exists())  fileList.add(errorReport_File);

        return fileList;
    }


    /**
     * Builds the same ErrorLog.zip path that zipIt and doInBackground use and hands it to
     * DatabaseHelper.deleteQueryFile.
     */
    private void deleteZipFile() {
        final File file = new File(BaseApplication.APP_FOLDER_PATH + File.separator + "ErrorLog.zip");
        DatabaseHelper.deleteQueryFile(file);
    }


    /**
     * Zips and copies on the calling thread between showing and hiding the indeterminate dialog;
     * the zip stays in the app folder afterwards.
     */
    private void onClickGetErrorReport() {
        showProgressDialog();
        compressFiles();
        copyFile(new File(BaseApplication.APP_FOLDER_PATH + File.separator + "ErrorLog.zip"), "ErrorLog.zip");
        hideProgressDialog();
    }


    /**
     * Copies the file into Constants.FOLDER_PATH under zipFileName. An IO error is logged, not
     * rethrown, and both streams are closed in finally whether or not the copy succeeded.
     */
    private void copyFile(File inputStreamFile, String zipFileName) {

        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(inputStreamFile);
            out = new FileOutputStream(new File(Constants.FOLDER_PATH, zipFileName));
            copyFile(in, out);
        } catch (IOException e) {
            Log.e("tag", "Failed to copy asset file: " + zipFileName, e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    // NOOP
                }
            }
        }
    }

    /**
     * Streams in 1 KB chunks until read returns -1; closing both streams is left to the caller.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while((read = in.read(buffer)) != -1){
            out.write(buffer, 0, read);
        }
    }


    /**
     * Hands the database helper to CommonUIUtility.clearData before the activity is torn down.
     */
    @Override
    protected void onDestroy() {
        CommonUIUtility cUtility = new CommonUIUtility(this);
        cUtility.clearData(dbUtilObj);
        super.onDestroy();
    }
}
