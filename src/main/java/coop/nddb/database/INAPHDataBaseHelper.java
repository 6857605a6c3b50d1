/*
 * Stores UI label translations in one SQLite table, with one row per text and a column for each of
 * nine languages. open must be called before insert, delete or close, since db is assigned only
 * there. SQLiteOpenHelper creates the table on first open, and when the version passed in rises it
 * drops and recreates the table, losing all rows.
 */
package coop.nddb.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class INAPHDataBaseHelper extends SQLiteOpenHelper{

	 SQLiteDatabase db;
	 Context ctx;
	 /**
	  * The name argument is ignored, and both constructors use the same fixed database file.
	  */
	 public INAPHDataBaseHelper(Context context, String name,
				SQLiteDatabase.CursorFactory factory, int version) {
			super(context, "LanguageMaster_Android_final.db", factory, version);
			
		}
	 public INAPHDataBaseHelper(Context ctx)
	 {
		 super(ctx, "LanguageMaster_Android_final.db", null, 1);
		 this.ctx=ctx;
	 }
	 @Override
	 public void close() {
		 db.close();
		}
		/**
		 * Removes every row but keeps the table.
		 */
		public void deleteLanguageMaster_Android_final()
	 {
		 db.execSQL("delete from LanguageMaster_Android_final");
	 }
		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("create table LanguageMaster_Android_final(lId TEXT,TextForm TEXT,ControlName TEXT,"+
                                        "TextTag TEXT,English TEXT,Hindi TEXT,Gujarati  TEXT,Telugu TEXT,"+
					"Odia  TEXT,Bengali TEXT,Marathi TEXT,Tamil TEXT,Punjabi TEXT)");
			}
		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			db.execSQL("drop table if exists LanguageMaster_Android_final");
			onCreate(db);
			}
		public void open() {
			db=this.getWritableDatabase();
			}
		
		/**
		 * Each argument goes into the column of the same name, and a null value is stored as SQL
		 * NULL. No key is declared, so inserting the same lId twice adds two rows.
		 */
		public void insertLanguageMaster_Android_final(String lId,String TextForm,String ControlName,String TextTag,String English,String Hindi,String Gujarati,String Telugu,String Odia,String Bengali,String Marathi,String Tamil,String Punjabi )
	 {
			ContentValues cv = new ContentValues();
			cv.put("lId", lId);
			cv.put("TextForm", TextForm);
			cv.put("ControlName", ControlName);
			cv.put("TextTag", TextTag);
			cv.put("English", English);
			cv.put("Hindi", Hindi);
			cv.put("Gujarati", Gujarati);
			cv.put("Telugu", Telugu);
			cv.put("Odia", Odia);
			cv.put("Bengali", Bengali);
			cv.put("Marathi", Marathi); 
			cv.put("Tamil", Tamil); 
			cv.put("Punjabi", Punjabi); 
			db.insert("LanguageMaster_Android_final", null, cv);
	 }

 }
