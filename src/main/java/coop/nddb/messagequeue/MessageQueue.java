package coop.nddb.messagequeue;

import android.content.Context;
import android.database.Cursor;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.StringUtility;

import java.util.ArrayList;

/**
 * The device's sent box (TT_SENTBOX): one message per saved, modified or deleted transaction,
 * waiting to be pushed to the head office. SENT_STATUS is "F" until pushed, "T" once pushed, then
 * the head office's answer, "S" or "E" with ERR_LOG.
 * <p>
 * A message names its transaction: the process's message prefix (MSGSYNCH.KEYVALUE, else the
 * process name), the process name and the key value, joined by "#"; a ticket message adds the
 * ticket ID. Then it carries the transaction, laid out by the process's MSGSYNCH rows in SEQUENCE
 * order: for each row PROCESSJOINSEPERATOR, MESSAGEPREFIX, SINGLEROWSEPERATOR, then the rows of
 * TABLENAME whose UNIQUECOLUMNS equal the key value, joined by MULTIROWSEPERATOR, each row the
 * values of its HEADERCOLUMNS and DETAILCOLUMNS ("" for null) joined by INBETWEENSEPERATOR.
 * A delete message starts with "DELMSG" and carries the statements that undo the
 * transaction: "DELETE FROM table WHERE clause", joined by ";".
 */
public class MessageQueue {

	private static final String SEPARATOR = "#";

	private DatabaseHelper dbUtilObj;

	public MessageQueue(Context context) {
		dbUtilObj = new DatabaseHelper(context);
	}

	public void insertIntoSentBox(String cellNo, String userCode, String deviceID, String userName,
			String processName, String keyValue) {
		insert(cellNo, userCode, deviceID, getMessagePrefix(processName) + SEPARATOR + processName
				+ SEPARATOR + keyValue + getTransaction(processName, keyValue), processName, keyValue);
	}

	public void insertIntoSentBox_Ticket(String cellNo, String userCode, String deviceID, String userName,
			String processName, String keyValue, String ticketID) {
		insert(cellNo, userCode, deviceID, getMessagePrefix(processName) + SEPARATOR + processName
				+ SEPARATOR + keyValue + SEPARATOR + ticketID + getTransaction(processName, keyValue), processName, keyValue);
	}

	public void insertIntoSentBoxDeleteQuery(String cellNo, String userCode, String deviceID, String userName,
			String processName, String keyValue, String[] tableNames, String[] whereClauses) {
		StringBuilder message = new StringBuilder("DELMSG").append(SEPARATOR).append(processName)
				.append(SEPARATOR).append(keyValue).append(SEPARATOR);
		if (tableNames != null && whereClauses != null) {
			for (int i = 0; i < tableNames.length && i < whereClauses.length; i++) {
				if (i > 0)
					message.append(";");
				message.append("DELETE FROM ").append(tableNames[i]).append(" WHERE ").append(whereClauses[i]);
			}
		}
		insert(cellNo, userCode, deviceID, message.toString(), processName, keyValue);
	}

