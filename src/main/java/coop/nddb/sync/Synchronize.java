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
import coop.nddb.inaph_test.NewDashboard;
import coop.nddb.messagequeue.IncomingMessageParser;
import coop.nddb.messagequeue.MessageQueue;
import coop.nddb.messagequeue.SentBoxBean;
import coop.nddb.utils.CommonFunctions;
import coop.nddb.utils.CommonUIUtility;
import coop.nddb.utils.DateUtility;
import coop.nddb.utils.NetworkUtility;
import coop.nddb.utils.StringUtility;
import coop.nddb.utils.ticketServiceClass;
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
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlSerializer;

/**
 * The Class Synchronize.
 */
public class Synchronize {

	/** The pd bg. */
	private RelativeLayout pdBg;
	
	/** The tv progress message. */
	private TextView tvProgressMessage;
	
	/** The is master pull. */
	private boolean isMasterPull;
	
	/** The m activity. */
	private Activity mActivity;
	
	/** The tv version no. */
	private TextView tvVersionNo;
	
	/** The m username. */
	private String mUsername;
	
	/** The m password. */
	private String mPassword;
	
	/** The imei no. */
	private String imeiNo;
	
	/** The device model. */
	private String deviceModel;
	
	/** The version name. */
	private String versionName;
	
	/** The m c common ui. */
	private CommonUIUtility mCommonUI;
	
	/** The m context. */
	private Context mContext;
	
	/** The m synch type. */
	private SyncType mSynchType;
	
	/**
	 * The Enum SyncType.
	 */
	public enum SyncType {
		
		/** The force synch. */
		ForceSynch, 
 /** The backgound synch. */
 BackgroundSynch,

		/** The instant synch. */
		InstantSynch
	}

	/** The db util obj. */
	private DatabaseHelper dbUtilObj;
	
	/** The net util. */
	private NetworkUtility netUtil;
	
	/** The m user data. */
	private String[] mUserData;
	
	/** The m server time. */
	private String mServerTime = "";

	/** The start time in millis. */
	private long startTimeInMillis;
	
	/** The end time in millis. */
	private long endTimeInMillis;

	/** The m in msg obj. */
	private IncomingMessageParser mInMsgObj;
	
	/** The m msg q obj. */
	private MessageQueue mMsgQObj;

	/** The is executing. */
	public static boolean isExecuting = false;
	
	/** The TAG. */
	private String TAG = "Synchronization";
	
	/** The exception flag. */
	private boolean exceptionFlag = false;

	/** The error msg. */
	String errorMsg = "";

	/** The No of check sent data. */
	private int NoOfCheckSentData = 0;
	
	/** The No of received data. */
	private int NoOfReceivedData = 0;
	
	/** The No of sent data. */
	private int NoOfSentData = 0;

	/**
	 * Synchronize.
	 *
	 * @param mContext the m context
	 * @param tvProgressMessage the tv progress message
	 * @param pdBg the pd bg
	 * @param isMasterPull the is master pull
	 * @param mSynchType the m synch type
	 */
	public Synchronize(Context mContext, TextView tvProgressMessage,
			RelativeLayout pdBg, boolean isMasterPull, SyncType mSynchType) {
		// Static and shared by every instance. Each constructor sets it before any task starts,
		// and every ending branch of the chain clears it.
		isExecuting = true;
		this.mContext = mContext;
		this.pdBg = pdBg;
		this.tvProgressMessage = tvProgressMessage;
		this.isMasterPull = isMasterPull;
		this.mSynchType = mSynchType;
		init();
	}// end of constructor

	/**
	 * Synchronize.
	 *
	 * @param mContext the m context
	 * @param mSynchType the m synch type
	 */
	public Synchronize(Context mContext, SyncType mSynchType) {
		// No views or credentials are set here, so progress calls do nothing and isMasterPull
		// stays false.
		isExecuting = true;
		this.mContext = mContext;
		this.mSynchType = mSynchType;
		init();
	}// end of constructor

	/**
	 * Synchronize.
	 *
	 * @param mActivity the m activity
	 * @param mContext the m context
	 * @param pdBg the pd bg
	 * @param tvProgressMessage the tv progress message
	 * @param tvVersionNo the tv version no
	 * @param mUsername the m username
	 * @param mPassword the m password
	 * @param imeiNo the imei no
	 * @param deviceModel the device model
	 * @param versionName the version name
	 * @param reset the reset
	 * @param isMasterPull the is master pull
	 * @param mSynchType the m synch type
	 */
	public Synchronize(Activity mActivity, Context mContext,
			RelativeLayout pdBg, TextView tvProgressMessage,
			TextView tvVersionNo, String mUsername, String mPassword,
			String imeiNo, String deviceModel, String versionName,
			boolean reset, boolean isMasterPull, SyncType mSynchType) {
		isExecuting = true;
		this.mContext = mContext;
		this.pdBg = pdBg;
		this.tvProgressMessage = tvProgressMessage;
		this.isMasterPull = isMasterPull;
		this.mActivity = mActivity;
		this.tvVersionNo = tvVersionNo;
		this.mUsername = mUsername;
		this.mPassword = mPassword;
		this.imeiNo = imeiNo;
		this.deviceModel = deviceModel;
		this.versionName = versionName;
		this.mSynchType = mSynchType;
		init();
	}// end of constructor

