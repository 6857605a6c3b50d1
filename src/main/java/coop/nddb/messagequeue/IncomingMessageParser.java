package coop.nddb.messagequeue;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.base.Log;
import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.StringUtility;
import coop.nddb.webservices.XmlNodeBean;

import java.util.ArrayList;

/**
 * The device's inbox (TT_INBOX): messages pulled from the head office are stored with the server's sent box number
 * (HAND_SHAKE_ID), then run: each message holds the SQL statements that bring the device's tables up to the head
 * office's. A message that ran is marked "S", one that failed "E" with the error; once the server has taken that
 * status it is marked "T".
 */
public class IncomingMessageParser {

	private static final String TAG = "IncomingMessageParser";
	/** RECV_TYPE of a pulled message and of a sent message the server sent back to be undone. */
	private static final String PULLED = "PULL", CHECK = "CHECK";

	private DatabaseHelper dbUtilObj;

	public IncomingMessageParser(Context context) {
		dbUtilObj = new DatabaseHelper(context);
	}

	/** Stores a pulled message as not yet run (COMPLETE_STATUS 'N'). */
	public void insertIntoInbox(String message, String status, String processName, String keyValue, String sentBoxNo) {
		insert(message, status, processName, keyValue, sentBoxNo, PULLED);
	}

	/** Stores a message that the server found in error, to be run like an inbox message. */
	public void insertIntoCheckSentbox(String message, String status, String processName, String keyValue, String sentBoxNo) {
		insert(message, status, processName, keyValue, sentBoxNo, CHECK);
	}

	private void insert(String message, String status, String processName, String keyValue, String sentBoxNo, String recvType) {
		String[] user = dbUtilObj.getUserData();
		dbUtilObj.openWritable().execSQL("INSERT INTO TT_INBOX (RECV_DATE, CELL_NO, MESSAGE, USER_CODE, IMEI_NO, RECV_TYPE, REPLY_STATUS, "
				+ "CREATED_DATE, PROCESS_NAME, PROCESS_KEY_VALUE, HAND_SHAKE_ID, COMPLETE_STATUS) VALUES (STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), "
				+ "?, ?, ?, ?, ?, ?, STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), ?, ?, ?, 'N')",
				new Object[] { user[2], message, user[0], user[1], recvType, status, processName, keyValue, sentBoxNo });
	}

	/** Runs every pulled message not yet run, in the order they came. */
	public void executeXmlQuery() {
		execute(PULLED);
	}

	public void executeCheckSentBoxErrorQuery() {
		execute(CHECK);
	}

	private void execute(String recvType) {
		Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT HAND_SHAKE_ID, MESSAGE, PROCESS_NAME FROM TT_INBOX "
				+ "WHERE RECV_TYPE = ? AND COMPLETE_STATUS = 'N' ORDER BY INBOX_CODE", new String[] { recvType });
		if (!DatabaseHelper.checkCursor(cursor))
			return;
		ArrayList<String[]> messages = new ArrayList<String[]>();
		do {
			messages.add(new String[] { cursor.getString(0), cursor.getString(1), cursor.getString(2) });
		} while (cursor.moveToNext());
		cursor.close();
		for (String[] message : messages) {
			String error = dbUtilObj.ExecuteSql(splitStatements(message[1]), message[2]);
			dbUtilObj.openWritable().execSQL("UPDATE TT_INBOX SET COMPLETE_STATUS = 'Y', REPLY_STATUS = ?, ERR_LOG = ?, "
					+ "REPLY_DATE = STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime') WHERE HAND_SHAKE_ID = ? AND RECV_TYPE = ?",
					new Object[] { StringUtility.isNullString(error) ? "S" : "E", error, message[0], recvType });
			if (!StringUtility.isNullString(error))
				Log.e(TAG, "Message " + message[0] + ": " + error);
		}
	}

	/** The statements of a message, split at each ';' outside quotes. */
	private static ArrayList<String> splitStatements(String message) {
		ArrayList<String> statements = new ArrayList<String>();
		if (message == null)
			return statements;
		StringBuilder statement = new StringBuilder();
		char quote = 0;
		for (char c : message.toCharArray()) {
			if (quote == 0 && c == ';') {
				if (statement.toString().trim().length() > 0)
					statements.add(statement.toString().trim());
				statement.setLength(0);
				continue;
			}
			if (quote == 0 && (c == '\'' || c == '"'))
				quote = c;
			else if (c == quote)
				quote = 0;
			statement.append(c);
		}
		if (statement.toString().trim().length() > 0)
			statements.add(statement.toString().trim());
		return statements;
	}

	/** Stores one image of an animal; "" when stored, else the error. */
	public String insertIntoAnimalImage(String animalID, int imageIndex, String image) {
		try {
			dbUtilObj.openWritable().execSQL("INSERT OR REPLACE INTO AnimalImage (AnimalID, ImageIndex, Image, IS_SYNC) VALUES (?, ?, ?, 1)",
					new Object[] { animalID, imageIndex, image });
			return "";
		} catch (Exception e) {
			Log.e(TAG, "Error", e);
			return String.valueOf(e.getMessage());
		}
	}

	public void updateInboxReplyStatusFlag(String status, String sentBoxNo) {
		updateInboxReplyStatusFlag(status, sentBoxNo, null);
	}

	/** Sets the status of the pulled message with the server's sent box number; an error text only when given. */
	public void updateInboxReplyStatusFlag(String status, String sentBoxNo, String error) {
		dbUtilObj.openWritable().execSQL("UPDATE TT_INBOX SET REPLY_STATUS = ?, ERR_LOG = COALESCE(?, ERR_LOG), "
				+ "REPLY_DATE = STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime') WHERE HAND_SHAKE_ID = ? AND RECV_TYPE = ?",
				new Object[] { status, error, sentBoxNo, PULLED });
	}

	/** The run status of the pulled message with the server's sent box number, or null when it has none yet. */
	public XmlNodeBean getDataFromInboxForUpdatingServerSentBox(String sentBoxNo) {
		Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT REPLY_STATUS, ERR_LOG FROM TT_INBOX WHERE HAND_SHAKE_ID = ? "
				+ "AND RECV_TYPE = ? AND REPLY_STATUS IN ('S', 'E')", new String[] { sentBoxNo, PULLED });
		XmlNodeBean bean = DatabaseHelper.checkCursor(cursor) ? new XmlNodeBean(sentBoxNo, cursor.getString(0), cursor.getString(1)) : null;
		dbUtilObj.closeCursor(cursor);
		return bean;
	}
}
