// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves. Only what the app calls.
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;

import java.io.File;
import java.lang.reflect.Field;

/** Opens the configured SQLite database and creates the table of each Model class it lacks. */
public final class ActiveAndroid {
	private static SQLiteDatabase database;

	private ActiveAndroid() {
	}

	public static synchronized void initialize(Configuration configuration) {
		File file = configuration.context.getDatabasePath(configuration.databaseName);
		file.getParentFile().mkdirs();
		database = SQLiteDatabase.openOrCreateDatabase(file, null);
		for (Class<? extends Model> c : configuration.modelClasses) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(Model.tableName(c))
					.append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : Model.columnFields(c))
				sql.append(", ").append(f.getAnnotation(Column.class).name()).append(' ').append(sqlType(f.getType()));
			database.execSQL(sql.append(')').toString());
		}
	}

	public static synchronized SQLiteDatabase getDatabase() {
		if (database == null)
			throw new IllegalStateException("ActiveAndroid.initialize was not called");
		return database;
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == Integer.class || type == long.class || type == Long.class || type == boolean.class || type == Boolean.class)
			return "INTEGER";
		if (type == double.class || type == Double.class || type == float.class || type == Float.class)
			return "REAL";
		// Any other field type, byte[] and short included, becomes TEXT in this stub, unlike
		// ActiveAndroid, which stores byte[] as BLOB and short as INTEGER.
		return "TEXT";
	}
}
