/*
 * Queues an outgoing message off the UI thread and can then start a sync. A constructor captures a
 * process name, a key value, and either deletion tables and where clauses or a ticket ID. It also
 * captures the activity, which serves as the Context for a DatabaseHelper and as the argument to
 * the sync call. doInBackground reads the user data and picks one of three MessageQueue insert
 * methods. onPostExecute then calls CommonFunctions.startSync on the UI thread when doInstantSync
 * is set.
 */
package coop.nddb.messagequeue;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;

import coop.nddb.database.DatabaseHelper;
import coop.nddb.utils.CommonFunctions;

/**
 * All three type parameters are Void, so execute takes no arguments, no progress is published and
 * nothing is returned. Every input arrives through the constructor fields.
 */
public class GenerateMessage extends AsyncTask<Void, Void, Void> {

	private Context mContext;
	private String processName;
	private String keyValue;
	private String[] tableNameForDeletion;
	private String[] whereClauseForDeletion;
	private boolean isDelete;
	private boolean isTicket; //when user ticket has to be generated
	private Activity mActivity;
	private String ticketID;
	private DatabaseHelper dbUtilObj;
	/**
	 * Defaults to true, and only the seven-argument constructor can set it to false, which skips
	 * the sync in onPostExecute.
	 */
	private boolean doInstantSync=true;

	/**
	 * Builds a non-ticket task that always syncs after queueing. isDelete chooses the delete-query
	 * insert over the plain insert.
	 */
	public GenerateMessage(String processName, String keyValue,
			String[] tableNameForDeletion, String[] whereClauseForDeletion,
			boolean isDelete,Activity activity) {
		super();
		this.isDelete = isDelete;
		this.isTicket=false;
		if(processName!=null){
			this.processName=processName;
		}
		if(keyValue!=null){
			this.keyValue=keyValue;
		}
		if(tableNameForDeletion!=null){
			this.tableNameForDeletion=tableNameForDeletion;
		}
		if(whereClauseForDeletion!=null){
			this.whereClauseForDeletion=whereClauseForDeletion;
		}
		mActivity=activity;
		mContext=mActivity;
		// The DatabaseHelper is created here, on the thread that constructs the task, with the
		// activity as its Context, and is read later from doInBackground.
		dbUtilObj= new DatabaseHelper(mContext);
		this.doInstantSync=true;

	}
	//Lets the caller choose whether to start a sync right after the message is generated
	public GenerateMessage(String processName, String keyValue,
			String[] tableNameForDeletion, String[] whereClauseForDeletion,
			boolean isDelete,Activity activity,boolean isInstantSync) {
		super();
		this.isDelete = isDelete;
		this.isTicket=false;
		if(processName!=null){
			this.processName=processName;
		}
		if(keyValue!=null){
			this.keyValue=keyValue;
		}
		if(tableNameForDeletion!=null){
			this.tableNameForDeletion=tableNameForDeletion;
		}
		if(whereClauseForDeletion!=null){
			this.whereClauseForDeletion=whereClauseForDeletion;
		}
		mActivity=activity;
		mContext=mActivity;
		dbUtilObj= new DatabaseHelper(mContext);
		this.doInstantSync=isInstantSync;

	}
		//constructor for creating messages for ticketID
	public GenerateMessage(String processName, String keyValue,String ticketID,Activity activity) {
		super();
		this.isTicket=true;
		if(processName!=null){
			this.processName=processName;
		}
		if(keyValue!=null){
			this.keyValue=keyValue;
		}
		if(tableNameForDeletion!=null){
			this.tableNameForDeletion=tableNameForDeletion;
		}
		if(whereClauseForDeletion!=null){
			this.whereClauseForDeletion=whereClauseForDeletion;
		}
		mActivity=activity;
		mContext=mActivity;
		dbUtilObj= new DatabaseHelper(mContext);
		this.ticketID=ticketID;
		this.doInstantSync=true;

	}
	@Override
	protected Void doInBackground(Void... params) {
		// A new MessageQueue is built for each run, using the activity as its Context.
		MessageQueue msgQueue=new MessageQueue(mContext);
		// userData needs at least four entries, or reading index 3 throws. Every insert call
		// receives the entries in the order 2, 0, 1, 3, so all three branches share that ordering.
		String[] userData =dbUtilObj.getUserData();
		// isDelete is tested before isTicket, so a delete task never reaches the ticket branch
		// even when both flags are true.
		if(isDelete==true){
			msgQueue.insertIntoSentBoxDeleteQuery(userData[2], userData[0], userData[1], userData[3], processName, keyValue, tableNameForDeletion, whereClauseForDeletion);
		}else{
			/*Generate the messages in Sent Box************ */
			if(isTicket==true){
				msgQueue.insertIntoSentBox_Ticket(userData[2], userData[0], userData[1], userData[3], processName, keyValue,ticketID);
			}else{
				msgQueue.insertIntoSentBox(userData[2], userData[0], userData[1], userData[3], processName, keyValue);
			}
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		// onPostExecute runs on the UI thread after doInBackground returns, so the sync starts
		// only once the insert call has completed.
		if(doInstantSync==true)
			CommonFunctions.startSync(mActivity);
	}




}
