/*
 * Copies the app's SQLite database file between its private location and a folder on external
 * storage. backupDb copies the live database into the external folder and then deletes the live
 * file, and the one-argument restore copies a file back over the live database path. Paths are
 * built from LoginActivity's database path and name and from Constants.DB_FOLDER_PATH. The restore
 * methods log failures and report them by returning false, while backupDb lets I/O errors reach
 * the caller.
 */
package coop.nddb.database;

import android.os.Environment;

import coop.nddb.base.Log;
import coop.nddb.inaph_test.LoginActivity;
import coop.nddb.utils.Constants;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;

public class DbBackupRestore {
	private static final String TAG ="DBBACKUP";
	
	
    /**
     * currentDBPath must be a folder ending in a separator, since the database name is appended
     * directly, and backupDBPath is a file name placed under DB_FOLDER_PATH. Nothing happens when
     * external storage is not writable or the database file does not exist. Once the copy succeeds
     * the live file is deleted.
     */
    public static void backupDb(String currentDBPath, String backupDBPath) throws IOException {

    
        File sd = Environment.getExternalStorageDirectory();

        if (sd.canWrite()) {
        		currentDBPath = currentDBPath+LoginActivity.DATABASE_NAME;
        		backupDBPath = Constants.DB_FOLDER_PATH+File.separator+backupDBPath;
        		Log.i(TAG,"Current DB path :"+currentDBPath);
        		Log.i(TAG,"Backup DB path :"+backupDBPath);
                File currentDB = new File(currentDBPath);
                File backupDB = new File(backupDBPath);

                if (currentDB.exists()) {
                    copy(currentDB,backupDB);
                    currentDB.delete();
                }
        }
       
    }
    
    
	/**
	 * Reads backupDBFile from DB_FOLDER_PATH and writes it to backupDBFile taken as a path on its
	 * own, while fromSDCardPath is only created as a folder if it is missing. Returns true only
	 * when the source existed and the whole copy finished.
	 */
	public static boolean  restore(String fromSDCardPath,String backupDBFile){
		boolean flag = false;
		try {  
			File dbFolder = new File(fromSDCardPath);
			if(!dbFolder.exists()){
				dbFolder.mkdir();
			}
	        FileOutputStream mOutput = null;
	        // The output is opened only once the source has been found.
	        File sdCardPath = new File(Constants.DB_FOLDER_PATH);
	        boolean sourceExists = new File(sdCardPath, "/"+backupDBFile).exists();
	        Log.v("SystemOutMessage", "directory exists on SDCard = " + sourceExists);
	        InputStream mInput;
	        if (sourceExists) {
	        	mInput=new FileInputStream(sdCardPath.getPath()+"/"+backupDBFile);
	        	mOutput = new FileOutputStream(backupDBFile);
	            byte[] mBuffer = new byte[2048];
	            int mLength;
	            // read returns -1 at end of stream, which ends the loop, and each chunk of up to
	            // 2048 bytes is written with its real length.
	            while ((mLength = mInput.read(mBuffer))>0)
	            {
	                mOutput.write(mBuffer, 0, mLength);
	            }
	            mOutput.flush();
	            mOutput.close();
	            mInput.close();
		        flag=true;
	        }
	        
	        if (mOutput != null) mOutput.close();
	        
	    } catch (FileNotFoundException e) {
	    	Log.e("Error", "Error", e);
	    }
	    // Exception in here flag = false so we should return it
	    catch (IOException e) {
	    	Log.e("Error", "Error", e);
	    }
		
		return flag;
	}

	/**
	 * Copies the file at fromSDCardPath over the app database. The current database is emptied
	 * only once the source has been found.
	 */
	public static boolean  restore(String fromSDCardPath){
		boolean flag = false;
		try {  
			// Creates the database folder first, since FileOutputStream cannot create missing
			// parent directories.
			File dbFolder = new File(LoginActivity.DATABASE_PATH);
			if(!dbFolder.exists()){
				dbFolder.mkdir();
			}
	        FileOutputStream mOutput = null;
	        boolean sourceExists = new File(fromSDCardPath).exists();
	        Log.v("SystemOutMessage", "directory exists on SDCard = " + sourceExists);
	        InputStream mInput;
	        if (sourceExists) {
	        	mInput=new FileInputStream(fromSDCardPath);
	        	// Opening this stream truncates the live database file, so an error during the
	        	// loop leaves it partly written and the method returns false.
	        	mOutput = new FileOutputStream(LoginActivity.DATABASE_PATH+LoginActivity.DATABASE_NAME);
	            byte[] mBuffer = new byte[2048];
	            int mLength;
	            while ((mLength = mInput.read(mBuffer))>0)
	            {
	                mOutput.write(mBuffer, 0, mLength);
	            }
	            mOutput.flush();
	            mOutput.close();
	            mInput.close();
		        flag=true;
	        }
	        
	        if (mOutput != null) mOutput.close();
	        
	    } catch (FileNotFoundException e) {
	    	Log.e("Error", "Error", e);
	    }
	    // Exception in here flag = false so we should return it
	    catch (IOException e) {
	    	Log.e("Error", "Error", e);
	    }
		
		return flag;
	}
	   
	   /**
	    * transferFrom copies the whole source in one call starting at offset 0, and the finally
	    * block closes both channels even if the copy throws.
	    */
	   private static void copy(File src, File dst) throws FileNotFoundException, IOException {
    	    FileChannel inChannel = new FileInputStream(src).getChannel();
    	    FileChannel outChannel = null;
    	    try {
    	        outChannel = new FileOutputStream(dst).getChannel();
    	        outChannel.transferFrom(inChannel, 0, inChannel.size());
    	    } finally {
    	        if (inChannel != null)
    	            inChannel.close();
    	        if (outChannel != null)
    	            outChannel.close();
    	    }
    	}
	   
}
