/*
 * Runs one device synchronization as a chain of AsyncTasks, where each task's onPostExecute starts
 * the next only when the step succeeded and the network is online. The order is
 * AuthenticateDeviceDB, GetServerStatus, ReceiveStatusIDFromServer, UpdateServerSentBoxStatus,
 * GetServerTime, PullUnsyncData, PushUnsyncData and SendSynchLogVersionHistory, which ends with
 * MasterPull or VersionCheck. The tasks share the outer instance's state: mUserData is loaded in
 * the first step, exceptionFlag records a thrown web call, and counters and timestamps feed the
 * final log call. The static isExecuting is set by every constructor and cleared on the branches
 * that end the chain. The sync type decides whether progress views and alerts are shown or the
 * background service is notified.
 */
package coop.nddb.sync;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;

import coop.nddb.base.Activity;
import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.messagequeue.IncomingMessageParser;
import coop.nddb.messagequeue.MessageQueue;
import coop.nddb.messagequeue.SentBoxBean;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import coop.nddb.version.VersionCheck;
import coop.nddb.webservices.HttpEngine;
import coop.nddb.webservices.SentBoxStatusXmlNodeParser;
import coop.nddb.webservices.XmlNode;
import coop.nddb.webservices.XmlNodeBean;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlSerializer;

public class SynchronizeLogin {

	private RelativeLayout pdBg;
	/**
	 * When true, a successful run ends by constructing MasterPull instead of running VersionCheck;
	 * the two-argument constructor leaves it false.
	 */
	private boolean isMasterPull;
	/**
	 * Only the full constructor sets this, so MasterPull receives null from the other
	 * constructors.
	 */
	private Activity mActivity;
	private Context mContext;
	private TextView tvProgressMessage;

	private TextView tvVersionNo;
	private String mUsername;
	private String mPassword;
	private String imeiNo;
	private String deviceModel;
	private String versionName;
	/**
	 * ForceSynch creates the alert helper, and BackgroundSynch suppresses the progress view and
	 * notifies the service instead of showing messages.
	 */
	private SyncType mSynchType;// 1=forcesynch,2=background synch, 3 = Instant
								// Synch

	private NetworkUtility netUtil;
	/**
	 * Created only for ForceSynch, so alerts appear only in that mode.
	 */
	private CommonUIUtility mCommonUI;
	private IncomingMessageParser mInMsgObj;
	/**
	 * Static and shared by all instances: any constructor sets it before work starts, and init or
	 * a terminal branch of a task clears it.
	 */
	public static boolean isExecuting = false;
	private DatabaseHelper dbUtilObj;

	public enum SyncType {
		ForceSynch, BackgroundSynch, InstantSynch
	}

	/**
	 * Holds the server date text fetched by GetServerTime; it stays empty until that step
	 * succeeds.
	 */
	private String mServerTime = "";
	private String TAG = "Synchronization";
	private MessageQueue mMsgQObj;
	/**
	 * Shared by all tasks: a task sets it when its web call throws, and each onPostExecute checks
	 * it first. Only AuthenticateDeviceDB resets it to false, on a call that returned normally.
	 */
	private boolean exceptionFlag = false;
	/**
	 * NoOfReceivedData is set by PullUnsyncData.parseXml and NoOfSentData by PushUnsyncData, and
	 * both are reported by SendSynchLogVersionHistory. NoOfCheckSentData is set only by
	 * CheckUnsyncData.
	 */
	private int NoOfCheckSentData = 0, NoOfReceivedData = 0, NoOfSentData = 0;

	/**
	 * Replaced with dbUtilObj.getUserData() in AuthenticateDeviceDB. Later tasks send index 0 as
	 * the user id and index 1 as the device id, and the push calls also send index 2.
	 */
	private String[] mUserData;

	/**
	 * The start is stamped when authentication begins and the end when SendSynchLogVersionHistory
	 * begins; their difference is the duration reported to the server.
	 */
	private long endTimeInMillis, startTimeInMillis;

	/**
	 * Constructing the object starts the whole chain through init, so callers do not call anything
	 * else to begin the sync.
	 */
	public SynchronizeLogin(Context context, TextView tvProgressMessage,
			RelativeLayout pdBg, boolean isMasterPull, SyncType mSynchType) {
		isExecuting = true;
		this.mContext = context;
		this.pdBg = pdBg;
		this.tvProgressMessage = tvProgressMessage;
		this.isMasterPull = isMasterPull;
		this.mSynchType = mSynchType;
		init();
	}

	/**
	 * Without views, pdBg is null and setProgress shows nothing. isMasterPull stays false, so
	 * success leads to VersionCheck.
	 */
	public SynchronizeLogin(Context context, SyncType mSynchType) {
		isExecuting = true;
		this.mContext = context;
		this.mSynchType = mSynchType;
		init();
	}

