// Stand-in for ActiveAndroid (com.activeandroid), which no registry serves. Only what the app calls.
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.Model;

import java.util.ArrayList;
import java.util.List;

/** SELECT over a Model's table: each where() adds an AND-ed condition with its bind arguments. */
public class Select {
	private Class<? extends Model> table;
	private final List<String> where = new ArrayList<String>();
	private final List<String> args = new ArrayList<String>();
	private String orderBy;

	public Select from(Class<? extends Model> table) {
		this.table = table;
		return this;
	}

	public Select where(String clause, Object... whereArgs) {
		where.add("(" + clause + ")");
		for (Object a : whereArgs)
			args.add(a == null ? null : a.toString());
		return this;
	}

	public Select orderBy(String orderBy) {
		this.orderBy = orderBy;
		return this;
	}

	private String sql(String columns, boolean single) {
		StringBuilder sb = new StringBuilder("SELECT ").append(columns).append(" FROM ").append(Model.tableName(table));
		if (!where.isEmpty())
			sb.append(" WHERE ").append(android.text.TextUtils.join(" AND ", where));
		if (orderBy != null)
			sb.append(" ORDER BY ").append(orderBy);
		if (single)
			sb.append(" LIMIT 1");
		return sb.toString();
	}

	/** The first matching row as a model, or null. */
	@SuppressWarnings("unchecked")
	public <T extends Model> T executeSingle() {
		Cursor cursor = ActiveAndroid.getDatabase().rawQuery(sql("*", true), args.toArray(new String[0]));
		try {
			return cursor.moveToFirst() ? (T) Model.load(table, cursor) : null;
		} finally {
			cursor.close();
		}
	}

	public int count() {
		return (int) DatabaseUtils.longForQuery(ActiveAndroid.getDatabase(), sql("COUNT(*)", false), args.toArray(new String[0]));
	}
}
