// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves. Only what the app calls.
package com.activeandroid;

import android.database.Cursor;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** A row of the table named by the subclass's @Table; its @Column fields are the columns. */
public abstract class Model {
	public static String tableName(Class<?> c) {
		return c.getAnnotation(Table.class).name();
	}

	static List<Field> columnFields(Class<?> c) {
		List<Field> fields = new ArrayList<Field>();
		for (; c != null && c != Model.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				if (f.isAnnotationPresent(Column.class)) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	/** Builds an instance from the cursor's current row (used by query.Select). */
	public static <T extends Model> T load(Class<T> c, Cursor cursor) {
		try {
			java.lang.reflect.Constructor<T> constructor = c.getDeclaredConstructor();
			constructor.setAccessible(true);
			T model = constructor.newInstance();
			for (Field f : columnFields(c)) {
				int i = cursor.getColumnIndex(f.getAnnotation(Column.class).name());
				if (i < 0 || cursor.isNull(i))
					continue;
				Class<?> t = f.getType();
				if (t == String.class)
					f.set(model, cursor.getString(i));
				else if (t == int.class || t == Integer.class)
					f.set(model, cursor.getInt(i));
				else if (t == long.class || t == Long.class)
					f.set(model, cursor.getLong(i));
				else if (t == double.class || t == Double.class)
					f.set(model, cursor.getDouble(i));
				else if (t == boolean.class || t == Boolean.class)
					f.set(model, cursor.getInt(i) != 0);
			}
			return model;
		} catch (ReflectiveOperationException e) {
			throw new RuntimeException(e);
		}
	}
}
