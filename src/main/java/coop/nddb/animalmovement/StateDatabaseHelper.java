/*
 * Serves state, district and tehsil lookups from a prebuilt SQLite file that ships in the app's
 * assets and is copied into the app's database folder rather than built by SQL. copyDB must run
 * before the first query, because onCreate is empty. Without the copied file the helper opens an
 * empty database, the query throws, and ExecuteRawSql returns null, which yields empty lists and
 * empty strings. Every query goes through ExecuteRawSql, which uses one static handle shared by
 * all instances and tracked by DB_OPEN_MODE. upgradeDB closes that handle and resets the mode so
 * that the next query reopens the replaced file.
 */
package coop.nddb.animalmovement;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import coop.nddb.base.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

public class StateDatabaseHelper extends SQLiteOpenHelper 
{

	/**
	 * This one name is both the asset copied from and the database file opened, so the two must
	 * stay identical.
	 */
	private static final String DATABASE_NAME = "StateMaster.db";

	/**
	 * onUpgrade is empty, so raising this number would run no migration. In this class the file is
	 * replaced only by upgradeDB.
	 */
	private static final int DATABASE_VERSION = 1;
	public static SQLiteDatabase sqLiteDb;
	/**
	 * Within this class only "C" and "W" are assigned. "C" makes the next open call fetch a
	 * handle, "W" makes later calls return the cached one, and "R" would make them reopen.
	 */
	public static String DB_OPEN_MODE = "C";

	private  final Context mContext;

	public StateDatabaseHelper(Context context) {

		super(context, DATABASE_NAME,null, DATABASE_VERSION);

		this.mContext = context;
	}



	@Override
	public void onCreate(SQLiteDatabase db) 
	{
	}