	/**
	 * Keeps the credentials and device details only so masterPull can hand them to MasterPull at
	 * the end of a successful run.
	 */
	public SynchronizeLogin(Activity mActivity, Context context,
			RelativeLayout pdBg, TextView tvProgressMessage,
			TextView tvVersionNo, String username, String password,
			String imeiNo, String deviceModel, String versionName,
			boolean flagValue, boolean isMasterPull, SyncType mSynchType) {
		isExecuting = true;
		this.mContext = context;
		this.pdBg = pdBg;
		this.tvProgressMessage = tvProgressMessage;
		this.isMasterPull = isMasterPull;
		this.mActivity = mActivity;
		this.tvVersionNo = tvVersionNo;
		this.mUsername = username;
		this.mPassword = password;
		this.imeiNo = imeiNo;
		this.deviceModel = deviceModel;
		this.versionName = versionName;
		this.mSynchType = mSynchType;
		init();
	}

	/**
	 * Helpers are built before AuthenticateDeviceDB is executed because every task uses them. A
	 * non-background run stops SynchService if that service reports it is executing.
	 */
	private void init() {
		mUserData = new String[5];

		netUtil = new NetworkUtility(mContext);
		mInMsgObj = new IncomingMessageParser(mContext);
		mMsgQObj = new MessageQueue(mContext);
		if (mSynchType == SyncType.ForceSynch) {
			mCommonUI = new CommonUIUtility(mContext);
		}
		if (mSynchType != SyncType.BackgroundSynch && SynchService.isExecuting) {
			Intent intent = new Intent(mContext, SynchService.class);
			mContext.stopService(intent);
		}
		String userName = CommonFunctions.getSavedStringData(mContext,
				"userName", "");
		// Without a saved user name there is no per-user database, so the run ends here and no
		// task is started.
		if (StringUtility.isNullString(userName)) {
			isExecuting = false;
			return;
		}
		// The database file name is the saved user name plus ".db", for example "abc" gives
		// "abc.db".
		dbUtilObj = new DatabaseHelper(mContext, userName + ".db");

		new AuthenticateDeviceDB().execute();
	}

	/**
	 * Used for both errors and the success message. ForceSynch shows an OK alert, BackgroundSynch
	 * only notifies the service, and InstantSynch shows nothing.
	 */
	private void showErrorMessage(String message) {
		if (mSynchType == SyncType.ForceSynch) {
			if (null != mCommonUI) {
				try {
					mCommonUI.showAlertWithOkButton(message);
				} catch (Exception e) {
					Log.e(TAG, "Error", e);
				}
			}
		}
		if (mSynchType == SyncType.BackgroundSynch) {
			CommonFunctions.intimateService(mContext);
		}
	}

	/**
	 * Does nothing in BackgroundSynch or when pdBg is null. Hiding ignores the message, so text
	 * passed with visibility false is never displayed.
	 */
	private void setProgress(boolean visibility, String message) {
		if (mSynchType != SyncType.BackgroundSynch) {
			try {
				if (null != pdBg) {
					if (visibility) {
						pdBg.setVisibility(View.VISIBLE);
						if (null != tvProgressMessage) {
							tvProgressMessage.setText(message);
						}
					} else {
						pdBg.setVisibility(View.GONE);
					}
				}
			} catch (Exception e) {
				Log.e(TAG, "Error", e);
			}
		}
	}

	/**
	 * Constructing MasterPull is the only step taken, and background runs skip it entirely.
	 */
	private void masterPull() {
		if (mSynchType != SyncType.BackgroundSynch) {
			new MasterPull(mActivity, mContext, pdBg, tvProgressMessage,
					tvVersionNo, mUsername, mPassword, imeiNo, deviceModel,
					versionName, false);
		}
	}

	/** AuthenticateDeviceDB **/
	public class AuthenticateDeviceDB extends AsyncTask<Void, Void, Void> {

