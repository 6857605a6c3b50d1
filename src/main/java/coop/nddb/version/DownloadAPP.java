/*
 * Downloads an APK through the system DownloadManager and starts its installation when the
 * download is done. The constructor registers a completion receiver at once; doInBackground then
 * clears any earlier copy, enqueues the request and keeps its id in refid. The receiver hears
 * every finished download on the device but acts only on that id. On success it hides the overlay,
 * unregisters itself and hands the file to a view intent or to ApkInstaller, depending on the SDK
 * level. Failure paths hide the overlay shown in onPreExecute through progressBar.
 */
package coop.nddb.version;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.webkit.MimeTypeMap;
import android.widget.RelativeLayout;
import android.widget.TextView;

import coop.nddb.base.Log;
import coop.nddb.inaph.R;
import coop.nddb.utils.ApkInstaller;
import coop.nddb.utils.CommonUIUtility;

import java.io.File;
import java.util.ArrayList;

public class DownloadAPP extends AsyncTask<String, Void,String> {
    private Activity mActivity;
    private RelativeLayout mPdBg;
    private TextView mTvProgressMessage;
    private String mUsername;
    private CommonUIUtility commonUIUtility;
    private DownloadManager downloadManager;
    private long refid;
    private Uri responseURL;
    ArrayList<Long> list = new ArrayList<>();

    public DownloadAPP(Activity activity,RelativeLayout mPdBg, TextView mTvProgressMessage,String UserName) {
        this.mActivity = activity;
        this.mPdBg = mPdBg;
        this.mTvProgressMessage = mTvProgressMessage;
        this.mUsername = UserName;
        commonUIUtility = new CommonUIUtility(mActivity);
        downloadManager =(DownloadManager)mActivity.getApplicationContext().getSystemService(Context.DOWNLOAD_SERVICE);
        // Registering here, before execute, means the receiver is already listening when the
        // enqueued download finishes; it is unregistered only in the two success branches below.
        mActivity.registerReceiver(onComplete,new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
    }
    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        progressBar(true, "Downloading... Please wait... ");
    }
    @Override
    protected String doInBackground(String... params) {
        try {
            // The folder is Downloads plus the app-name string resource; mkdir creates only the
            // last level, so the Downloads folder itself must already exist.
            String DESTINATION_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                    + mActivity.getResources().getString(R.string.app_name) + File.separator;
            File direct = new File(DESTINATION_DIRECTORY);
            if (!direct.exists()) {
                direct.mkdir();
            }
            File apkFile = new File(DESTINATION_DIRECTORY, "INAPH.apk");
            // A stale copy from an earlier run is removed before the new download is requested.
            if (apkFile.exists()) {
                apkFile.delete();
            }
            // params[0] must be the APK address; a missing argument throws and lands in the catch
            // below.
            responseURL = Uri.parse(params[0]);
            DownloadManager.Request request = new DownloadManager.Request(responseURL);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI
                    | DownloadManager.Request.NETWORK_MOBILE);
            request.allowScanningByMediaScanner();
            request.setTitle("INAPH APK");
            request.setDescription("Downloading Application.... ");
            request.setVisibleInDownloadsUi(true);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "/INAPH/" + File.separator + "INAPH.apk");

            // enqueue returns at once with the download id while the transfer runs in the system
            // service, so this task finishes while the file is still downloading.
            refid = downloadManager.enqueue(request);
            list.add(refid);
            Log.e("OUT", refid + "");

        } catch (Exception e) {
            // -1 marks a failed request, and the receiver checks for it when an unrelated download
            // id arrives. The overlay is hidden through runOnUiThread because this code runs on
            // the worker thread.
            refid = -1;
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    progressBar(false, "");
                }
            });
            Log.e("Error", "Error", e);
        }
        return null;
    }

    BroadcastReceiver onComplete = new BroadcastReceiver() {
        public void onReceive(Context ctxt, Intent intent) {
            try{
                long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);
                // Other apps' completed downloads also reach this receiver, so only the id saved
                // from enqueue is handled.
                if(refid==downloadId){
                DownloadManager.Query query = new DownloadManager.Query();
                query.setFilterById(refid);
                Cursor c=downloadManager.query(query);
                if(c.moveToFirst()) {
                    int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
                    if (DownloadManager.STATUS_SUCCESSFUL == status) {

                        // For SDK 24 and below, the local URI from the query opens in a view
                        // intent; above that, the path is rebuilt from the Downloads folder and
                        // passed to ApkInstaller.
                        if (Build.VERSION.SDK_INT <= 24) {

                            progressBar(false, "");
                            unregisterReceiver();
                            String filePath = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));

                            String extension = MimeTypeMap.getFileExtensionFromUrl(filePath);
                            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

                            // When no MIME type is found for the extension, nothing is launched,
                            // though the overlay is already hidden and the receiver unregistered.
                            if (mimeType != null) {
                                Intent nextinstall = new Intent(Intent.ACTION_VIEW);
                                nextinstall.setDataAndType(Uri.parse(filePath), mimeType);
                                nextinstall.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                nextinstall.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                mActivity.startActivity(nextinstall);
                                // The activity closes once the installer intent has started.
                                mActivity.finish();


                            }
                        } else {
                            String DESTINATION_DIRECTORY = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + File.separator
                                    + mActivity.getResources().getString(R.string.app_name) + File.separator;
                            File apkFile = new File(DESTINATION_DIRECTORY, "INAPH.apk");

                            progressBar(false, "");
                            unregisterReceiver();
                            ApkInstaller.installApplication(mActivity.getApplicationContext(),apkFile.getAbsolutePath());
                        }
                    }
                }
                }
                else  if(refid==-1){
                    // Reached when the id does not match and refid is -1, that is, after
                    // doInBackground failed to enqueue.
                    progressBar(false, "");
                    commonUIUtility.showAlertWithOkButton("server is busy please try again later.");
                }
            }catch (Exception e){
                // Any failure while querying or launching only hides the overlay and prints the
                // trace.
                progressBar(false, "");    e.printStackTrace();}


        }
    };



    private void unregisterReceiver() {
        mActivity.unregisterReceiver(onComplete);
    }

    /**
     * The message is set only when showing; hiding just sets the overlay to GONE.
     */
    private void progressBar(boolean isBusy, String message) {
        if (isBusy) {
            mPdBg.setVisibility(View.VISIBLE);
            mTvProgressMessage.setText(message);
        } else
            mPdBg.setVisibility(View.GONE);

    }

}
