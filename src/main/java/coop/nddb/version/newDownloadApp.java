/*
 * Downloads an APK over a plain URL connection into the app's private files folder while showing a
 * percentage dialog, then hands the file to ApkInstaller. doInBackground streams the bytes into
 * newApkFile and adds each chunk to the shared total. On any URL or I/O error it sets newApkFile
 * to null, and onPostExecute reads that to decide whether to start installation. The dialog is
 * dismissed in every case.
 */
package coop.nddb.version;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import coop.nddb.base.Log;
import coop.nddb.utils.ApkInstaller;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;

public class newDownloadApp extends AsyncTask<String, Void, String> {
    private Activity mActivity;
    private Context mContext;
    private File newApkFile;
    private String mUsername;
    private String inputPath="";
    private long total = 0;
    private ProgressDialog determinantProgressDialog;

    public newDownloadApp(Activity activity, Context context, String UserName) {
        this.mActivity = activity;
        this.mContext = context;
        this.mUsername = UserName;
        // Path of the app's internal files folder, built from the package name; File collapses the
        // doubled slashes into single separators.
        inputPath="//data//data//" + mContext.getPackageName() + "//files//";
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        showDeterminantProgressDialog();

    }

    @Override
    protected String doInBackground(String... params) {
        try {
            URL url = new URL(params[0]);
            URLConnection connection = url.openConnection();
            connection.connect();
            // this will be useful so that you can show a typical 0-100% progress bar
            long fileLength = connection.getContentLength();

            // download the file
            InputStream input = new BufferedInputStream(url.openStream());
            OutputStream output = null;
            try {
            newApkFile = new File(inputPath, "INAPH.apk");
            // An old file is deleted; the FileOutputStream below creates the file again either
            // way.
            if (newApkFile.exists()) {
                newApkFile.delete();
            } else
                newApkFile.createNewFile();

            output = new FileOutputStream(newApkFile);

            byte data[] = new byte[1024];
            int count;
            // Bytes are written in chunks of at most 1024. With a 4096-byte file, the first full
            // chunk gives 1024*100/4096 = 25 percent.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
                 total += count;
                if (fileLength > 0)
                    publishDeterminantProgressDialog((total * 100) / fileLength);
            }
            output.flush();
            } finally {
                if (output != null)
                    output.close();
                input.close();
            }

        } catch (MalformedURLException e) {
            // A null file tells onPostExecute to skip installation.
            newApkFile = null;
            Log.e("Error", "Error", e);
        } catch (IOException e) {
            newApkFile = null;
            Log.e("Error", "Error", e);
        }

        return null;
    }


    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        // Despite its name, this method also dismisses the dialog after a successful download.
        hideDeterminantProgressDialogOnFailure();
        if (newApkFile != null)
            initiateInstallation(newApkFile);
    }


    private void hideDeterminantProgressDialogOnFailure() {
        if (determinantProgressDialog != null && determinantProgressDialog.isShowing())
            determinantProgressDialog.dismiss();
    }

    private void publishDeterminantProgressDialog(Long progress) {
        if (determinantProgressDialog != null && determinantProgressDialog.isShowing())
            determinantProgressDialog.setProgress(progress.intValue());
    }

    private void showDeterminantProgressDialog() {
        // Returning early stops a second dialog from stacking over one that is already showing.
        if (determinantProgressDialog != null && determinantProgressDialog.isShowing())
            return;
        determinantProgressDialog = new ProgressDialog(mContext);
        determinantProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        determinantProgressDialog.setMessage("Downloading Application...");
        determinantProgressDialog.setCancelable(false);
        determinantProgressDialog.setIndeterminate(false);
        // A maximum of 100 matches the percentage computed in doInBackground.
        determinantProgressDialog.setMax(100);
        determinantProgressDialog.setProgress(0);
        determinantProgressDialog.show();
    }

    private void initiateInstallation(File file) {
       // mActivity must be a coop.nddb.base.Activity, or this cast throws ClassCastException.
       ApkInstaller.installApplication1(mContext, file.getAbsolutePath(), (coop.nddb.base.Activity) mActivity);
    }

}
