/*
 * Stand-in for the outside utility library com.elvano.android.framework, which no registry
 * serves: rows of a class in an SQLite table of their own, one column a field, keyed by an
 * integer field "id". The platform's SQLite does the work; values go in as parameters.
 */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DbUtils {

	public interface DbUpgradeListener {
		void onUpgrade(DbUtils db, int oldVersion, int newVersion);
	}

	// one connection a database file, shared by every DbUtils on it
	private static final Map<String, SQLiteDatabase> DATABASES = new HashMap<String, SQLiteDatabase>();

	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return create(context, dbName, 0, null);
	}

	/** A version of 0 leaves the database's version as it is. */
	public static DbUtils create(Context context, String dbName, int dbVersion, DbUpgradeListener listener) {
		String path = context.getDatabasePath(dbName).getAbsolutePath();
		SQLiteDatabase db;
		synchronized (DATABASES) {
			db = DATABASES.get(path);
			if (db == null || !db.isOpen()) {
				db = context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null);
				DATABASES.put(path, db);
			}
		}
		DbUtils dbUtils = new DbUtils(db);
		int oldVersion = db.getVersion();
		if (dbVersion > 0 && oldVersion != dbVersion) {
			if (listener != null) {
				listener.onUpgrade(dbUtils, oldVersion, dbVersion);
			}
			db.setVersion(dbVersion);
		}
		return dbUtils;
	}

	public long count(Class<?> entityType) throws DbException {
		try {
			createTable(entityType);
			Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table(entityType), null);
			try {
				cursor.moveToFirst();
				return cursor.getLong(0);
			} finally {
				cursor.close();
			}
		} catch (RuntimeException e) {
			throw new DbException(e);
		}
	}

	/** The oldest row, or null when there is none. */
	public <T> T findFirst(Class<T> entityType) throws DbException {
		try {
			createTable(entityType);
			Cursor cursor = db.query(table(entityType), null, null, null, null, null, "id", "1");
			try {
				if (!cursor.moveToFirst()) {
					return null;
				}
				T entity = entityType.getDeclaredConstructor().newInstance();
				for (Field field : columns(entityType)) {
					int index = cursor.getColumnIndex(field.getName());
					if (cursor.isNull(index)) {
						continue;
					}
					if (field.getType() == String.class) {
						field.set(entity, cursor.getString(index));
					} else if (field.getType() == long.class) {
						field.setLong(entity, cursor.getLong(index));
					} else {
						field.setInt(entity, cursor.getInt(index));
					}
				}
				return entity;
			} finally {
				cursor.close();
			}
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	/** Inserts an entity whose id is 0 and gives it the new id; otherwise updates its row. */
	public void saveOrUpdate(Object entity) throws DbException {
		try {
			createTable(entity.getClass());
			Field id = entity.getClass().getDeclaredField("id");
			id.setAccessible(true);
			if (id.getInt(entity) == 0) {
				ContentValues values = values(entity);
				values.remove("id");
				id.setInt(entity, (int) db.insertOrThrow(table(entity.getClass()), null, values));
			} else {
				update(entity);
			}
		} catch (DbException e) {
			throw e;
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void update(Object entity) throws DbException {
		try {
			ContentValues values = values(entity);
			db.update(table(entity.getClass()), values, "id = ?", new String[] { values.getAsString("id") });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	public void delete(Object entity) throws DbException {
		try {
			db.delete(table(entity.getClass()), "id = ?", new String[] { values(entity).getAsString("id") });
		} catch (Exception e) {
			throw new DbException(e);
		}
	}

	private void createTable(Class<?> entityType) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType))
				.append(" (id INTEGER PRIMARY KEY AUTOINCREMENT");
		for (Field field : columns(entityType)) {
			if (!field.getName().equals("id")) {
				sql.append(", ").append(field.getName())
						.append(field.getType() == String.class ? " TEXT" : " INTEGER");
			}
		}
		db.execSQL(sql.append(")").toString());
	}

	private static String table(Class<?> entityType) {
		return entityType.getName().replace('.', '_');
	}

	private static List<Field> columns(Class<?> entityType) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : entityType.getDeclaredFields()) {
			if (!Modifier.isStatic(field.getModifiers()) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static ContentValues values(Object entity) throws IllegalAccessException {
		ContentValues values = new ContentValues();
		for (Field field : columns(entity.getClass())) {
			Object value = field.get(entity);
			values.put(field.getName(), value == null ? null : String.valueOf(value));
		}
		return values;
	}
}