	private String getMessagePrefix(String processName) {
		Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT KEYVALUE FROM MSGSYNCH WHERE PROCESSNAME = ? "
				+ "ORDER BY SEQUENCE LIMIT 1", new String[] { processName });
		String prefix = processName;
		if (DatabaseHelper.checkCursor(cursor) && !StringUtility.isNullString(cursor.getString(0)))
			prefix = cursor.getString(0);
		if (cursor != null)
			cursor.close();
		return prefix;
	}

	/** The process's MSGSYNCH rows that lay out a transaction, in SEQUENCE order. */
	private ArrayList<MessageQBean> getLayout(String processName) {
		ArrayList<MessageQBean> layout = new ArrayList<MessageQBean>();
		Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT TABLENAME, MESSAGEPREFIX, SINGLEROWSEPERATOR, MULTIROWSEPERATOR, "
				+ "INBETWEENSEPERATOR, UNIQUECOLUMNS, HEADERCOLUMNS, DETAILCOLUMNS, PROCESSJOINSEPERATOR FROM MSGSYNCH "
				+ "WHERE PROCESSNAME = ? AND HEADERCOLUMNS IS NOT NULL ORDER BY SEQUENCE", new String[] { processName });
		if (!DatabaseHelper.checkCursor(cursor))
			return layout;
		do {
			MessageQBean bean = new MessageQBean();
			bean.setTABLENAME(cursor.getString(0));
			bean.setMESSAGEPREFIX(cursor.getString(1));
			bean.setSINGLEROWSEPERATOR(cursor.getString(2));
			bean.setMULTIROWSEPERATOR(cursor.getString(3));
			bean.setINBETWEENSEPERATOR(cursor.getString(4));
			bean.setUNIQUECOLUMNS(cursor.getString(5));
			bean.setHEADERCOLUMNS(cursor.getString(6));
			bean.setDETAILCOLUMNS(cursor.getString(7));
			bean.setPROCESSJOINSEPERATOR(cursor.getString(8));
			layout.add(bean);
		} while (cursor.moveToNext());
		cursor.close();
		return layout;
	}

	/** The transaction's rows as the process's MSGSYNCH rows lay them out (see the class comment). */
	private String getTransaction(String processName, String keyValue) {
		StringBuilder message = new StringBuilder();
		for (MessageQBean bean : getLayout(processName)) {
			message.append(bean.getPROCESSJOINSEPERATOR()).append(bean.getMESSAGEPREFIX()).append(bean.getSINGLEROWSEPERATOR());
			String columns = bean.getHEADERCOLUMNS() + (StringUtility.isNullString(bean.getDETAILCOLUMNS()) ? "" : "," + bean.getDETAILCOLUMNS());
			Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT " + columns + " FROM " + bean.getTABLENAME() + " WHERE "
					+ bean.getUNIQUECOLUMNS() + " = ?", new String[] { keyValue });
			if (!DatabaseHelper.checkCursor(cursor))
				continue;
			do {
				for (int i = 0; i < cursor.getColumnCount(); i++)
					message.append(i > 0 ? bean.getINBETWEENSEPERATOR() : "").append(cursor.isNull(i) ? "" : cursor.getString(i));
				message.append(cursor.isLast() ? "" : bean.getMULTIROWSEPERATOR());
			} while (cursor.moveToNext());
			cursor.close();
		}
		return message.toString();
	}

	private void insert(String cellNo, String userCode, String deviceID, String message,
			String processName, String keyValue) {
		dbUtilObj.openWritable().execSQL("INSERT INTO TT_SENTBOX (SENT_DATE, SENT_CELL_NO, SENT_MESSAGE, USER_CODE, "
				+ "IMEI_NO, SENT_STATUS, PROCESS_NAME, PROCESS_KEY_VALUE) VALUES "
				+ "(STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime'), ?, ?, ?, ?, 'F', ?, ?)",
				new Object[] { cellNo, message, userCode, deviceID, processName, keyValue });
	}

	/** The messages with the given SENT_STATUS, oldest first. */
	public ArrayList<SentBoxBean> getMessagesForSync(String status) {
		ArrayList<SentBoxBean> messages = new ArrayList<SentBoxBean>();
		Cursor cursor = dbUtilObj.ExecuteRawSql("SELECT * FROM TT_SENTBOX WHERE SENT_STATUS = ? "
				+ "ORDER BY SENT_BOX_NO", new String[] { status });
		if (!DatabaseHelper.checkCursor(cursor))
			return messages;
		do {
			SentBoxBean bean = new SentBoxBean();
			bean.setSENT_BOX_NO(cursor.getInt(cursor.getColumnIndex("SENT_BOX_NO")));
			bean.setSENT_DATE(cursor.getString(cursor.getColumnIndex("SENT_DATE")));
			bean.setSENT_CELL_NO(cursor.getString(cursor.getColumnIndex("SENT_CELL_NO")));
			bean.setSENT_MESSAGE(cursor.getString(cursor.getColumnIndex("SENT_MESSAGE")));
			bean.setUSER_CODE(cursor.getString(cursor.getColumnIndex("USER_CODE")));
			bean.setIMEI_NO(cursor.getString(cursor.getColumnIndex("IMEI_NO")));
			bean.setSENT_STATUS(cursor.getString(cursor.getColumnIndex("SENT_STATUS")));
			bean.setCOMM_TYPE(cursor.getString(cursor.getColumnIndex("COMM_TYPE")));
			bean.setERR_LOG(cursor.getString(cursor.getColumnIndex("ERR_LOG")));
			bean.setREPLY_DATE(cursor.getString(cursor.getColumnIndex("REPLY_DATE")));
			bean.setPROCESS_NAME(cursor.getString(cursor.getColumnIndex("PROCESS_NAME")));
			bean.setPROCESS_KEY_VALUE(cursor.getString(cursor.getColumnIndex("PROCESS_KEY_VALUE")));
			bean.setHAND_SHAKE_ID(cursor.getString(cursor.getColumnIndex("HAND_SHAKE_ID")));
			messages.add(bean);
		} while (cursor.moveToNext());
		cursor.close();
		return messages;
	}

	public void updateSentBoxReplyStatusFlag(String status, String sentBoxNo) {
		updateSentBoxReplyStatusFlag(status, sentBoxNo, null);
	}

	/** Sets the status of one message; the error text only when given. */
	public void updateSentBoxReplyStatusFlag(String status, String sentBoxNo, String error) {
		dbUtilObj.openWritable().execSQL("UPDATE TT_SENTBOX SET SENT_STATUS = ?, ERR_LOG = COALESCE(?, ERR_LOG), "
				+ "REPLY_DATE = STRFTIME('%Y-%m-%d %H:%M:%f', 'NOW', 'localtime') WHERE SENT_BOX_NO = ?",
				new Object[] { status, error, sentBoxNo });
	}
}
