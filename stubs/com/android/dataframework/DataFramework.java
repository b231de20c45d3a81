/* Replacement for android-dataframework's DataFramework, written from this app's calls: opens the
 * SQLite database described by the app's res/xml/tables.xml and lists, empties and stores rows. */
package com.android.dataframework;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

/**
 * One shared database. open(context, package) reads the schema from the package's xml/tables
 * resource:
 *
 * <pre>
 * &lt;database name="..." version="N"&gt;
 *     &lt;table name="..."&gt;&lt;field name="..." type="text"/&gt;...&lt;/table&gt;
 * &lt;/database&gt;
 * </pre>
 *
 * Every table also has the implicit integer primary key _id. Opens are counted; close() closes the
 * database when the last open is undone. An undeclared table or field throws
 * IllegalArgumentException.
 */
public class DataFramework {

	private static DataFramework instance;

	/** table name -> (field name -> SQL type), in declaration order */
	private final Map<String, Map<String, String>> tables = new LinkedHashMap<String, Map<String, String>>();
	private SQLiteOpenHelper helper;
	private SQLiteDatabase db;
	private int openCount;

	public static synchronized DataFramework getInstance() {
		if (instance == null) {
			instance = new DataFramework();
		}
		return instance;
	}

	public synchronized void open(Context context, String packageName)
			throws XmlPullParserException, IOException {
		if (db != null && db.isOpen()) {
			openCount++;
			return;
		}
		int res = context.getResources().getIdentifier("tables", "xml", packageName);
		if (res == 0) {
			throw new IOException("no xml/tables resource in " + packageName);
		}
		tables.clear();
		String name = null;
		int version = 1;
		XmlResourceParser parser = context.getResources().getXml(res);
		try {
			Map<String, String> fields = null;
			for (int ev = parser.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = parser.next()) {
				if (ev != XmlPullParser.START_TAG) {
					continue;
				}
				String tag = parser.getName();
				if ("database".equals(tag)) {
					name = parser.getAttributeValue(null, "name");
					String v = parser.getAttributeValue(null, "version");
					if (!TextUtils.isEmpty(v)) {
						version = Integer.parseInt(v);
					}
				} else if ("table".equals(tag)) {
					fields = new LinkedHashMap<String, String>();
					tables.put(parser.getAttributeValue(null, "name"), fields);
				} else if ("field".equals(tag) && fields != null) {
					String type = parser.getAttributeValue(null, "type");
					fields.put(parser.getAttributeValue(null, "name"), sqlType(type));
				}
			}
		} finally {
			parser.close();
		}
		if (TextUtils.isEmpty(name)) {
			throw new XmlPullParserException("xml/tables has no <database name>");
		}
		helper = new SQLiteOpenHelper(context.getApplicationContext(), name, null, version) {
			@Override
			public void onCreate(SQLiteDatabase db) {
				createTables(db);
			}

			@Override
			public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				createTables(db);
			}
		};
		db = helper.getWritableDatabase();
		openCount = 1;
	}

	private static String sqlType(String type) {
		if ("int".equals(type) || "integer".equals(type)) {
			return "INTEGER";
		}
		if ("real".equals(type)) {
			return "REAL";
		}
		return "TEXT";
	}

	private void createTables(SQLiteDatabase db) {
		for (Map.Entry<String, Map<String, String>> t : tables.entrySet()) {
			StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
					.append(t.getKey()).append(" (_id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Map.Entry<String, String> f : t.getValue().entrySet()) {
				sql.append(", ").append(f.getKey()).append(' ').append(f.getValue());
			}
			db.execSQL(sql.append(')').toString());
		}
	}

	public synchronized void close() {
		if (openCount > 0 && --openCount == 0) {
			helper.close();
			helper = null;
			db = null;
		}
	}

	public SQLiteDatabase getDB() {
		if (db == null) {
			throw new IllegalStateException("DataFramework is not open");
		}
		return db;
	}

	/** The declared fields of a table; IllegalArgumentException if it is not in tables.xml. */
	Map<String, String> fields(String table) {
		getDB();
		Map<String, String> fields = tables.get(table);
		if (fields == null) {
			throw new IllegalArgumentException("table not declared in tables.xml: " + table);
		}
		return fields;
	}

	public ArrayList<Entity> getEntityList(String table) {
		return getEntityList(table, null, null);
	}

	/** where is an SQL condition as the caller wrote it, e.g. "_id = 3"; empty means all rows. */
	public ArrayList<Entity> getEntityList(String table, String where) {
		return getEntityList(table, where, null);
	}

	public ArrayList<Entity> getEntityList(String table, String where, String orderBy) {
		Map<String, String> fields = fields(table);
		List<String> columns = new ArrayList<String>(fields.keySet());
		columns.add(0, "_id");
		ArrayList<Entity> list = new ArrayList<Entity>();
		Cursor c = getDB().query(table, columns.toArray(new String[columns.size()]),
				TextUtils.isEmpty(where) ? null : where, null, null, null,
				TextUtils.isEmpty(orderBy) ? null : orderBy);
		try {
			while (c.moveToNext()) {
				Entity e = new Entity(table, c.getLong(0));
				for (int i = 1; i < columns.size(); i++) {
					e.load(columns.get(i), c.getString(i));
				}
				list.add(e);
			}
		} finally {
			c.close();
		}
		return list;
	}

	public void emptyTable(String table) {
		fields(table);
		getDB().delete(table, null, null);
	}
}