		/**
		 * Set when the server answers but rejects the device database; mErrorMessage then carries
		 * the server's text.
		 */
		Boolean flag = false;
		String mErrorMessage = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			startTimeInMillis = Calendar.getInstance().getTimeInMillis();
			setProgress(true, "Authenticating database with iNotify Server...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			// Later tasks read user and device ids from this array, so they depend on this step
			// having run first.
			mUserData = dbUtilObj.getUserData();

			String[][] inParams = new String[3][2];
			inParams[0][0] = "UserID";
			inParams[0][1] = mUserData[0];
			inParams[1][0] = "DeviceID";
			inParams[1][1] = mUserData[1];
			inParams[2][0] = "AppVersion";
			// The app version is sent as a fixed literal, not as the versionName field.
			inParams[2][1] = "1.32.93";

			String[] outParamsNameToSearch = new String[] {
					"AuthenticateDeviceDatabaseResult", "ErrorMsg" };
			try {
				Log.d(TAG, "Attempting web call!!");
				// Rows come back in the order of outParamsNameToSearch: [0][1] is the result text
				// and [1][1] is the error message.
				String[][] webServiceCalling = WebService.webRequest(
						"AuthenticateDeviceDatabase", mContext, inParams,
						outParamsNameToSearch);

				// The result flag decides whether synchronization continues
				if (Boolean.parseBoolean(webServiceCalling[0][1])) {
					flag = false;
				} else {
					// Any text that does not parse as "true" (case-insensitive) counts as a
					// rejection, including an empty value.
					flag = true;
					mErrorMessage = webServiceCalling[1][1];
				}
				exceptionFlag = false;
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
				mErrorMessage = "iNotify Server not responding.\n Please Try again in some time";
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");
			// Every task ends the same way: a thrown call is handled first, then a server-reported
			// failure, then the online check before the next step starts.
			if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage(mErrorMessage);
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					new GetServerStatus().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/** SendSynchLogVersionHistory **/
	public class SendSynchLogVersionHistory extends AsyncTask<Void, Void, Void> {

		private boolean flag = false;
		private String mError = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pushing Unsync Data to iNotify Server...");
			// Stamped before the duration is computed in doInBackground, so the duration covers
			// all steps up to the final log call.
			endTimeInMillis = Calendar.getInstance().getTimeInMillis();
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			mUserData = dbUtilObj.getUserData();
			// The duration is whole minutes modulo 60: 3,900,000 ms gives 65 minutes and is sent
			// as "5". The call's result is only logged and does not change the outcome.
			Log.i("SendSynchLogVersionHistory", ":"
					+ WebService.SendSynchLogVersionHistory(mUserData[0],
							mUserData[1], "1.32.93",
							String.valueOf(NoOfReceivedData),
							String.valueOf(NoOfSentData),
							String.valueOf(((endTimeInMillis - startTimeInMillis) / (60 * 1000) % 60))));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			if (exceptionFlag) {
				setProgress(false, "");
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				setProgress(false, "");
				showErrorMessage(mError);
				isExecuting = false;
			} else {
				// On success the run either hands over to MasterPull or starts VersionCheck and
				// reports success.
				if (isMasterPull) {
					setProgress(false,
							"Synchronization Successful.. Proceeding to Master Pull...");
					masterPull();
					isExecuting = false;
				} else {
					new VersionCheck(mContext, pdBg, tvProgressMessage, null,
							false).execute();
					setProgress(false, "");
					showErrorMessage("Synchronization Successful");
					isExecuting = false;
				}
			}
		}
	}

	/** PushUnsyncData **/
	public class PushUnsyncData extends AsyncTask<Void, Void, Void> {

		private boolean flag = false;
		private String mError = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pushing Unsync Data to iNotify Server...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				// Collects the sent-box rows selected with flag "F", and the server's reply later
				// sets each one to "T" or "E".
				ArrayList<SentBoxBean> sentBoxList = mMsgQObj
						.getMessagesForSync("F");
				NoOfSentData = sentBoxList.size();
				if (sentBoxList != null && sentBoxList.size() > 0) {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < sentBoxList.size(); i++) {

						String message = sentBoxList.get(i).getSENT_MESSAGE();
						// For messages starting with DELMSG, every COOMMAAEEZ token is replaced by
						// two single quotes before sending.
						if (message.startsWith("DELMSG")) {
							message = message.replaceAll("COOMMAAEEZ", "''");
						}
						JSONObject imageObject = new JSONObject();
						String processName = sentBoxList.get(i)
								.getPROCESS_NAME(), processKeyValue = sentBoxList
								.get(i).getPROCESS_KEY_VALUE();

						// Image processes attach the animal's image rows, looked up with the
						// process key value. Header fields come from the current cursor row, and
						// the do-while adds an idx/img pair for that row and each following row.
						if (processName.equalsIgnoreCase("INST_AnimalImage")
								|| processName
										.equalsIgnoreCase("UPD_AnimalImage")) {
							Cursor cur = dbUtilObj
									.getAnimalImageByAnimalTagID(processKeyValue);
							try {
							if (DatabaseHelper.checkCursor(cur)) {
								imageObject.put("aID",
										cur.getString(cur
												.getColumnIndex("AnimalID")));
								imageObject
										.put("pID",
												cur.getString(cur
														.getColumnIndex("PersonnelID")));
								imageObject.put(
										"mDt",
										cur.getString(cur
												.getColumnIndex("LastModifiedTime")));
								imageObject.put(
										"cDt",
										cur.getString(cur
												.getColumnIndex("CreatedDate")));
								imageObject.put(
										"cBy",
										cur.getString(cur
												.getColumnIndex("CreatedBy")));
								imageObject.put(
										"mBy",
										cur.getString(cur
												.getColumnIndex("ModifiedBy")));
								JSONArray imgArray = new JSONArray();
								do {
									try {
										JSONObject imgJSONObj = new JSONObject();
										imgJSONObj
												.put("idx",
														cur.getString(cur
																.getColumnIndex("ImageIndex")));
										imgJSONObj
												.put("img",
														cur.getString(cur
																.getColumnIndex("Image")));
										imgArray.put(imgJSONObj);
									} catch (JSONException ex) {
										Log.e("Error", "Error", ex);
										// An image row that cannot be put into JSON ends
										// doInBackground at once, so no batch is sent in this run.
										return null;
									}
								} while (cur.moveToNext());
								imageObject.put("img", imgArray);
							}
							} finally {
								// The cursor is closed whether or not image rows were found or an
								// exception occurred.
								if (cur != null) {
									cur.close();
								}
							}
						}

						// Non-image messages still carry an Img key, holding an empty object.
						JSONObject json = makeUnsyncDataJSONObj(String
								.valueOf(sentBoxList.get(i).getSENT_BOX_NO()),
								message, processName, processKeyValue,
								imageObject);

						jsonArray.put(json);
					}
					// The whole batch goes in one call: res[0] holds the JSON reply and non-empty
					// res[1] is the server's error text.
					String[] res = WebService.PushUnsynchDataPhone(
							mUserData[0], mUserData[1], mUserData[2],
							jsonArray.toString());
					if (!StringUtility.isNullString(res[1])) {
						flag = true;
						mError = res[1];
					} else {
						// Parse JSON

						Gson gson = new Gson();

						ResPushUnSynchData_VO root = gson.fromJson(res[0],
								ResPushUnSynchData_VO.class);
						// Each reply entry names its sent-box row by SBN: status true marks the
						// row "T", otherwise "E" with the server's error text.
						for (PushUnSynchData_VO result : root.ResIncomingMessage) {
							if (result.status) {
								mMsgQObj.updateSentBoxReplyStatusFlag("T",
										String.valueOf(result.SBN));
							} else {
								mMsgQObj.updateSentBoxReplyStatusFlag("E",
										String.valueOf(result.SBN),
										result.errMsg);
							}
						}
					}
				}
			} catch (Exception e) {
				// Any exception here marks failure with an empty mError, so the message shown is
				// empty text.
				flag = true;
			}
			return null;
		}