	/**
	 * Inits the.
	 */
	private void init() {
		mUserData = new String[5];
		netUtil = new NetworkUtility(mContext);
		mInMsgObj = new IncomingMessageParser(mContext);
		mMsgQObj = new MessageQueue(mContext);

		// Only a force sync gets an alert helper, so only it shows alerts.
		if (mSynchType == SyncType.ForceSynch) {
			mCommonUI = new CommonUIUtility(mContext);
		}

		// A force or instant sync stops a running SynchService before its own chain starts. A
		// background sync leaves it running.
		if (mSynchType != SyncType.BackgroundSynch) {
			if (SynchService.isExecuting) {
				Intent intent = new Intent(mContext, SynchService.class);
				mContext.stopService(intent);
			}
		}

		String user_name = CommonFunctions.getSavedStringData(mContext,
				"userName", "");
		// Without a saved user name, no task is started and nothing past this point runs.
		if (StringUtility.isNullString(user_name)) {
			isExecuting = false;
			return;
		}
		dbUtilObj = new DatabaseHelper(mContext);
		// Starts the sync chain. Each step starts the next one from its onPostExecute, and only
		// when it succeeded and the network is online. The order is AuthenticateDeviceDB,
		// GetServerStatus, ReceiveStatusIDFromServer, UpdateServerSentBoxStatus, GetServerTime,
		// PullUnsyncData, PushUnsyncData, SendSynchLogVersionHistory, then syncTicket.
		new AuthenticateDeviceDB().execute();
	}// end of method