	@Override 

	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) 
	{
	}

	/*****
	 *****  Copies the Database from Assets to the app's Database Folder
	 *****  unless it is already there.
	 *****/

	public static 
	final void copyDB(Context ctx) 
	{

		// getDatabasePath resolves the same location that SQLiteOpenHelper uses for this name, so
		// the copy lands where getWritableDatabase will look.
		File dbFile = ctx.getDatabasePath(DATABASE_NAME);

		// An existing file is kept even if the asset is newer, and replacing it needs upgradeDB.
		if (dbFile.exists()) {
			return;
		} else {

			dbFile.getParentFile().mkdirs();

		}

		InputStream is = null;
		OutputStream os = null;
		try {

			is = ctx.getAssets().open(DATABASE_NAME);

			os = new FileOutputStream(dbFile);

			byte[] buffer = new byte[8192];

			int length;

			while ((length = is.read(buffer, 0, buffer.length)) > 0) {

				os.write(buffer, 0, length);
			}

			os.flush();

			os.close();

			is.close();

		} 
		catch (IOException e) 
		{
			// The error is only logged. Callers get no signal, and any partly written file is
			// removed so that the next call copies again.
			Log.e("Error","Error",e);
			dbFile.delete();
		}
		finally
		{
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	public void upgradeDB() 
	{
		File dbFile = mContext.getDatabasePath(DATABASE_NAME);
		// Copying to a sibling .tmp file leaves the current database intact if the copy fails.
		File tmpFile = new File(dbFile.getPath() + ".tmp");

		// The shared handle still refers to the old file, so it is closed and reopened on next use.
		if (sqLiteDb != null)
		{
			sqLiteDb.close();
			sqLiteDb = null;
		}
		// The mode goes back to "C" so that the next open call asks getWritableDatabase for a
		// fresh handle on the new file.
		DB_OPEN_MODE = "C";
		dbFile.getParentFile().mkdirs();

		InputStream is = null;
		OutputStream os = null;
		try 
		{
			is = mContext.getAssets().open(
					DATABASE_NAME);

			os = new FileOutputStream(tmpFile);

			byte[] buffer = new byte[8192];

			int length;

			while ((length = is.read(buffer, 0, buffer.length)) > 0) 
			{
				os.write(buffer, 0, length);
			}

			os.flush();

			os.close();

			is.close();

			// The old file is replaced only once the new copy is complete.
			if (dbFile.exists()) 
			{
				dbFile.delete();
			} 
			tmpFile.renameTo(dbFile);
		}
		catch (IOException e) 
		{
			Log.e("Error","Error",e);
			tmpFile.delete();
		}
		finally
		{
			closeQuietly(is);
			closeQuietly(os);
		}
	}

	private static void closeQuietly(Closeable c)
	{
		// Null is accepted because an exception may occur before either stream is assigned.
		if (c != null)
		{
			try
			{
				c.close();
			}
			catch (IOException e)
			{
				Log.e("Error","Error",e);
			}
		}
	}

	/**
	 ** This method is used for open a database for Insert and Update Purpose
	 * 
	 * @throws SQLException
	 **/

	public SQLiteDatabase openDatabaseInReadableMode()
			throws SQLException {
		// This has the same body as openDatabaseInWritableMode and also calls getWritableDatabase.
		// While the mode is "W" neither branch runs, and the static handle is returned as it is,
		// even to another helper instance.
		if (DB_OPEN_MODE.equals("C")) {
			sqLiteDb = getWritableDatabase();
		} else if (DB_OPEN_MODE.equals("R")) {
			closeDB(null);
			sqLiteDb = getWritableDatabase();
		}

		DB_OPEN_MODE = "W";

		return sqLiteDb;
	}

	/**
	 ** This method is used for open a database for Insert and Update Purpose
	 * 
	 * @throws SQLException
	 **/

	public SQLiteDatabase openDatabaseInWritableMode()
			throws SQLException 
	{
		if (DB_OPEN_MODE.equals("C")) 
		{
			sqLiteDb = getWritableDatabase();
		} 
		else if (DB_OPEN_MODE.equals("R"))
		{
			closeDB(null);
			sqLiteDb = getWritableDatabase();
		}

		DB_OPEN_MODE = "W";

		return sqLiteDb;
	}

	/**
	 ** Does nothing; the database stays open.
	 **/

	public void closeDB(Cursor cursor) throws SQLException {
	}

	/********* Function for Execute Raw SQL **********/

	public synchronized Cursor ExecuteRawSql(String query) 
	{
		return ExecuteRawSql(query, null);
	}

	/********* Function for Execute Raw SQL with bound arguments **********/

	public synchronized Cursor ExecuteRawSql(String query, String[] selectionArgs) 
	{
		// Returns null when opening or querying throws, for example on a missing table, so every
		// caller must check for null. A returned cursor is owned and closed by the caller.
		Cursor cursor = null;
		try 
		{
			if (sqLiteDb != null) 
			{
				closeDB(null);
			}

			sqLiteDb = openDatabaseInReadableMode();

			// selectionArgs bind to the ? placeholders in order. The one-argument overload passes
			// null for queries without any placeholders.
			cursor = sqLiteDb.rawQuery(query, selectionArgs);

		} catch (Exception e) 
		{
			Log.e("Error","Error",e);
			final StringWriter result = new StringWriter();
			final PrintWriter printWriter = new PrintWriter(result);
			e.printStackTrace(printWriter);
		}
		return cursor;
	}

	public static boolean checkCursor(Cursor cursor) 
	{
		// As a side effect, this moves a non-empty cursor to its first row. A null or empty cursor
		// gives false and is not closed here.
		if (cursor != null && cursor.getCount() > 0) 
		{

			cursor.moveToFirst();

			return true;

		} else 
		{
			return false;
		}
	}

	private Cursor getStates() 
	{
		String query = "";
		Cursor cursor = null;
		try 
		{
			// DISTINCT keeps one row per StateID and StateName pair, sorted by name.
			query = "select distinct StateID, StateName from AllLocationMasterStatic order by StateName";
			cursor = ExecuteRawSql(query);

			if (checkCursor(cursor)) 
			{
				cursor.moveToFirst();
			}
		} catch (Exception e) 
		{
			Log.e("Error","Error",e);
		}
		return cursor;
	} 
	
	public ArrayList<StateVO> BindAllStates() 
	{
		ArrayList<StateVO> stateList = new ArrayList<StateVO>();
		try 
		{
			Cursor cursor = getStates();
			if (cursor != null && cursor.getCount() > 0) 
			{

				cursor.moveToFirst();

				// Reads exactly getCount rows, taking column 0 as the ID and column 1 as the name.
				// For example, three state rows give three StateVO objects in StateName order.
				for (int i = 0; i < cursor.getCount(); i++) 
				{

					StateVO stateVO = new StateVO(cursor.getString(0), cursor
							.getString(1));

					stateList.add(stateVO);

					cursor.moveToNext();

				}
			}
			// The cursor is closed here because getStates hands over an open one. On null or on
			// failure the method still returns the list, which is empty if nothing was read.
			if (cursor != null)
				cursor.close();
		} catch (Exception e)
		{
			Log.e("Error","Error",e);
		}
		return stateList;
	}
	
	private Cursor getDistricts(String StateID) 
	{
		String query = "";
		Cursor cursor = null;
		try 
		{
			query = "select distinct DistrictID, DistrictName from AllLocationMasterStatic " +
					" WHERE StateID = ? order by DistrictName";
			cursor = ExecuteRawSql(query, new String[] { StateID });

			if (checkCursor(cursor)) 
			{
				cursor.moveToFirst();
			}
		} catch (Exception e) 
		{
			Log.e("Error","Error",e);
		}
		return cursor;
	} 
	
	
	public ArrayList<LocationVO> BindDistricts(String StateID) 
	{
		ArrayList<LocationVO> districtList = new ArrayList<LocationVO>();
		Cursor cursor = getDistricts(StateID);
		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) 
			{
				LocationVO districtVO = new LocationVO(cursor.getString(0), cursor
						.getString(1));
				districtList.add(districtVO);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return districtList;
	}
	
	private Cursor getTehsils(String StateID,String DistrictID) 
	{
		String query = "";
		Cursor cursor = null;
		try 
		{
			query = "select distinct TehsilID, TehsilName from AllLocationMasterStatic "
					+ " WHERE StateID = ? AND DistrictID = ? order by TehsilName";
			cursor = ExecuteRawSql(query, new String[] { StateID, DistrictID });

			if (checkCursor(cursor)) 
			{
				cursor.moveToFirst();
			}
		} catch (Exception e) 
		{
			Log.e("Error","Error",e);
		}
		return cursor;
	} 
	
	public ArrayList<LocationVO> BindTehsils(String StateID,String DistrictID) 
	{
		ArrayList<LocationVO> TehsilList = new ArrayList<LocationVO>();
		Cursor cursor = getTehsils(StateID,DistrictID);
		if (cursor != null && cursor.getCount() > 0) 
		{
			cursor.moveToFirst();

			for (int i = 0; i < cursor.getCount(); i++) 
			{
				LocationVO TehsilVO = new LocationVO(cursor.getString(0), cursor.getString(1));
				TehsilList.add(TehsilVO);
				cursor.moveToNext();
			}
		}
		if (cursor != null)
			cursor.close();
		return TehsilList;
	}
	
	
	public String getStateID(String StateName)
	{
		// Without ORDER BY or LIMIT, a name found on several rows yields the ID from whichever
		// matching row SQLite returns first. No match gives an empty string.
		Cursor cursor = ExecuteRawSql("select StateID from AllLocationMasterStatic where StateName=?", new String[] { StateName });
		return firstValue(cursor);
			
	}
	
	public String getStateName(String StateID)
	{
		Cursor cursor = ExecuteRawSql("select StateName from AllLocationMasterStatic where StateID=?", new String[] { StateID });
		return firstValue(cursor);
			
	}
	
	public String getTehsilID(String stateID,String TehsilName)
	{
		// The argument array lists TehsilName before stateID to follow the placeholder order in
		// the SQL, not the method's parameter order.
		Cursor cursor = ExecuteRawSql("SELECT TehsilID  FROM AllLocationMasterStatic  WHERE  TehsilName = ?  AND  StateID = ? LIMIT 1", new String[] { TehsilName, stateID });
		return firstValue(cursor);
			
	}
	
	public String getTehsilName(String stateID,String DistID,String TehsilID)
	{
		Cursor cursor = ExecuteRawSql("SELECT TehsilName  FROM AllLocationMasterStatic  WHERE  TehsilID = ?  AND  districtId = ?  AND  StateID = ? LIMIT 1", new String[] { TehsilID, DistID, stateID });
		return firstValue(cursor);
			
	}
	
	public String getDistrictID(String stateId,String TehsilID,String DistrictName)
	{
		Cursor cursor = ExecuteRawSql("SELECT  DistrictID  FROM AllLocationMasterStatic  WHERE  DistrictName = ?  AND  StateID = ?  AND  TehsilID = ? LIMIT 1", new String[] { DistrictName, stateId, TehsilID });
		return firstValue(cursor);
			
	}
	
	public String getDistrictName(String stateId,String DistrictID)
	{
		Cursor cursor = ExecuteRawSql("SELECT  DistrictName  FROM AllLocationMasterStatic  WHERE  StateID = ?  AND  DistrictID = ?", new String[] { stateId, DistrictID });
		return firstValue(cursor);
			
	}

	/**
	 * Example: a cursor whose first row holds "27" returns "27", while a null or empty cursor
	 * returns "" rather than null. Any non-null cursor is closed before returning.
	 */
	private static String firstValue(Cursor cursor)
	{
		String value = "";
		if (checkCursor(cursor))
			value = cursor.getString(0);
		if (cursor != null)
			cursor.close();
		return value;
	}
		
	
}