		/**
		 * Builds one batch entry with short keys (SBN, Msg, pNm, PKV, Img). It returns null if
		 * JSON building fails.
		 */
		private JSONObject makeUnsyncDataJSONObj(String setBoxNo,
				String message, String processName, String processKeyValue,
				JSONObject imageObject) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("SBN", setBoxNo);
				jsonObject.put("Msg", message);
				jsonObject.put("pNm", processName);
				jsonObject.put("PKV", processKeyValue);
				jsonObject.put("Img", imageObject);
			} catch (JSONException ex) {
				Log.e("Error", "Error", ex);
				return null;
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			if (exceptionFlag) {
				setProgress(false, "");
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				setProgress(false, "");
				showErrorMessage(mError);
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					new SendSynchLogVersionHistory().execute();
				} else {
					setProgress(false, "");
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/** PullUnsyncData **/
	public class PullUnsyncData extends AsyncTask<Void, String, Void> {

		private boolean flag = false;
		private String mError = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pulling Unsync Data from iNotify Server...");
		}

		@Override
		protected void onProgressUpdate(String... values) {
			super.onProgressUpdate(values);
			setProgress(true, values[0]);
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			try {
			// res[0] holds the JSON reply and non-empty res[1] is a transport-level error text.
			String[] res = WebService.PullUnsynchDataAndroid(mUserData[0],
					mUserData[1]);

			if (!StringUtility.isNullString(res[1])) {
				flag = true;
				mError = res[1];
			} else {
				publishProgress("Processing received data...");
				// Parse JSON
				Gson gson = new Gson();

				ResPullUnsynchDataAndroid_VO root = gson.fromJson(res[0],
						ResPullUnsynchDataAndroid_VO.class);

				// A false status in the reply body is also a failure, and its errMsg becomes the
				// text shown.
				if (root.status) {
					parseXml(root.msgs);
				} else {
					flag = true;
					mError = root.errMsg;
				}
			}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
			}

			// Runs after the try on every path, including failed calls, so executeXmlQuery is
			// always invoked once more.
			parseXml_test();
			return null;
		}

		/**
		 * Inserts each pulled message into the inbox with flag "T". For image processes it calls
		 * executeXmlQuery first and then inserts each image. The first image error marks that
		 * inbox entry "E" with the error and skips its remaining images. NoOfReceivedData counts
		 * all messages, failed ones included.
		 */
		public void parseXml(List<PullUnsynchDataAndroid_VO> root) {
			try {
				NoOfReceivedData = root.size();
				for (PullUnsynchDataAndroid_VO result : root) {
					mInMsgObj.insertIntoInbox(result.Msg, "T", result.pNm,
							result.PKV, result.SBN);
					if (result.pNm.equalsIgnoreCase("INST_AnimalImage")
							|| result.pNm.equalsIgnoreCase("UPD_AnimalImage")) {
						if (result.Img != null && result.Img.size() > 0) {
							mInMsgObj.executeXmlQuery();
							for (PullUnsynchDataAndroid_Img_VO imgListVO : result.Img) {
								String errorMessage = mInMsgObj
										.insertIntoAnimalImage(imgListVO.aID,
												imgListVO.idx, imgListVO.img);
								if (!StringUtility.isNullString(errorMessage)) {
									mInMsgObj
											.updateInboxReplyStatusFlag("E",
													result.SBN, errorMessage);
									break;
								}
							}
						}
					}
				}
				// Runs once more after the loop for the messages inserted since the last call.
				mInMsgObj.executeXmlQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				mError = e.getMessage();
				flag = true;
			}
		}

		public void parseXml_test() {
			try {
				mInMsgObj.executeXmlQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");
			if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage(mError);
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					// Pushing follows pulling only when pulling succeeded and the device is still
					// online.
					new PushUnsyncData().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/**
	 * Sends the same "F" batch without images to CheckPushData. Entries the server marks "E" are
	 * written to the check sent-box and get their sent-box flag updated, and then
	 * executeCheckSentBoxErrorQuery runs. Its onPostExecute checks only exceptionFlag and
	 * connectivity before starting PullUnsyncData.
	 */
	@Deprecated
	private class CheckUnsyncData extends AsyncTask<Void, Void, Void> {

		private boolean flag = false;
		private String mError = "";

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Checking Unsync Data to iNotify Server...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {
			try {
				ArrayList<SentBoxBean> sentBoxList = mMsgQObj
						.getMessagesForSync("F");

				NoOfCheckSentData = sentBoxList.size();

				if (sentBoxList != null && sentBoxList.size() > 0) {
					JSONArray jsonArray = new JSONArray();
					for (int i = 0; i < sentBoxList.size(); i++) {

						String message = sentBoxList.get(i).getSENT_MESSAGE();
						if (message.startsWith("DELMSG")) {
							message = message.replaceAll("COOMMAAEEZ", "''");
						}

						JSONObject json = makeUnsyncDataJSONObj(String
								.valueOf(sentBoxList.get(i).getSENT_BOX_NO()),
								message, sentBoxList.get(i).getPROCESS_NAME(),
								sentBoxList.get(i).getPROCESS_KEY_VALUE());
						jsonArray.put(json);
					}

					String[] res = WebService.CheckPushData(mUserData[0],
							mUserData[1], mUserData[2], jsonArray.toString());

					if (!StringUtility.isNullString(res[1])) {
						flag = true;
					} else {
						// Parse JSON
						Gson gson = new Gson();

						ResCheckPushMessages_VO root = gson.fromJson(res[0],
								ResCheckPushMessages_VO.class);
						for (CheckMessage_VO result : root.ResCheckMessage) {
							if (result.status.equalsIgnoreCase("E")) {
								mInMsgObj.insertIntoCheckSentbox(result.exeMsg,
										"T", result.pNm, result.PKV, result.SBN);
								mMsgQObj.updateSentBoxReplyStatusFlag(
										result.status, result.SBN,
										result.statusMsg);
							}
						}
						parseXml_test();
					}
				}
			} catch (Exception e) {
				flag = true;
			}
			return null;
		}

		public void parseXml_test() {
			try {
				mInMsgObj.executeCheckSentBoxErrorQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}

		private JSONObject makeUnsyncDataJSONObj(String setBoxNo,
				String message, String processName, String processKeyValue) {
			JSONObject jsonObject = new JSONObject();
			try {
				jsonObject.put("SBN", setBoxNo);
				jsonObject.put("Msg", message);
				jsonObject.put("pNm", processName);
				jsonObject.put("PKV", processKeyValue);
			} catch (JSONException ex) {
				Log.e("Error", "Error", ex);
				return null;
			}
			return jsonObject;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);

			Log.d(TAG, "In post execute");
			if (exceptionFlag) {
				setProgress(false, "");
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					new PullUnsyncData().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/** GetServerTime **/
	public class GetServerTime extends AsyncTask<Void, Void, Void> {
		Boolean flag = false;

		/**
		 * Set when the device clock falls outside the allowed window around the server time;
		 * onPostExecute checks it before any other failure.
		 */
		boolean flagServerDateTime = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Getting Time from iNotify Server...");
		}

		@Override
		protected Void doInBackground(Void... arg0) {

			String[] outParamsNameToSearch = new String[] {
					"getDateOfServerAndroidResult", "ServerDateTime" };
			try {
				Log.d(TAG, "Attempting web call!!");
				// This step and the two status steps call through an HttpEngine instance, while
				// authentication and GetServerStatus use the static WebService.webRequest.
				HttpEngine he = new HttpEngine();
				String[][] webServiceCalling = he.webRequest(
						"getDateOfServerAndroid", mContext, null,
						outParamsNameToSearch);

				if (Boolean.valueOf(Boolean.parseBoolean(webServiceCalling[0][1]))
						.booleanValue()) {
					mServerTime = webServiceCalling[1][1];
					// The server time is stored as the last sync date before the clock check, so
					// it is saved even when the device date is then rejected.
					dbUtilObj.updateLastSyncDate(mServerTime);
					Log.v("getDateOfServerAndroid", mServerTime + "");

					Calendar serverCalendar = DateUtility
							.getCalendar(mServerTime);
					Calendar currentCalendar = Calendar.getInstance();

					Calendar serverCalendar_minus_30_min = DateUtility
							.getCalendar(mServerTime);
					Calendar serverCalendar_plus_30_min = DateUtility
							.getCalendar(mServerTime);

					// The window is the server time plus or minus
					// MasterPull.ALLOWED_TIME_VARIATION minutes. With an allowance of 30 and a
					// server time of 10:00, a device at 09:29 fails and one at 09:45 passes.
					serverCalendar_minus_30_min.add(Calendar.MINUTE, -MasterPull.ALLOWED_TIME_VARIATION);
					serverCalendar_plus_30_min.add(Calendar.MINUTE, MasterPull.ALLOWED_TIME_VARIATION);

					if ((currentCalendar
							.before(serverCalendar_minus_30_min))
							|| (currentCalendar
									.after(serverCalendar_plus_30_min))) {
						flagServerDateTime = true;
					} else {
						flagServerDateTime = false;
					}

					Log.v("server date",
							DateUtility.getFormatedDate(serverCalendar,
									"yyyy-MM-dd HH:mm:ss.SSS") + "");
					Log.i("device date",
							DateUtility.getFormatedDate(currentCalendar,
									"yyyy-MM-dd HH:mm:ss.SSS") + "");

					// Saved under "serverDateTime_" plus the user name, which comes from the
					// constructor or, when that is null, from saved preferences.
					CommonFunctions.saveData(mContext, "serverDateTime_"
							+ (mUsername != null ? mUsername : CommonFunctions
									.getSavedStringData(mContext, "userName", "")),
							mServerTime);
				} else {
					flag = true;
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");
			if (flagServerDateTime) {
				showErrorMessage("Your device date is wrong. Please correct it!!!");
				isExecuting = false;
			} else if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage("Could not fetch time from Server");
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					new PullUnsyncData().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/** UpdateServerSentBoxStatus **/
	public class UpdateServerSentBoxStatus extends
			AsyncTask<String, Void, String> {

		private boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Updating Status of transactions to iNotify Server...");
		}

		@Override
		protected String doInBackground(String... params) {
			Log.i("System out", "Do in 1 : ");

			// params[0] is the comma-separated list returned by ReceiveStatusIDFromServer.
			String[] serverSetboxNumbers = StringUtility.split(params[0], ',');
			if (serverSetboxNumbers != null && serverSetboxNumbers.length > 0) {
				String[][] inParams = new String[3][2];
				inParams[0][0] = "UserID";
				inParams[0][1] = mUserData[0];
				inParams[1][0] = "DeviceID";
				inParams[1][1] = mUserData[1];
				inParams[2][0] = "XMLInputStatuses";

				Log.i("System out", "Do XMl in 2 : ");

				ArrayList<XmlNodeBean> xmlNodeBeanList = new ArrayList<XmlNodeBean>();
				for (int i = 0; i < serverSetboxNumbers.length; i++) {
					// Each server number is looked up in the inbox, and numbers without a matching
					// entry are skipped.
					XmlNodeBean xmlNodeBean = mInMsgObj
							.getDataFromInboxForUpdatingServerSentBox(serverSetboxNumbers[i]);
					if (xmlNodeBean != null) {
						xmlNodeBeanList.add(xmlNodeBean);
					}
				}

				Log.i("System out", "Do XMl in 3 : ");

				if (xmlNodeBeanList.size() > 0) {
					inParams[2][1] = writeXml(xmlNodeBeanList);

					String[] outParamsNameToSearch = new String[] {
							"UpdateServerSentBoxStatusesAndroidResult",
							"ErrorMsg" };
					try {
						Log.i("System out", "Do XMl in 4 : ");

						Log.d(TAG, "Attempting web call!!");
						HttpEngine he = new HttpEngine();
						String[][] webServiceCalling = he.webRequest(
								"UpdateServerSentBoxStatusesAndroid",
								mContext, inParams,
								outParamsNameToSearch);

						Log.i("System out", "Do XMl in 5 : ");

						// A false result fails the step, and the text shown is the result field's
						// own value.
						if (!Boolean.parseBoolean(webServiceCalling[0][1])) {
							Log.i("System out", "Do XMl in 7 : ");
							flag = true;
							return webServiceCalling[0][1];
						} else {
							Log.i("System out", "Do XMl in 6 : ");

							// "anyType{}" is treated as an empty list. Otherwise each returned
							// number has its inbox entry marked "T".
							if (!webServiceCalling[1][1].equals("anyType{}")) {
								String[] savedServerSentBoxNumbers = StringUtility
										.split(webServiceCalling[1][1], ',');

								for (int j = 0; j < savedServerSentBoxNumbers.length; j++) {
									mInMsgObj
											.updateInboxReplyStatusFlag(
													"T",
													savedServerSentBoxNumbers[j]);
								}
							}
						}
					} catch (Exception e) {
						Log.e("Error", "Error", e);
						exceptionFlag = true;
					}
				} else {
					// With no matching inbox entries, no call is made and the chain continues to
					// GetServerTime.
					Log.i("System out", "XML nahi banraaa... :(");
					Log.d(TAG, "XML nahi banraaa... :(");
				}
			} else {
				Log.d(TAG, "No inbox messages to send status... :(");
			}

			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");

			if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage(result);
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					new GetServerTime().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}

		}

		/**
		 * Produces <DS> holding one <DT> per bean, each with INBOX_CODE, REPLY_STATUS and ERR_LOG.
		 * Single quotes in the error text are doubled, and a null error gives an empty ERR_LOG.
		 * Serializer failures are rethrown unchecked.
		 */
		private String writeXml(List<XmlNodeBean> xmlNodeBeanList) {
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			try {
				serializer.setOutput(writer);
				serializer.startTag("", "DS");

				Iterator<XmlNodeBean> itr = xmlNodeBeanList.iterator();
				while (itr.hasNext()) {
					XmlNodeBean xmlNodeBean = itr.next();

					serializer.startTag("", "DT");
					serializer.startTag("", "INBOX_CODE");
					serializer.text(xmlNodeBean.getInboxCOde());
					serializer.endTag("", "INBOX_CODE");

					serializer.startTag("", "REPLY_STATUS");
					serializer.text(xmlNodeBean.getStatusFlag());
					serializer.endTag("", "REPLY_STATUS");
					serializer.startTag("", "ERR_LOG");
					if (xmlNodeBean.getErrorMessage() != null) {
						serializer.text(xmlNodeBean.getErrorMessage()
								.replaceAll("'", "''"));
					} else {
						serializer.text("");
					}
					serializer.endTag("", "ERR_LOG");
					serializer.endTag("", "DT");

				}
				serializer.endTag("", "DS");
				serializer.endDocument();
				return writer.toString();
			} catch (Exception e) {
				throw new RuntimeException(e);
			}

		}
	}

	/** ReceiveStatusIDFromServer **/
	public class ReceiveStatusIDFromServer extends AsyncTask<Void, Void, String> {

		private boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Getting Status of transactions from iNotify Server...");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			String[][] inParams = new String[2][2];
			inParams[0][0] = "UserID";
			inParams[0][1] = mUserData[0];
			inParams[1][0] = "DeviceID";
			inParams[1][1] = mUserData[1];

			// Rows return in this order, so [0][1] is the error text and [1][1] is the
			// comma-separated number list.
			String[] outParamsNameToSearch = new String[] { "ErrorMsg",
					"ServerSetboxNumbersCommaSeparate" };
			try {
				Log.d(TAG, "Attempting web call!!");
				HttpEngine he = new HttpEngine();
				String[][] webServiceCalling = he
						.webRequest(
								"GettingServerSenBoxLastUnsynchMsgsNumbersAndroid",
								mContext, inParams, outParamsNameToSearch);

				// The step fails only when the number list is empty and ErrorMsg holds real text.
				// In that case that text is the error shown.
				if (webServiceCalling[1][1].equals("")
						&& !webServiceCalling[0][1].equals("anyType{}")
						&& !webServiceCalling[0][1].equals("")) {
					flag = true;
					return webServiceCalling[0][1];
				} else {
					// Otherwise the list text is returned unchanged, even if it is empty or
					// "anyType{}", and becomes UpdateServerSentBoxStatus's parameter.
					StringUtility.split(webServiceCalling[1][1], ',');
					return webServiceCalling[1][1];
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
			}

			// Reached only after an exception, and exceptionFlag then stops the chain in
			// onPostExecute.
			return null;
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.d(TAG, "In post execute");
			setProgress(false, "");
			if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage(result);
				isExecuting = false;
			} else {
				Log.i("System out", "Do XMl in 0 : ");
				if (netUtil.isOnline()) {
					new UpdateServerSentBoxStatus().execute(result);
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}

	/** GetServerStatus **/
	public class GetServerStatus extends AsyncTask<Void, Void, String> {

		private StringBuilder handShakeMessageBuilder;
		private boolean flag = false;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Getting Status of transactions from iNotify Server...");
		}

		@Override
		protected String doInBackground(Void... arg0) {
			/*
			 * WebService to check status of sent messages and get back the
			 * results
			 */

			String[][] inParams = new String[3][2];

			inParams[0][0] = "UserCode";
			inParams[0][1] = mUserData[0];
			inParams[1][0] = "DeviceID";
			inParams[1][1] = mUserData[1];
			inParams[2][0] = "HandShakeIdsCommaSeperated";

			// The handshake ids are the sent-box numbers of rows with flag "T", joined by commas:
			// rows 12, 15 and 20 give "12,15,20". With no such rows, no call is made and the chain
			// continues.
			ArrayList<SentBoxBean> sentBoxList = mMsgQObj
					.getMessagesForSync("T");

			if (sentBoxList != null && sentBoxList.size() > 0) {
				handShakeMessageBuilder = new StringBuilder();

				for (int i = 0; i < sentBoxList.size(); i++) {
					handShakeMessageBuilder.append(sentBoxList.get(i)
							.getSENT_BOX_NO());
					if (i != sentBoxList.size() - 1) {
						handShakeMessageBuilder.append(",");
					}
				}

				inParams[2][1] = handShakeMessageBuilder.toString();

				String[] outParamsNameToSearch = new String[] { "ErrorMsg",
						"StatusXMLOutput" };
				try {
					Log.d(TAG, "Attempting web call!!");
					String[][] webServiceCalling = WebService.webRequest(
							"GettingDeviceSenBoxStatusFromServerInboxAndroid",
							mContext, inParams, outParamsNameToSearch);

					// A non-empty status XML is applied and counts as success. Otherwise ErrorMsg
					// text other than "" or "anyType{}" fails the step, and an empty answer lets
					// the chain continue.
					if (!(webServiceCalling[1][1].equals("") || webServiceCalling[1][1]
							.equals("anyType{}"))) {
						parseXml(webServiceCalling[1][1]);
						return null;
					} else {
						if ((!webServiceCalling[0][1].equals("anyType{}"))
								&& (!webServiceCalling[0][1].equals(""))) {
							flag = true;
							return webServiceCalling[0][1];
						} else {
							flag = false;
							return null;
						}
					}

				} catch (Exception e) {
					Log.e("Error", "Error", e);
					exceptionFlag = true;
				}
			}
			return null;
		}

		/**
		 * Parses the status XML from the string's bytes with KXmlParser, then applies each reply
		 * status to its sent-box row. Parse errors are only logged and do not set a failure flag,
		 * so the chain continues.
		 */
		public void parseXml(String XmlPassed) {
			try {
				KXmlParser xmlParser = new KXmlParser();
				SentBoxStatusXmlNodeParser statusFromServerXmlParser = new SentBoxStatusXmlNodeParser();

				ByteArrayInputStream xmlInputStream;
				xmlInputStream = new ByteArrayInputStream(XmlPassed.getBytes());
				xmlParser.setInput(new InputStreamReader(xmlInputStream));
				XmlNode root = statusFromServerXmlParser.parseXML(xmlParser, true);

				Log.d(TAG, "XML:" + root);
				String[] sentBoxNo = statusFromServerXmlParser.getSentBoxNo();
				String[] replyStatus = statusFromServerXmlParser.getReplyStatus();
				String[] errorMessage = statusFromServerXmlParser.getErrorMessage();
				// sentBoxNo and replyStatus are read by the same index, so they must have equal
				// length. A missing error text keeps ERR_LOG.
				if (null != sentBoxNo && sentBoxNo.length > 0) {
					for (int i = 0; i < sentBoxNo.length; i++) {
						mMsgQObj.updateSentBoxReplyStatusFlag(replyStatus[i],
								sentBoxNo[i], i < errorMessage.length ? errorMessage[i] : null);
					}

				}

			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}

		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);

			Log.d(TAG, "In post execute");
			setProgress(false, "");
			if (exceptionFlag) {
				showErrorMessage("iNotify Server not responding.\n Please Try again in some time");
				isExecuting = false;
			} else if (flag) {
				showErrorMessage(result);
				isExecuting = false;
			} else {
				if (netUtil.isOnline()) {
					// The next step asks the server which of its sent-box numbers this device has
					// not yet synchronized.
					new ReceiveStatusIDFromServer().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}
	}
}