	/**
	 * Show error message.
	 *
	 * @param message the message
	 */
	private void showErrorMessage(String message) {

		// A force sync shows an alert. A background sync notifies the service instead. An instant
		// sync shows nothing.
		if (mSynchType == SyncType.ForceSynch) {
			if (mCommonUI != null) {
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
	 * Sets the progress.
	 *
	 * @param isShow the is show
	 * @param message the message
	 */
	private void setProgress(boolean isShow, String message) {

		// Background syncs never touch views. Without pdBg, for example with the two-argument
		// constructor, this does nothing.
		if (mSynchType != SyncType.BackgroundSynch) {
			try {
				if (pdBg == null) {
					return;
				}
				if (isShow) {
					pdBg.setVisibility(View.VISIBLE);

					if (tvProgressMessage != null)
						tvProgressMessage.setText(message);
				} else {
					pdBg.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				Log.e(TAG, "Error", e);
			}
		}
	}

	/**
	 * Master pull.
	 */
	private void masterPull() {
		// A background sync never starts a master pull.
		if (mSynchType != SyncType.BackgroundSynch)
			new MasterPull(mActivity, mContext, pdBg, tvProgressMessage,
					tvVersionNo, mUsername, mPassword, imeiNo, deviceModel,
					versionName, false);
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class PushUnsyncData.
	 */
	public class PushUnsyncData extends AsyncTask<Void, Void, Void> {

		/** The flag. */
		private boolean flag = false;
		
		/** The m error. */
		private String mError = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pushing Unsync Data to iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			String[] webResponse;
			try {
				ArrayList<SentBoxBean> msgResult = mMsgQObj
						.getMessagesForSync("F");
				// Counts messages read with flag "F", whether or not the server accepts them.
				NoOfSentData = msgResult.size();

				if (msgResult != null && msgResult.size() > 0) {
					JSONArray jSentArr = new JSONArray();
					for (int i = 0; i < msgResult.size(); i++) {
						String message = msgResult.get(i).getSENT_MESSAGE();
						// Only DELMSG messages have every COOMMAAEEZ replaced by two single quotes
						// before sending.
						if (message.startsWith("DELMSG")) {
							message = message
									.replaceAll("COOMMAAEEZ", "''");
						}

						JSONObject jSentDet = new JSONObject();
						String pname = msgResult.get(i).getPROCESS_NAME();
						String pKValue = msgResult.get(i)
								.getPROCESS_KEY_VALUE();
						if (pname.equalsIgnoreCase("INST_AnimalImage")
								|| pname.equalsIgnoreCase("UPD_AnimalImage")) {
							// For image processes, the metadata comes from the first image row for
							// the key. Every row from the cursor position onward adds one idx/img
							// entry.
							Cursor c = dbUtilObj.getAnimalImageByAnimalTagID(pKValue);
							try {
							if (DatabaseHelper.checkCursor(c)) {
								jSentDet.put("aID", c.getString(c.getColumnIndex("AnimalID")));
								jSentDet.put("pID", c.getString(c.getColumnIndex("PersonnelID")));
								jSentDet.put("mDt", c.getString(c.getColumnIndex("LastModifiedTime")));
								jSentDet.put("cDt", c.getString(c.getColumnIndex("CreatedDate")));
								jSentDet.put("cBy", c.getString(c.getColumnIndex("CreatedBy")));
								jSentDet.put("mBy", c.getString(c.getColumnIndex("ModifiedBy")));
								JSONArray jImgArray = new JSONArray();
								do {
									try {
										JSONObject jImgDet = new JSONObject();
										jImgDet.put("idx", c.getString(c.getColumnIndex("ImageIndex")));
										jImgDet.put("img", c.getString(c.getColumnIndex("Image")));
										jImgArray.put(jImgDet);
									} catch (JSONException e) {
										Log.e("Error", "Error", e);
										// Returns from doInBackground, so no message of this batch
										// is sent. flag stays false, so the chain still continues.
										return null;
									}
									if (c.moveToNext() == false) {
										break;
									}
								} while (true);
								jSentDet.put("img", jImgArray);
							}
							} finally {
								if (c != null) {
									c.close();
								}
							}
						}
						
						JSONObject jObj = makeUnsyncDataJSONObj(String.valueOf(msgResult.get(i).getSENT_BOX_NO()), 
								message,pname, pKValue, jSentDet);
						jSentArr.put(jObj);
					}// end of for

					webResponse = WebService.PushUnsynchDataPhone(
							mUserData[0], mUserData[1], mUserData[2] ,jSentArr.toString());
					
					if (!StringUtility.isNullString(webResponse[1])) {
						mError = webResponse[1];
						flag = true;
					} else {
						Gson gson = new Gson();
						ResPushUnSynchData_VO unsynchData_vo = gson.fromJson(webResponse[0],ResPushUnSynchData_VO.class);

						// Each returned SBN is marked "T" on success, or "E" with its error
						// message.
						for (PushUnSynchData_VO objResReplyStatus : unsynchData_vo.ResIncomingMessage) {
							if (objResReplyStatus.status) {
								// If success
								mMsgQObj.updateSentBoxReplyStatusFlag("T",
										String.valueOf(objResReplyStatus.SBN));
							} else {
								// If error
								mMsgQObj.updateSentBoxReplyStatusFlag("E",
										String.valueOf(objResReplyStatus.SBN),
										objResReplyStatus.errMsg);
							}
						}// end of for
					}// end of else
				}// end of if
			} catch (Exception e) {
				// Any exception, including a failed JSON parse, ends the chain through the flag
				// branch.
				flag = true;
			}

			return null;
		}// end of method
		
		/**
		 * Make unsync data json obj.
		 *
		 * @param sBN the s bn
		 * @param msg the msg
		 * @param pnm the pnm
		 * @param kV the k v
		 * @param Img the img
		 * @return the jSON object
		 */
		private JSONObject makeUnsyncDataJSONObj(String sBN,String msg,
				String pnm,String kV, JSONObject Img) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("SBN", sBN);
				jObj.put("Msg", msg);
				jObj.put("pNm", pnm);
				jObj.put("PKV", kV);
				jObj.put("Img", Img);
			} catch (JSONException e) {
				Log.e("Error", "Error", e);
				return null;
			}
			return jObj;
		}// method over

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
		}// end of post execution method

	}// end of AsynTask class

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class PullUnsyncData.
	 */
	public class PullUnsyncData extends AsyncTask<Void, String, Void> {

		/** The flag. */
		private boolean flag = false;
		
		/** The m error. */
		private String mError = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pulling Unsync Data from iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onProgressUpdate(Progress[])
		 */
		@Override
		protected void onProgressUpdate(String... progress) {
			super.onProgressUpdate(progress);
			setProgress(true, progress[0]);
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		protected Void doInBackground(Void... params) {
			try {
			String[] webResponse = WebService.PullUnsynchDataAndroid(
					mUserData[0], mUserData[1]);
			if (!StringUtility.isNullString(webResponse[1])) {
				mError = webResponse[1];
				flag = true;
			} else {
				// A non-empty second element of the response is treated as an error. Otherwise the
				// first element is the JSON body.
				publishProgress("Processing received data...");
				Gson gson = new Gson();
				ResPullUnsynchDataAndroid_VO pullUnsyncData_vo = gson.fromJson(
						webResponse[0], ResPullUnsynchDataAndroid_VO.class);

				if (pullUnsyncData_vo.status) {
					parseXml(pullUnsyncData_vo.msgs);
				} else {
					mError = pullUnsyncData_vo.errMsg;
					flag = true;
				}
			}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
			}
			// Runs whether the pull succeeded or not, so pending inbox queries are executed even
			// after an error response.
			parseXml_test();
			return null;
		}// end of method

		/**
		 * Parses the xml.
		 *
		 * @param lstinboxMsgs the lstinbox msgs
		 */
		public void parseXml(List<PullUnsynchDataAndroid_VO> lstinboxMsgs) {
			try {
				// Counts messages received, not images, and is reported by
				// SendSynchLogVersionHistory.
				NoOfReceivedData = lstinboxMsgs.size();
				for (PullUnsynchDataAndroid_VO objIneotifyData : lstinboxMsgs) {
					mInMsgObj.insertIntoInbox(objIneotifyData.Msg, "T",
							objIneotifyData.pNm, objIneotifyData.PKV,
							objIneotifyData.SBN);

					// If Animal Image
					if (objIneotifyData.pNm
							.equalsIgnoreCase("INST_AnimalImage")
							|| objIneotifyData.pNm
									.equalsIgnoreCase("UPD_AnimalImage")) {
						if (objIneotifyData.Img != null
								&& objIneotifyData.Img.size() > 0) {
							// Pending inbox rows are executed before this message's image rows are
							// inserted.
							mInMsgObj
									.executeXmlQuery();

							for (PullUnsynchDataAndroid_Img_VO objImagDetail : objIneotifyData.Img) {
								String Errmsg = mInMsgObj
										.insertIntoAnimalImage(objImagDetail.aID,
												objImagDetail.idx,
												objImagDetail.img);
								// The first failing image marks this inbox entry "E" and skips the
								// message's remaining images. Other messages still proceed.
								if (!StringUtility.isNullString(Errmsg)) {
									mInMsgObj.updateInboxReplyStatusFlag("E",
											objIneotifyData.SBN, Errmsg);
									break;
								}
							}// end of for
						}// end of if
					}
				}// end of for
				mInMsgObj.executeXmlQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				mError = e.getMessage();
				flag = true;
			}
		}// end of method

		/**
		 * Parses the xml_test.
		 */
		public void parseXml_test() {
			try {
				mInMsgObj.executeXmlQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
					// Reached only after a successful pull while online.
					new PushUnsyncData().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}// end of execution method

	}// end of Asynctask

	// //////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class SendSynchLogVersionHistory.
	 */
	public class SendSynchLogVersionHistory extends AsyncTask<Void, Void, Void> {

		/** The flag. */
		private boolean flag = false;
		
		/** The m error. */
		private String mError = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Pushing Unsync Data to iNotify Server...");
			// Taken when this task starts, so the logged duration covers authentication through
			// the push. It does not cover this log call or the ticket sync.
			endTimeInMillis = Calendar.getInstance().getTimeInMillis();
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			// User data is read again from the database before logging.
			mUserData = dbUtilObj.getUserData();
			// The duration is whole elapsed minutes modulo 60, from authentication start to the
			// start of this task. For example, 125000 ms gives 2, and 62 minutes also gives 2. The
			// version literal must match the one sent in AuthenticateDeviceDB.
			String resultSynchLog = WebService.SendSynchLogVersionHistory(
					mUserData[0], mUserData[1], "1.32.93",
					String.valueOf(NoOfReceivedData),
					String.valueOf(NoOfSentData),
					String.valueOf((((endTimeInMillis - startTimeInMillis) / (1000 * 60)) % 60)));

			Log.i("SendSynchLogVersionHistory", ":" + resultSynchLog);
			return null;
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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

				if (isMasterPull) {
					// Because isShow is false, this message is not displayed. The overlay is just
					// hidden.
					setProgress(false,
							"Synchronization Successful.. Proceeding to Master Pull...");
					masterPull();
					// isExecuting is cleared here, before syncTicket runs.
					isExecuting = false;
				} else {
					VersionCheck v = new VersionCheck(mContext, pdBg,tvProgressMessage,null,false);
					v.execute();
					setProgress(false, "");
					isExecuting = false;
				}
				
				// The ticket sync runs after both branches. Offline, success is reported without
				// it.
				if (netUtil.isOnline()) {
					new syncTicket().execute();
				} else {
					showErrorMessage("Synchronization Successful");
				}

			}

		}// end of execution method

	}// end of Asynctask

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class AuthenticateDeviceDB.
	 */
	public class AuthenticateDeviceDB extends AsyncTask<Void, Void, Void> {

		/** The flag. */
		Boolean flag = false;
		
		/** The m error message. */
		String mErrorMessage = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			// Start of the timed span that SendSynchLogVersionHistory reports.
			startTimeInMillis = Calendar.getInstance().getTimeInMillis();
			setProgress(true, "Authenticating database with iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			mUserData = dbUtilObj.getUserData();
			String[][] parameters = new String[3][2];
			parameters[0][0] = "UserID";
			parameters[0][1] = mUserData[0];
			parameters[1][0] = "DeviceID";
			parameters[1][1] = mUserData[1];
			parameters[2][0] = "AppVersion";
			parameters[2][1] = "1.32.93";
			String[] headers = new String[] {
					"AuthenticateDeviceDatabaseResult", "ErrorMsg" };
			String[][] finalResult;

			try {
				Log.d(TAG, "Attempting web call!!");
				finalResult = WebService.webRequest(
						"AuthenticateDeviceDatabase", mContext, parameters,
						headers);

				// Only the text "true", in any case, counts as accepted. Any other value,
				// including null, is a rejection with the message from the second header.
				Boolean result = Boolean.valueOf(Boolean
						.parseBoolean(finalResult[0][1]));
				if (!result) {
					flag = true;
					mErrorMessage = finalResult[1][1];
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				// exceptionFlag belongs to the outer object and is never cleared. Once set, every
				// later onPostExecute of this instance reports the server as not responding.
				exceptionFlag = true;
				mErrorMessage = "iNotify Server not responding.\n Please Try again in some time";
			}

			return null;
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");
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
		}// end of post execution method

	}// end of Asynctask

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class GetServerStatus.
	 */
	public class GetServerStatus extends AsyncTask<Void, Void, String> {

		/** The flag. */
		private boolean flag = false;
		
		/** The m handshake ids. */
		private StringBuilder mHandShakeIds;

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Getting Status of transactions from iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(Void... params) {

			String[][] parameters = new String[3][2];
			parameters[0][0] = "UserCode";
			parameters[0][1] = mUserData[0];
			parameters[1][0] = "DeviceID";
			parameters[1][1] = mUserData[1];
			parameters[2][0] = "HandShakeIdsCommaSeperated";

			ArrayList<SentBoxBean> msgResult = mMsgQObj
					.getMessagesForSync("T");

			// With no "T" messages, no request is made and null is returned with flag false, so
			// the chain continues.
			if (msgResult != null && msgResult.size() > 0) {
				mHandShakeIds = new StringBuilder();
				for (int i = 0; i < msgResult.size(); i++) {
					// Joins the sent box numbers of messages flagged "T" with commas and no
					// trailing comma: 12, 15 and 20 become "12,15,20".
					mHandShakeIds.append(msgResult.get(i).getSENT_BOX_NO());
					if (i != (msgResult.size() - 1)) {
						// If not last element, append comma
						mHandShakeIds.append(",");
					}
				}
				parameters[2][1] = mHandShakeIds.toString();

				String[] headers = new String[] { "ErrorMsg",
						"StatusXMLOutput" };

				try {
					Log.d(TAG, "Attempting web call!!");
					String[][] finalResult = WebService.webRequest(
							"GettingDeviceSenBoxStatusFromServerInboxAndroid",
							mContext, parameters, headers);

					if (finalResult[1][1].equals("")
							|| finalResult[1][1].equals("anyType{}")) {
						if (finalResult[0][1].equals("anyType{}")
								|| finalResult[0][1].equals("")) {
							flag = false;
						} else {
							flag = true;
							return finalResult[0][1];
						}
					} else {
						parseXml(finalResult[1][1]);
					}
				} catch (Exception e) {
					Log.e("Error", "Error", e);
					exceptionFlag = true;
				}
			}
			return null;
		}// end of doInbackground method

		/**
		 * Parses the xml.
		 *
		 * @param xmlinput the xmlinput
		 */
		public void parseXml(String xmlinput) {
			SentBoxStatusXmlNodeParser statusFromServerXmlParser;
			XmlNode rootNode;
			KXmlParser xmlParser = null;
			try {
				xmlParser = new KXmlParser();
				statusFromServerXmlParser = new SentBoxStatusXmlNodeParser();
				ByteArrayInputStream xmlInputStream = new ByteArrayInputStream(
						xmlinput.getBytes());
				xmlParser.setInput(new InputStreamReader(xmlInputStream));
				rootNode = statusFromServerXmlParser.parseXML(xmlParser, true);
				Log.d(TAG, "XMLJOHNDOE:" + rootNode);
				String[] sentBoxNoNodes = statusFromServerXmlParser
						.getSentBoxNo();
				String[] replyStatusNodes = statusFromServerXmlParser
						.getReplyStatus();
				String[] errorMessageNodes = statusFromServerXmlParser
						.getErrorMessage();

				if (sentBoxNoNodes != null && sentBoxNoNodes.length > 0) {
					// The three arrays are read by the same index, so replyStatusNodes must be
					// at least as long as sentBoxNoNodes. A shorter array throws, and the
					// exception is caught and logged below. A missing error text keeps ERR_LOG.
					for (int z = 0; z < sentBoxNoNodes.length; z++) {
						mMsgQObj.updateSentBoxReplyStatusFlag(
								replyStatusNodes[z], sentBoxNoNodes[z],
								z < errorMessageNodes.length ? errorMessageNodes[z] : null);
					}
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}

		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
					new ReceiveStatusIDFromServer().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}// end of execution method

	}// end of AsynTask

	// //////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class ReceiveStatusIDFromServer.
	 */
	public class ReceiveStatusIDFromServer extends
			AsyncTask<Void, Void, String> {

		/** The flag. */
		private boolean flag = false;

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Getting Status of transactions from iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(Void... params) {

			String[][] parameters = new String[2][2];
			parameters[0][0] = "UserID";
			parameters[0][1] = mUserData[0];
			parameters[1][0] = "DeviceID";
			parameters[1][1] = mUserData[1];

			String[] headers = new String[] { "ErrorMsg",
					"ServerSetboxNumbersCommaSeparate" };

			try {
				Log.d(TAG, "Attempting web call!!");
				String[][] finalResult = new HttpEngine()
						.webRequest(
								"GettingServerSenBoxLastUnsynchMsgsNumbersAndroid",
								mContext, parameters, headers);

				if (!finalResult[1][1].equals("")
						|| finalResult[0][1].equals("anyType{}")
						|| finalResult[0][1].equals("")) {
					StringUtility.split(finalResult[1][1], ',');
					return finalResult[1][1];
				} else {
					flag = true;
					return finalResult[0][1];
				}
			} catch (Exception e) {
				Log.e("Error", "Error", e);
				exceptionFlag = true;
			}

			return null;
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
					// The comma-separated server sent box numbers become the input of
					// UpdateServerSentBoxStatus.
					new UpdateServerSentBoxStatus().execute(result);
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}// end of execution method

	}// end of Asynctask

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class UpdateServerSentBoxStatus.
	 */
	public class UpdateServerSentBoxStatus extends AsyncTask<String, Void, String> {

		/** The flag. */
		private boolean flag = false;

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true,
					"Updating Status of transactions to iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected String doInBackground(String... successSentBox) {
			Log.i("System out", "Do in 1 : ");
			String[] successSentBoxNumbers = StringUtility.split(
					successSentBox[0], ',');
			// With nothing to split, no request is made and the chain continues to GetServerTime.
			if (successSentBoxNumbers != null && successSentBoxNumbers.length > 0) {
				String[][] parameters = new String[3][2];
				parameters[0][0] = "UserID";
				parameters[0][1] = mUserData[0];
				parameters[1][0] = "DeviceID";
				parameters[1][1] = mUserData[1];
				parameters[2][0] = "XMLInputStatuses";

				Log.i("System out", "Do XMl in 2 : ");
				ArrayList<XmlNodeBean> xmlNodeBeans = new ArrayList<XmlNodeBean>();
				for (int i = 0; i < successSentBoxNumbers.length; i++) {
					XmlNodeBean xmlbean = mInMsgObj
							.getDataFromInboxForUpdatingServerSentBox(successSentBoxNumbers[i]);
					if (xmlbean != null) {
						xmlNodeBeans.add(xmlbean);
					}
				}
				Log.i("System out", "Do XMl in 3 : ");
				// Sent box numbers with no matching inbox data are dropped. If none match, no
				// request is made.
				if (xmlNodeBeans.size() > 0) {

					// Convert the beans to the status XML sent to the server.
					parameters[2][1] = writeXml(xmlNodeBeans);
					String[] headers = new String[] {
							"UpdateServerSentBoxStatusesAndroidResult",
							"ErrorMsg" };

					try {
						Log.i("System out", "Do XMl in 4 : ");
						Log.d(TAG, "Attempting web call!!");

						String[][] finalResult = new HttpEngine().webRequest(
								"UpdateServerSentBoxStatusesAndroid", mContext,
								parameters, headers);
						Log.i("System out", "Do XMl in 5 : ");
						// Anything other than "true" stops the chain, and the result text is shown
						// as the error.
						if (!Boolean.parseBoolean(finalResult[0][1])) {
							Log.i("System out", "Do XMl in 7 : ");
							flag = true;
							return finalResult[0][1];
						} else {
							Log.i("System out", "Do XMl in 6 : ");
							// The second value is a comma-separated list of inbox codes. Each code
							// is marked "T".
							if (!finalResult[1][1].equals("anyType{}")) {
								String[] UpdateStatusErrorCodes = StringUtility
										.split(finalResult[1][1], ',');
								for (int k = 0; k < UpdateStatusErrorCodes.length; k++) {
									mInMsgObj.updateInboxReplyStatusFlag("T",
											UpdateStatusErrorCodes[k]);
								}
							}
						}
					} catch (Exception e) {
						Log.e("Error", "Error", e);
						exceptionFlag = true;
					}
				} else {
					Log.i("System out", "XML nahi banraaa... :(");
					Log.d(TAG, "XML nahi banraaa... :(");
				}
			} else {
				Log.d(TAG, "No inbox messages to send status... :(");
			}
			return null;
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
		}// end of getexecution method

		/**
		 * Write xml.
		 *
		 * @param xmlNodeBeans the xml node beans
		 * @return the string
		 */
		private String writeXml(ArrayList<XmlNodeBean> xmlNodeBeans) {
			// Builds DS > DT* > INBOX_CODE, REPLY_STATUS, ERR_LOG, with one DT per bean in list
			// order.
			XmlSerializer serializer = Xml.newSerializer();
			StringWriter writer = new StringWriter();
			try {
				serializer.setOutput(writer);
				// start DS
				serializer.startTag("", "DS");

				for (XmlNodeBean obj : xmlNodeBeans) {
					serializer.startTag("", "DT");
					// inboxCode
					serializer.startTag("", "INBOX_CODE");
					serializer.text(obj.getInboxCOde());
					serializer.endTag("", "INBOX_CODE");
					// replystatus
					serializer.startTag("", "REPLY_STATUS");
					serializer.text(obj.getStatusFlag());
					serializer.endTag("", "REPLY_STATUS");
					// errorlog
					serializer.startTag("", "ERR_LOG");
					// ERR_LOG has its single quotes doubled. A null message is written as an empty
					// element so every DT keeps all three children.
					if (obj.getErrorMessage() != null)
						serializer.text(obj.getErrorMessage().replaceAll("'",
								"''"));
					else
						serializer.text("");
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
	}// end of AsynTask

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class GetServerTime.
	 */
	public class GetServerTime extends AsyncTask<Void, Void, Void> {

		/** The flag. */
		Boolean flag = false;
		
		/** The flag server date time. */
		boolean flagServerDateTime = false;

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Getting Time from iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {

			String[] headers = new String[] { "getDateOfServerAndroidResult",
					"ServerDateTime" };

			try {
				Log.d(TAG, "Attempting web call!!");
				String[][] finalResult = new HttpEngine().webRequest(
						"getDateOfServerAndroid",

						mContext, null, headers);

				Boolean result = Boolean.valueOf(Boolean
						.parseBoolean(finalResult[0][1]));
				if (result) {
					mServerTime = finalResult[1][1];
					// The last sync date and the saved server time are both written before the
					// clock check, so they are stored even when the device clock is later
					// rejected.
					dbUtilObj.updateLastSyncDate(mServerTime);

					Log.v("getDateOfServerAndroid", mServerTime + "");
					Calendar serverCalendar = DateUtility.getCalendar(mServerTime);
					Calendar currentCalendar = Calendar.getInstance();
					Calendar serverCalendar_minus_30_min = DateUtility.getCalendar(mServerTime);
					Calendar serverCalendar_plus_30_min = DateUtility.getCalendar(mServerTime);
					serverCalendar_minus_30_min.add(Calendar.MINUTE, -MasterPull.ALLOWED_TIME_VARIATION);
					serverCalendar_plus_30_min.add(Calendar.MINUTE, MasterPull.ALLOWED_TIME_VARIATION);

					// The device clock must be within 30 minutes either side of the server time.
					// With a server time of 10:00, any device time before 09:30 or after 10:30
					// sets flagServerDateTime.
					if (currentCalendar.before(serverCalendar_minus_30_min) || currentCalendar.after(serverCalendar_plus_30_min)) {
						flagServerDateTime = true;
					}

					Log.v("server date",
							DateUtility.getFormatedDate(serverCalendar,
									"yyyy-MM-dd HH:mm:ss.SSS") + "");
					Log.i("device date",
							DateUtility.getFormatedDate(currentCalendar,
									"yyyy-MM-dd HH:mm:ss.SSS") + "");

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
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			Log.d(TAG, "In post execute");
			setProgress(false, "");
			// A wrong device clock is reported before the exception and failure flags, and it ends
			// the chain before any data is pulled.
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
					// The pull runs before the push, so incoming data is stored before local
					// unsynced messages are sent.
					new PullUnsyncData().execute();
				} else {
					showErrorMessage("No Internet Connectivity!!");
					isExecuting = false;
				}
			}
		}// end of execution

	}// end of AsynTask

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class CheckUnsyncData.
	 */
	@Deprecated
	private class CheckUnsyncData extends AsyncTask<Void, Void, Void> {

		/** The flag. */
		private boolean flag = false;
		
		/** The m error. */
		private String mError = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Checking Unsync Data to iNotify Server...");
		}// end of method

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			String[] webResponse;
			try {
				ArrayList<SentBoxBean> msgResult = mMsgQObj
						.getMessagesForSync("F");
				NoOfCheckSentData = msgResult.size();

				if (msgResult != null && msgResult.size() > 0) {
					JSONArray jSentArr = new JSONArray();
					for (int i = 0; i < msgResult.size(); i++) {
						String message = msgResult.get(i).getSENT_MESSAGE();
						if (message.startsWith("DELMSG")) {
							message = message
									.replaceAll("COOMMAAEEZ", "''");
						}
						
						JSONObject jObj = makeUnsyncDataJSONObj(String.valueOf(msgResult.get(i).getSENT_BOX_NO()), 
								message,msgResult.get(i).getPROCESS_NAME(), msgResult.get(i).getPROCESS_KEY_VALUE());
						jSentArr.put(jObj);
					}// end of for

					webResponse = WebService.CheckPushData(
							mUserData[0], mUserData[1], mUserData[2] ,jSentArr.toString());
					
					if (!StringUtility.isNullString(webResponse[1])) {
						flag = true;
					} else {
						Gson gson = new Gson();
						ResCheckPushMessages_VO checkUnsynchData_vo = gson.fromJson(webResponse[0],ResCheckPushMessages_VO.class);

						for (CheckMessage_VO checkMessage_VO : checkUnsynchData_vo.ResCheckMessage) {
							// Only entries with status "E" are copied into the check sent box and
							// marked on the sent box.
							if (checkMessage_VO.status.equalsIgnoreCase("E")) {
								mInMsgObj.insertIntoCheckSentbox(checkMessage_VO.exeMsg,
										"T",checkMessage_VO.pNm,checkMessage_VO.PKV,checkMessage_VO.SBN);
								mMsgQObj.updateSentBoxReplyStatusFlag(checkMessage_VO.status, checkMessage_VO.SBN, checkMessage_VO.statusMsg);
							}
						}// end of for
						
						parseXml_test();
					}// end of else
					
				}// end of if
			} catch (Exception e) {
				flag = true;
			}

			return null;
		}// end of method

		/**
		 * Parses the xml_test.
		 */
		public void parseXml_test() {
			try {
				mInMsgObj.executeCheckSentBoxErrorQuery();
			} catch (Exception e) {
				Log.e("Error", "Error", e);
			}
		}// end of method

		/**
		 * Make unsync data json obj.
		 *
		 * @param sBN the s bn
		 * @param msg the msg
		 * @param pnm the pnm
		 * @param kV the k v
		 * @return the jSON object
		 */
		private JSONObject makeUnsyncDataJSONObj(String sBN,String msg,
				String pnm,String kV) {
			JSONObject jObj = new JSONObject();
			try {
				jObj.put("SBN", sBN);
				jObj.put("Msg", msg);
				jObj.put("pNm", pnm);
				jObj.put("PKV", kV);
			} catch (JSONException e) {
				Log.e("Error", "Error", e);
				return null;
			}
			return jObj;
		}// method over

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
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
		}// end of execution method

	}// end AsyncTask

	// ////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * The Class syncTicket.
	 */
	public class syncTicket extends AsyncTask<Void, Void, Void> {

		/** The web response. */
		String webResponse = "";

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPreExecute()
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			setProgress(true, "Please wait sync ticket...");
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#doInBackground(Params[])
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try {
				mUserData = dbUtilObj.getUserData();
				String[][] parameters = new String[2][2];
				parameters[0][0] = "authKey";
				parameters[0][1] = "nddb";
				parameters[1][0] = "PersonnelID";
				parameters[1][1] = mUserData[0];

				HttpEngine he1 = new HttpEngine();
				webResponse = he1.webRequestTicket(
						ticketServiceClass.SOAP_ACTION,
						ticketServiceClass.NAMESPACE,
						ticketServiceClass._GetTickets, parameters);

			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		/**
		 * Reads a ticket field with its single quotes doubled, for use inside an SQL string literal.
		 *
		 * @param ticket the ticket
		 * @param key the key
		 * @return the escaped value
		 * @throws JSONException if the key is missing
		 */
		private String sqlValue(JSONObject ticket, String key) throws JSONException {
			// Values are spliced into SQL string literals, so each single quote is doubled:
			// farmer's becomes farmer''s. getString throws when the key is absent, which stops the
			// loop at that ticket while rows already inserted stay.
			return ticket.getString(key).replace("'", "''");
		}

		/* (non-Javadoc)
		 * @see android.os.AsyncTask#onPostExecute(java.lang.Object)
		 */
		protected void onPostExecute(Void result) {

			// Cleared, and success reported, before the ticket rows are written.
			isExecuting = false;
			setProgress(false, "");
			showErrorMessage("Synchronization Successful");
			String query = "";
			try {
				if (!webResponse.equalsIgnoreCase("invalid")) {
					JSONArray ticketInnerObj = new JSONArray(webResponse);

					// delete all ticket
					query = "Delete from callCenter_ticketBucket";
					// Every local ticket row is deleted before the response is applied, so the
					// table ends up holding only the tickets in this response. Only a response
					// that parses as a ticket array leads to this delete.
					dbUtilObj.ExecuteSql(query);
					for (int i = 0; i < ticketInnerObj.length(); i++) {
						JSONObject ticket = new JSONObject();
						ticket = ticketInnerObj.getJSONObject(i);

						// The table was just emptied, so this lookup only finds a ticketID that
						// appeared earlier in this same response. A repeated ticketID updates only
						// ticketStatusID and keeps the other columns from its first occurrence.
						Cursor crGetTicket = dbUtilObj
								.ExecuteRawSql("select ticketID from  callCenter_ticketBucket where ticketID = '"
										+ sqlValue(ticket, "ticketID") + "'");
						boolean ticketFound = DatabaseHelper.checkCursor(crGetTicket);
						if (crGetTicket != null) {
							crGetTicket.close();
						}
						if (!ticketFound) {
							query = "insert into callCenter_ticketBucket (ticketID , tagNumber , OwnerUniqID , OWNERNAME , MOBILENO , StateID , StateName , DistrictID , DistrictName , TehsilID , TehsilName , VillageID , VillageName , farmerAddress , serviceTypeID , ServiceName , serviceCode , LanguageID , ticketStatusID , createdDate , modifiedDate , ticketFrom , PersonnelID , UserName , ReasonID , remark , CreatedBy , ModifiedBy, EmergencyTicket) VALUES ('"
									+ sqlValue(ticket, "ticketID")
									+ "','"
									+ sqlValue(ticket, "tagNumber")
									+ "','"
									+ sqlValue(ticket, "OwnerUniqID")
									+ "','"
									+ sqlValue(ticket, "OWNERNAME")
									+ "','"
									+ sqlValue(ticket, "MOBILENO")
									+ "','"
									+ sqlValue(ticket, "StateID")
									+ "','"
									+ sqlValue(ticket, "StateName")
									+ "','"
									+ sqlValue(ticket, "DistrictID")
									+ "','"
									+ sqlValue(ticket, "DistrictName")
									+ "','"
									+ sqlValue(ticket, "TehsilID")
									+ "','"
									+ sqlValue(ticket, "TehsilName")
									+ "','"
									+ sqlValue(ticket, "VillageID")
									+ "','"
									+ sqlValue(ticket, "VillageName")
									+ "','"
									+ sqlValue(ticket, "farmerAddress")
									+ "','"
									+ sqlValue(ticket, "serviceTypeID")
									+ "','"
									+ sqlValue(ticket, "ServiceName")
									+ "','"
									+ sqlValue(ticket, "serviceCode")
									+ "','"
									+ sqlValue(ticket, "LanguageID")
									+ "','"
									+ sqlValue(ticket, "ticketStatusID")
									+ "','"
									+ sqlValue(ticket, "createdDate")
									+ "','"
									+ sqlValue(ticket, "modifiedDate")
									+ "','"
									+ sqlValue(ticket, "ticketFrom")
									+ "','"
									+ sqlValue(ticket, "PersonnelID")
									+ "','"
									+ sqlValue(ticket, "UserName")
									+ "','"
									+ sqlValue(ticket, "ReasonID")
									+ "','"
									+ sqlValue(ticket, "remark")
									+ "','"
									+ sqlValue(ticket, "CreatedBy")
									+ "','"
									+ sqlValue(ticket, "ModifiedBy")
									+ "','"
									+ sqlValue(ticket,
											"EmergencyTicket")
									+ "') ";

							dbUtilObj.ExecuteSql(query);
						} else {
							query = "UPDATE callCenter_ticketBucket SET ticketStatusID='"
									+ sqlValue(ticket, "ticketStatusID")
									+ "' WHERE ticketID='"
									+ sqlValue(ticket, "ticketID") + "'";
							dbUtilObj.ExecuteSql(query);
						}
					}

				}

				try {
					// Only a NewDashboard context gets its pie chart refreshed.
					if (mContext instanceof NewDashboard) {
						((NewDashboard) mContext).refreshPieChart();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}
}
