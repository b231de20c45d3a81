/* Replacement for android-dataframework's Entity, written from this app's calls: one row of a
 * table declared in res/xml/tables.xml, stored through DataFramework's SQLite database. */
package com.android.dataframework;

import java.util.HashMap;
import java.util.Map;

import android.content.ContentValues;

/**
 * A row. new Entity(table) is a new row that save() inserts; rows from getEntityList are updated
 * by save() and removed by delete(). Values are kept as text. Reading or writing a field that the
 * table does not declare throws IllegalArgumentException.
 */
public class Entity {

	private final String table;
	private long id = -1;
	private final Map<String, String> values = new HashMap<String, String>();

	public Entity(String table) {
		DataFramework.getInstance().fields(table);
		this.table = table;
	}

	Entity(String table, long id) {
		this(table);
		this.id = id;
	}

	void load(String field, String value) {
		values.put(field, value);
	}

	private void check(String field) {
		if (!DataFramework.getInstance().fields(table).containsKey(field)) {
			throw new IllegalArgumentException("field not declared in tables.xml: " + table + "." + field);
		}
	}

	public long getId() {
		return id;
	}

	public void setValue(String field, Object value) {
		check(field);
		values.put(field, value == null ? null : String.valueOf(value));
	}

	/** The value as text, "" when it was never set. */
	public String getString(String field) {
		check(field);
		String v = values.get(field);
		return v == null ? "" : v;
	}

	/** Inserts a new row or updates the stored one. */
	public void save() {
		ContentValues cv = new ContentValues();
		for (Map.Entry<String, String> e : values.entrySet()) {
			cv.put(e.getKey(), e.getValue());
		}
		DataFramework df = DataFramework.getInstance();
		if (id == -1) {
			id = df.getDB().insertOrThrow(table, null, cv);
		} else if (cv.size() > 0) {
			df.getDB().update(table, cv, "_id = ?", new String[] { String.valueOf(id) });
		}
	}

	public void delete() {
		if (id != -1) {
			DataFramework.getInstance().getDB().delete(table, "_id = ?",
					new String[] { String.valueOf(id) });
			id = -1;
		}
	}
}
